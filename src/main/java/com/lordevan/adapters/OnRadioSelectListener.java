/*
 * Called by RadioViewHolder with the tapped position, RadioAdapter's index and the view.
 */
package com.lordevan.adapters;

import android.view.View;

public interface OnRadioSelectListener {
    void onItemClick(int pos, final int index, View v);
}
