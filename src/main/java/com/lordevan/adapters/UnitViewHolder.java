/*
 * Holder for one unit row: finds its title, value, tag and clickable views, and forwards clicks on
 * the clickable area, with the row position, to KWH.onPopupItemClick.
 */
package com.lordevan.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordevan.KWH;
import com.lordevan.R;
import com.lordevan.UnitItem;

import androidx.recyclerview.widget.RecyclerView;

public final class UnitViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public final UnitAdapter parentAdapter;
    public final TextView titleView, valueView;
    public final LinearLayout tagsLayout, clickableLayout;

    public UnitViewHolder(UnitAdapter adapter, View itemView) {
        super(itemView);
        this.parentAdapter = adapter;
        titleView = itemView.findViewById(R.id.textView28);
        valueView = itemView.findViewById(R.id.value_text);
        tagsLayout = itemView.findViewById(R.id.tagsLayout);
        clickableLayout = itemView.findViewById(R.id.clickableLayout);
        clickableLayout.setOnClickListener(this);
    }

    public void onClick(View v) {
        // Reads the adapter's current selectedUnit at click time, so it must be set before any row
        // can be clicked; a null value makes this throw.
        UnitItem item = parentAdapter.selectedUnit;
        KWH.onPopupItemClick(item.source, item.target, item.index, item.options, getBindingAdapterPosition(), v);
    }
}
