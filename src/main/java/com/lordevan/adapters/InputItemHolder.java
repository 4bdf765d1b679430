/*
 * Row holder for input items: clicks on the whole row or on its addVar container both go to the
 * adapter's listener with the row position and -1 as the choice.
 */
package com.lordevan.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordevan.R;

public final class InputItemHolder extends BaseViewHolder implements View.OnClickListener {

    public final InputAdapter adapter;
    public final TextView titleView, subtitleView;
    public final LinearLayout container;
    public final ImageView iconView;

    public InputItemHolder(InputAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        titleView = itemView.findViewById(R.id.item_title);
        container = itemView.findViewById(R.id.addVar);
        subtitleView = itemView.findViewById(R.id.item_subtitle);
        iconView = itemView.findViewById(R.id.imageButton);
        // rootLayout comes from the base constructor, so the inflated layout must hold both
        // main_container and addVar or these calls throw.
        rootLayout.setOnClickListener(this);
        container.setOnClickListener(this);
    }

    public void onClick(View v) {
        adapter.listener.onItemClick(getBindingAdapterPosition(), -1, v);
    }
}
