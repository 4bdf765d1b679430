package com.lordevan.adapters;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.lordevan.R;

/**
 * Row holding a single-choice button group, and it reports the chosen index rather than -1.
 */
public final class ToggleViewHolder extends BaseViewHolder implements View.OnClickListener {

    public final InputAdapter adapter;
    public final MaterialButtonToggleGroup toggleGroup;
    public final TextView labelView;
    /**
     * Stays 0 until a button is checked, so a click before any selection reports index 0.
     */
    public int selectedIndex = 0;

    public ToggleViewHolder(InputAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        HorizontalScrollView scrollView = itemView.findViewById(R.id.scrollableButtons);
        toggleGroup = itemView.findViewById(R.id.toggleButton);
        labelView = itemView.findViewById(R.id.item_title);
        // Required plus single selection keeps exactly one button checked once one is chosen, so
        // selectedIndex always names a live choice. The checked-listener is added by the adapter
        // after the first check, so showing the stored choice is not reported as a click.
        toggleGroup.setSelectionRequired(true);
        toggleGroup.setSingleSelection(true);
    }

    public void onClick(View v) {
        adapter.listener.onItemClick(getBindingAdapterPosition(), selectedIndex, v);
    }
}
