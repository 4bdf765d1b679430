/*
 * Holds a result row with title, value and unit text and two panels. A tap on either panel reports
 * the current position, sub-index -1 and the tapped panel to the owning adapter's listener.
 */
package com.lordevan.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordevan.R;

public final class ResultHolder extends BaseViewHolder implements View.OnClickListener {
    public final InputAdapter owner;
    public final TextView titleText;
    public final TextView valueText;
    public final TextView unitText;
    public final LinearLayout leftPanel;
    public final LinearLayout rightPanel;

    public ResultHolder(InputAdapter adapter, View itemView) {
        super(itemView);
        this.owner = adapter;

        this.titleText = itemView.findViewById(R.id.tv_tag);
        this.valueText = itemView.findViewById(R.id.tv_layout_header_text);
        this.unitText = itemView.findViewById(R.id.tv_layout_header_unit);

        this.leftPanel = itemView.findViewById(R.id.edtTextA);
        this.rightPanel = itemView.findViewById(R.id.edtTextA3);

        this.leftPanel.setOnClickListener(this);
        this.rightPanel.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        InputListener owner = this.owner.listener;

        int position = getBindingAdapterPosition();

        // Passing the tapped panel lets the listener tell the left panel from the right.
        owner.onItemClick(position, -1, view);
    }
}
