/*
 * View holder for an action row of the input list. It keeps title, subtitle and value text views
 * plus a text container and a drawing container for the adapter to bind. Taps on the whole row or
 * on its trailing panel go to the owning adapter's listener with the current adapter position and
 * sub-index -1.
 */
package com.lordevan.adapters;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordevan.R;

public final class ActionHolder extends BaseViewHolder implements View.OnClickListener {
    public final InputAdapter owner;
    public final LinearLayout textContainer;
    public final FrameLayout drawingContainer;

    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView valueText;

    public ActionHolder(InputAdapter adapter, View itemView) {
        super(itemView);
        this.owner = adapter;

        // The trailing panel is not kept as a field; it is only needed here to register the click
        // listener.
        LinearLayout trailingPanel = itemView.findViewById(R.id.addVar);
        this.textContainer = itemView.findViewById(R.id.linearlayout_two_texts);
        this.drawingContainer = itemView.findViewById(R.id.drawingContainer);

        this.titleText = itemView.findViewById(R.id.textview_label_4);
        this.subtitleText = itemView.findViewById(R.id.tv_result_text_2);
        this.valueText = itemView.findViewById(R.id.tv_tag);

        this.rootLayout.setOnClickListener(this);
        trailingPanel.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        InputListener owner = this.owner.listener;

        int position = getBindingAdapterPosition();

        // The clicked view is passed on, so the listener can tell a row tap from a trailing-panel
        // tap.
        owner.onItemClick(position, -1, view);
    }
}
