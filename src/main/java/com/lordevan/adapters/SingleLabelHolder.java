/*
 * Holds a row with a single label. A tap anywhere on the root layout, inherited from
 * BaseViewHolder, reports the current position with sub-index -1 and the root view to the owning
 * adapter's listener.
 */
package com.lordevan.adapters;

import android.view.View;
import android.widget.TextView;

import com.lordevan.R;


public final class SingleLabelHolder extends BaseViewHolder implements View.OnClickListener {
    public final InputAdapter owner;
    public final TextView label;

    public SingleLabelHolder(InputAdapter adapter, View itemView) {
        super(itemView);
        this.owner = adapter;

        this.label = itemView.findViewById(R.id.tv_tag);
        this.rootLayout.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        InputListener owner = this.owner.listener;

        int position = getBindingAdapterPosition();

        owner.onItemClick(position, -1, view);
    }
}
