package com.lordevan;

import android.view.View;

/**
 * Click on one row of the settings menu list (MenuAdapter's rows, through ItemViewHolder).
 */
public interface MenuClickListener {
    void onItemClick(View view, int position);
}
