package com.lordevan.adapters;

import h2.e_2;

/**
 * Bridges a checked-button event from the toggle group to the holder's click path.
 */
public final class ToggleCheckedListener implements e_2 {

    public final ToggleViewHolder holder;

    public ToggleCheckedListener(ToggleViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void a(int index, boolean isChecked) {
        // Unchecks are ignored, so selectedIndex only ever moves to a newly checked button.
        if (isChecked) {
            holder.selectedIndex = index;
            // The row's root layout is passed as the clicked view, so the listener sees a row
            // click carrying the new index.
            holder.onClick(holder.rootLayout);
        }
    }
}
