/*
 * Turns a button in a toggle group becoming checked into a row click on its holder; unchecking
 * events are ignored.
 */
package com.lordevan.adapters;

import com.google.android.material.button.MaterialButtonToggleGroup;

public final class ToggleCheckedListener implements MaterialButtonToggleGroup.OnButtonCheckedListener {

    public final ToggleViewHolder holder;

    public ToggleCheckedListener(ToggleViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onButtonChecked(MaterialButtonToggleGroup group, int index, boolean isChecked) {
        if (isChecked) {
            // The group passes the checked button's view id here, not its position in the group.
            holder.selectedIndex = index;
            holder.onClick(holder.rootLayout);
        }
    }
}
