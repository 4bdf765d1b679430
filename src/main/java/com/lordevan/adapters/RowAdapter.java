/*
 * Shows stored rows in one of two layouts chosen by mode. Mode 0 uses templates_row; any other
 * mode uses menu_item and shows a badge on the first four positions. loadRows fetches rows for a
 * list of indices from LocalStampDatabase and swaps them in on the main thread. Each row is a list
 * read by position: entry 3 is the title, 5 is comma-separated tags and 7 is icon text. In search
 * mode, binding highlights the query in the first matching tag or, failing that, in the title.
 */
package com.lordevan.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.calc.DrawingView;
import app.util.ErrorLogger;
import app.stamp.LocalStampDatabase;

import com.lordevan.SharedHelpers;
import com.lordevan.R;

import java.util.ArrayList;
import java.util.List;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

public final class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final int mode;
    /**
     * Compared ignoring case. With the empty default every tag contains it, so in search mode the
     * first tag is always picked.
     */
    public String query = "";
    /**
     * Null until loadRows runs, and set to null again when it gets no indices. getItemCount then
     * reports 0 through its catch.
     */
    public List rows;
    /**
     * Set from outside. onBindViewHolder only reads tags and the query while it is true.
     */
    public boolean searchMode;
    /**
     * Must be set before any row is clicked, because RowViewHolder calls it directly.
     */
    public OnRowClickListener listener;

    
    /**
     * The context must be an Activity, because it is cast here and loadRows posts through it to
     * the main thread.
     */
    public RowAdapter(Context context, int mode) {
        this.context = context;
        this.mode = mode;
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity)this.context).getWindowManager().getDefaultDisplay().getMetrics(metrics);

    }

    public void loadRows(ArrayList DataIndexList) {
        
        // Null or empty input clears the rows instead of querying, which leaves the list empty.
        if (DataIndexList == null || DataIndexList.isEmpty()) {
            ((Activity) this.context).runOnUiThread(() -> { this.rows = null; notifyDataSetChanged(); });
            return;
        }
        // Looks up rows whose "i" column matches the given indices; the rows are swapped and the
        // list refreshed on the main thread because this can run off it.
        List data = LocalStampDatabase.getInstance(this.context).queryRows("google_app_measurement_local_stamp", new String[]{"i", "n", "s", "ig", "l"}, new int[]{2, 2, 2, 2, 1}, "i", DataIndexList);
        ((Activity) this.context).runOnUiThread(() -> { this.rows = data; notifyDataSetChanged(); });
    }


    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final RowViewHolder rowViewHolder = (RowViewHolder) holder;
        // Only modes other than 0 show the badge layout, and only for positions 0 to 3.
        if (this.mode != 0 && position < 4) {
            rowViewHolder.badgeLayout.setVisibility(View.VISIBLE);
        } else {
            rowViewHolder.badgeLayout.setVisibility(View.GONE);
        }
        // Backgrounds cycle through five drawables by position; e.g. position 7 gives 7 % 5 = 2,
        // the maths background.
        int intValue = position % 5;
        int drawable =  intValue == 0 ? R.drawable.background_allerts_calculator : intValue == 1 ? R.drawable.background_electric_calculator :
                    intValue == 2 ? R.drawable.background_maths_calculator : intValue == 3 ? R.drawable.background_energy_calculator :
                    	intValue == 4 ? R.drawable.background_bank_calculator : 0;
        List list = (List) this.rows.get(position);
        try {
            // The tag icon is built again on every bind, so a rebound holder shows this row's
            // icon.
            rowViewHolder.tagsLayout.removeAllViews();
            // After removeAllViews this check always holds, so exactly one tag view is added per
            // bind.
            if (rowViewHolder.tagsLayout.getChildCount() == 0) {
                String iconText = "";
                // A row with fewer than eight entries makes this throw. The error is logged and
                // iconText stays empty, so initials are drawn instead.
                try {
                    iconText = list.get(7).toString();
                } catch (Exception e) {
                    ErrorLogger.logError(this.context, RowAdapter.class.getSimpleName(), e);;
                }
                if (iconText.isEmpty()) {
                    // Initials take the first letters of the first two space-separated words of
                    // the title; e.g. "Energy Bill" gives "EB" and "Power" gives "P". A leading
                    // space makes split[0] empty, so " Power" gives no initials.
                    String[] split = list.get(3).toString().split(" ");
                    String initials = "";
                    if (split.length <= 1 || split[0].length() <= 0 || split[1].length() <= 0) {
                        if (split.length > 0 && split[0].length() > 0) {
                            initials = String.valueOf(split[0].charAt(0));
                        }
                    } else {
                        initials = initials + split[0].charAt(0) + split[1].charAt(0);
                    }
                    TextView textView = new TextView(this.context);
                    textView.setTextColor(ContextCompat.getColor(this.context, R.color.black87));
                    // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the dimension is applied as raw
                    // pixels.
                    textView.setTextSize(0, this.context.getResources().getDimension(R.dimen._11ssp));
                    textView.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
                    textView.setText(initials);
                    rowViewHolder.tagsLayout.addView(textView);
                } else {
                    View drawingView;
                    ViewGroup viewGroup;
                    // Icon text starting with a space is shown as plain text without that one
                    // space; e.g. " AB" shows "AB".
                    if (iconText.startsWith(" ")) {
                        String substring = iconText.substring(1);
                        drawingView = new TextView(this.context);
                        ((TextView) drawingView).setTextColor(ContextCompat.getColor(this.context, R.color.black87));
                        ((TextView) drawingView).setTextSize(0, this.context.getResources().getDimension(R.dimen._11ssp));
                        drawingView.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
                        ((TextView) drawingView).setText(substring);
                        viewGroup = rowViewHolder.tagsLayout;
                    } else {
                    	// this should be invoked when normal string given
                        drawingView = new DrawingView(this.context, iconText, this.context.getResources().getDimensionPixelSize(R.dimen.icon_mega), true);
                        viewGroup = rowViewHolder.tagsLayout;
                    }
                    viewGroup.addView(drawingView);
                }
            }
        } catch (Exception e2) {
            ErrorLogger.logError(this.context, RowAdapter.class.getSimpleName(), e2);;
        }
        TextView titleView = rowViewHolder.titleView;
        if (this.searchMode) {
            String matched = "";
            // Tags are checked in order, and the first one containing the query, ignoring case, is
            // kept; later tags are skipped.
            String[] tags = list.get(5).toString().split(",");
            int tagIndex = 0;
            while (true) {
                if (tagIndex >= tags.length) {
                    break;
                } else if (tags[tagIndex].toLowerCase().contains(this.query.toLowerCase())) {
                    matched = matched + tags[tagIndex];
                    break;
                } else {
                    tagIndex++;
                }
            }
            if (!matched.isEmpty()) {
                rowViewHolder.matchView.setVisibility(View.VISIBLE);
                String lowerMatched = matched.toLowerCase();
                String lowerQuery = this.query.toLowerCase();
                // The offsets come from the lowercased strings but are applied to the original
                // text; e.g. query "vol" in tag "Voltage" gives start 0 and end 3, coloring "Vol".
                int start = lowerMatched.indexOf(lowerQuery);
                int end = lowerQuery.length() + start;
                Spannable newSpannable = Spannable.Factory.getInstance().newSpannable(matched);
                // The match is highlighted red.
                newSpannable.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // With a tag match the title is shown plain, and the tag appears in matchView.
                rowViewHolder.titleView.setText(String.valueOf(list.get(3)));
                rowViewHolder.matchView.setText(newSpannable, TextView.BufferType.SPANNABLE);
            } else {
                rowViewHolder.matchView.setVisibility(View.GONE);
                String title = String.valueOf(list.get(3));
                String lowerTitle = title.toLowerCase();
                String lowerQuery = this.query.toLowerCase();
                // With no tag match, the title itself is highlighted when it contains the query
                // and shown plain otherwise. A failing setSpan is only printed, leaving the title
                // uncolored.
                if (lowerTitle.contains(lowerQuery)) {
                    int start = lowerTitle.indexOf(lowerQuery);
                    int end = lowerQuery.length() + start;
                    Spannable newSpannable = Spannable.Factory.getInstance().newSpannable(title);
                    try {
                        newSpannable.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                    titleView = rowViewHolder.titleView;
                    titleView.setText(newSpannable, TextView.BufferType.SPANNABLE);
                } else {
                    titleView = rowViewHolder.titleView;
                    titleView.setText(title);
                }
            }
        } else {
            // Outside search mode matchView is hidden, so a reused holder never shows a stale tag.
            rowViewHolder.matchView.setVisibility(View.GONE);
            titleView.setText(String.valueOf(list.get(3)));
        }
        rowViewHolder.iconLayout.setBackground(ContextCompat.getDrawable(this.context, drawable));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        // Only mode 1 gives the last row a 70-pixel bottom margin. Every other case gets zero
        // margins.
        int itemCount = getItemCount() - 1;
        if (this.mode == 1 && position == itemCount) {
            layoutParams.setMargins(0, 0, 0, 70);
        } else if (this.mode == 0) {
            layoutParams.setMargins(0, 0, 0, 0);
        } else {
            layoutParams.setMargins(0, 0, 0, 0);
        }
        rowViewHolder.rowLayout.setLayoutParams(layoutParams);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (this.mode == 0) {
            return new RowViewHolder(this,SharedHelpers.inflate(viewGroup, R.layout.templates_row, viewGroup, false));
        }
        return new RowViewHolder(this,SharedHelpers.inflate(viewGroup, R.layout.menu_item, viewGroup, false));
    }

    @Override
    public final int getItemCount() {
    	try {
            // A null rows list throws here. The catch logs it and reports an empty list.
            return rows.size();
        } catch (Exception e) {
            ErrorLogger.logError(context, RowAdapter.class.getSimpleName(), e);
            return 0;
        }
    }

    @Override
    public final int getItemViewType(int position) {
    	// Each position is its own view type, so holders are never shared across positions.
    	return position;
   }

    @Override
    public final long getItemId(int position) {
        // Ids are just positions, so an id names a place in the list, not a row's content.
        return position;
    }
}
