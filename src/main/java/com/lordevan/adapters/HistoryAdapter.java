/*
 * Backs two lists chosen by constructor. Kind 0 shows result rows from five parallel lists indexed
 * by position; kind 1 shows saved history entries, with null entries standing for ad slots. The
 * loosely typed fields are reused per kind: for kind 1, values holds the Activity, subtitles the
 * template map and formats the date pattern, and units stays unset until a caller stores the
 * object HistoryHolder casts to HistoryCloseCallback. getItemViewType returns 1 only for null
 * kind-1 rows, and onCreateViewHolder and onBindViewHolder branch on kind and that type to pick
 * HeaderViewHolder, HistoryHolder or AdHolder.
 */
package com.lordevan.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.config.ConfigTemplate;
import app.kwh.support.SupportHelper;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.lordevan.SharedHelpers;
import com.lordevan.R;
import com.lordevan.ads.AdManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;

import androidx.recyclerview.widget.RecyclerView;

public final class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 0 comes from the parallel-list constructor and 1 from the history constructor; every
     * override switches on it.
     */
    public final int kind;

    /**
     * Kind 0 holds code strings; kind 1 holds one string list per entry, or null for an ad slot.
     */
    public final ArrayList rows;
    /**
     * Not final: kind 0 keeps the unit list here, and kind 1 leaves it null until a caller assigns
     * it.
     */
    public Object units;
    public final Object values;
    public final Object subtitles;
    public final Serializable formats;

    @SuppressLint("ResourceType")
    public HistoryAdapter(ArrayList<String> codes, ArrayList<String> titles, ArrayList<Character> symbols, ArrayList<String> values, ArrayList<String> units) {
        this.kind = 0;

        this.rows = codes;
        this.subtitles = titles;
        this.formats = symbols;
        this.values = values;
        this.units = units;
    }

    @SuppressLint("SetTextI18n")
    public HistoryAdapter(Activity activity, LinkedHashMap<String, ConfigTemplate> templates, ArrayList<ArrayList<String>> historyRows) {
        this.kind = 1;
        this.formats = "hh:mm aa, dd MMM yyyy";

        this.values = activity;
        this.subtitles = templates;
        this.rows = historyRows;
        for (int i = 0; i < historyRows.size(); i++) {
            ArrayList<String> row = historyRows.get(i);
            if (row != null) {
                String entries = row.get(1);
                ConfigTemplate calcRender = templates.get(row.get(0));
                // Rows whose key has no template take the key as title and the stored entries as
                // text, so they still have indices 3 and 4.
                if (calcRender != null) {
                    // The entries string is split on commas, so "2,5" gives parts [2, 5] for
                    // buildEntriesText.
                    String[] parts = entries.split(",");
                    row.add(3, calcRender.title);
                    row.add(4, SupportHelper.buildEntriesText(calcRender, parts).toString());
                } else {
                    Log.i("TAG", "HistoryAdapter: ");
                    row.add(3, row.get(0));
                    row.add(4, entries);
                }
            }
        }
    }

    /**
     * Every view is made visible first because holders are recycled from rows that showMessage or
     * an empty code may have hidden. The fifth text appears only when the suffix is non-empty.
     */
    public static void showDetails(HeaderViewHolder holder, String code, String title, String value, String percent) {
        holder.layout.setVisibility(View.VISIBLE);
        TextView firstText = holder.firstText;
        firstText.setVisibility(View.VISIBLE);
        TextView secondText = holder.secondText;
        secondText.setVisibility(View.VISIBLE);
        holder.divider.setVisibility(View.VISIBLE);
        holder.fourthText.setVisibility(View.VISIBLE);
        TextView thirdText = holder.thirdText;
        thirdText.setVisibility(View.VISIBLE);
        TextView fifthText = holder.fifthText;
        if (percent.isEmpty()) {
            fifthText.setVisibility(View.GONE);
        } else {
            fifthText.setVisibility(View.VISIBLE);
            fifthText.setText(percent);
        }
        thirdText.setText(value);
        firstText.setText(code);
        secondText.setText(title);
    }

    /**
     * Reduces a row to just the code text and hides the rest; bind uses it for the symbol '0'.
     */
    public static void showMessage(HeaderViewHolder holder, String code) {
        holder.layout.setVisibility(View.VISIBLE);
        holder.fifthText.setVisibility(View.GONE);
        TextView firstText = holder.firstText;
        firstText.setVisibility(View.VISIBLE);
        holder.secondText.setVisibility(View.GONE);
        holder.divider.setVisibility(View.GONE);
        holder.fourthText.setVisibility(View.GONE);
        holder.thirdText.setVisibility(View.GONE);
        firstText.setText(code);
    }


    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        switch (this.kind) {
            case 0:
                if (i > 38) {
                    Log.i("TAG", "onBindViewHolder: ");
                }
                try {
                    HeaderViewHolder headerViewHolder = (HeaderViewHolder) viewHolder;
                    String code = (String) this.rows.get(i);
                    String title = ((ArrayList<String>) this.subtitles).get(i);
                    String value = ((ArrayList<String>) this.values).get(i);
                    String unit = ((ArrayList<String>) this.units).get(i);
                    char symbol = ((ArrayList<Character>) this.formats).get(i);
                    // An empty code hides the whole row; a later bind of the same recycled holder
                    // shows it again through showDetails or showMessage.
                    if (code.isEmpty()) {
                        headerViewHolder.layout.setVisibility(View.GONE);
                        return;
                    }

                    // The symbol picks the layout: '(', '+' or '-' give 3, '0' gives 1, '1' gives
                    // 4, and anything else gives 2. For example, with unit "kg", '/' gives the
                    // suffix "kg / ", '+' gives "kg ", and '1' leaves the suffix empty.
                    int result = symbol != '(' && symbol != '+' && symbol != '-' ? symbol == '0' ? 1
                            : symbol != '1' ? 2 : 4 : 3;
                    String percent = "";
                    switch (result) {
                        case 1:
                            showMessage(headerViewHolder, code);
                            return;

                        case 2:
                            percent = unit + " " + symbol + " ";
                            break;

                        case 3:
                            percent = unit + " ";
                            break;
                    }

                    showDetails(headerViewHolder, code, title, value, percent);
                } catch (Exception e) {
                    // Any cast or index failure is printed, and the row keeps whatever it showed
                    // before.
                    e.printStackTrace();
                }
                return;
            default:
                if (getItemViewType(i) == 0) {
                    ArrayList<String> row = (ArrayList<String>) this.rows.get(i);
                    HistoryHolder historyHolder = (HistoryHolder) viewHolder;

                    historyHolder.titleText.setText(String.format("Calculator: %s", row.get(3)));

                    // Index 2 holds seconds; multiplying by 1000L is done in long arithmetic, so
                    // the millisecond value does not overflow an int.
                    historyHolder.dateText.setText(DateFormat.format(
                            (String) this.formats,
                            new Date(Integer.parseInt(row.get(2)) * 1000L)
                    ));

                    historyHolder.resultText.setText(row.get(4));
                    // The label counts ad slots too, because getItemCount includes null rows; the
                    // third of ten rows reads "3 /10".
                    historyHolder.positionText.setText((i + 1) + " /" + getItemCount());

                } else {
                    AdHolder adHolder = (AdHolder) viewHolder;

                    ConnectivityManager cm =
                            (ConnectivityManager) ((Activity) this.values).getSystemService(Context.CONNECTIVITY_SERVICE);

                    // Network state is checked again on every bind of an ad slot.
                    if (cm.getActiveNetworkInfo() != null
                            && cm.getActiveNetworkInfo().isConnected()) {

                        // A slot hidden while offline shows again once connected.
                        adHolder.adContainer.setVisibility(View.VISIBLE);
                        float density = ((Activity) this.values).getResources()
                                .getDisplayMetrics().density;

                        // An ad at the top of the list gets 80 dp of top padding and others get 20
                        // dp, converted to pixels by screen density; 20 dp at density 2.75 gives
                        // 55 px.
                        int paddingTop = i == 0 ? 80 : 20;
                        adHolder.adContainer.setPadding(
                                0,
                                (int) (paddingTop * density),
                                0,
                                (int) (20 * density)
                        );

                        AdManager.getInstance((Activity) this.values).showNativeAd(
                                adHolder.adContainer.findViewById(R.id.tv_native_ad_loading),
                                adHolder.adContainer.findViewById(R.id.fl_adplaceholder),
                                (ShimmerFrameLayout) adHolder.adContainer.findViewById(R.id.shimmer_view_container),
                                false
                        );

                    } else {
                        adHolder.adContainer.findViewById(R.id.ad_container)
                                .setVisibility(View.GONE);
                    }
                }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (this.kind) {
            case 0: {
                @SuppressLint("ResourceType")
                @SuppressWarnings("ConstantConditions")
                View inflate = SharedHelpers.inflate(viewGroup, R.layout.history_item_layout, viewGroup, false);
                HeaderViewHolder headerViewHolder = new HeaderViewHolder(inflate);
                headerViewHolder.layout = inflate.findViewById(R.id.main);
                headerViewHolder.firstText = inflate.findViewById(R.id.res_circle_type);
                headerViewHolder.fifthText = inflate.findViewById(R.id.res_tv);
                headerViewHolder.secondText = inflate.findViewById(R.id.res_circle_sign);
                headerViewHolder.thirdText = inflate.findViewById(R.id.text_target_value);
                headerViewHolder.fourthText = inflate.findViewById(R.id.res_tunit);
                headerViewHolder.divider = inflate.findViewById(R.id.seprator30);
                return headerViewHolder;
            }

            default:
                // Type 1 means a null row, so it gets the ad layout and an AdHolder with its
                // container filled in; any other type gets a HistoryHolder.
                if (viewType == 1) {
                    View inflate = SharedHelpers.inflate(viewGroup, R.layout.__ad_layout, viewGroup, false);
                    AdHolder adHolder = new AdHolder(inflate);

                    adHolder.adContainer = inflate.findViewById(R.id.ad_container);

                    return adHolder;
                }
                return new HistoryHolder(this, SharedHelpers.inflate(viewGroup, R.layout.__history_item, viewGroup, false));
        }
    }

    @Override
    public final int getItemCount() {
        // Both kinds count rows, which for kind 1 includes ad slots.
        switch (kind) {
            case 0:
                return this.rows.size();
            default:
                return this.rows.size();
        }
    }

    @Override
    public final int getItemViewType(int position) {
        switch (this.kind) {
            case 1:
                return this.rows.get(position) == null ? 1 : 0;

            default:
                return 0;
        }
    }
}
