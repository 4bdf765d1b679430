/*
 * Shows settings menu entries from parallel lists that the caller supplies, all read at the same
 * position. items holds title and footer-text pairs, flags holds strings that drive a premium
 * badge, icons holds one drawable per position, and viewTypes holds each position's type. Type 0
 * shows a settings row with footer text. Type 1 inflates the ad_mrec_main layout and hands it to
 * SupportHelper.
 */
package com.lordevan.adapters;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.util.Pair;

import app.kwh.support.SupportHelper;

import com.lordevan.R;
import com.lordevan.SettingsActivity;
import com.lordevan.SettingsClickListener;

import java.util.ArrayList;

import androidx.recyclerview.widget.RecyclerView;

public final class MenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Assigned after construction. ItemViewHolder calls it on every click, so it must be set
     * before any row is tapped.
     */
    public SettingsClickListener clickListener;
    public final Context context;
    public final ArrayList items;
    public final ArrayList flags;  
    public final TypedArray icons;
    public final ArrayList viewTypes;

    public MenuAdapter(SettingsActivity context, ArrayList items, ArrayList flags, TypedArray icons, ArrayList viewTypes) {
        this.context = context;
        this.items = items;
        this.flags = flags;
        this.icons = icons;
        this.viewTypes = viewTypes;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        ArrayList items = this.items;
        try {
            View view = itemViewHolder.itemView;
            Pair iconItem = (Pair) items.get(position);
            itemViewHolder.title.setText((CharSequence)iconItem.first);
            Drawable drawable = null;
            try {
                // A missing or unreadable icon leaves drawable null. The ImageView is then hidden
                // below instead of the bind being aborted.
                drawable = this.icons.getDrawable(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                ImageView imageView = itemViewHolder.icon;
                if (drawable != null) {
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageDrawable(drawable);
                } else {
                    imageView.setVisibility(View.GONE);
                }
                // The badge shows for any flag other than the string "1"; e.g. "0" shows it and
                // "1" hides it. A non-String flag throws into the catch.
                itemViewHolder.badge.setVisibility(!((String) flags.get(position)).equals("1") ? View.VISIBLE : View.GONE);
                int itemViewType = getItemViewType(position);
                // Type 0 fills the footer text from the pair's second value, type 1 sets up the ad
                // views, and any other type gets neither.
                if (itemViewType != 0) {
                    if (itemViewType == 1) {
                        SupportHelper supportHelper = new SupportHelper();
                        supportHelper.setupDialogViews(this.context, view, null, true, true, null);
                    }
                } else {
                    ((TextView) view.findViewById(R.id.content_footer).findViewById(R.id.content_footer_text)).setText((CharSequence) iconItem.second);
                }
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. Only the last card gets a bottom
                // margin, 70 instead of 0, in pixels as setMargins takes them.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
                if (position == items.size() - 1) {
                    layoutParams.setMargins(16, 16, 16, 70);
                } else {
                    layoutParams.setMargins(16, 16, 16, 0);
                }
                itemViewHolder.card.setLayoutParams(layoutParams);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemViewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // The settings row is inflated first as a fallback, so types other than 0 and 1 still get
        // a view; type 0 inflates it a second time.
        View view = inflater.inflate(R.layout.settings_item, viewGroup, false);
        if (itemViewType != 0) {
            if (itemViewType == 1) {
                view = inflater.inflate(R.layout.ad_mrec_main, viewGroup, false);
            }
        } else {
            view = inflater.inflate(R.layout.settings_item, viewGroup, false);
        }
        return new ItemViewHolder(this, view);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        return ((Integer) this.viewTypes.get(position)).intValue();
    }
}
