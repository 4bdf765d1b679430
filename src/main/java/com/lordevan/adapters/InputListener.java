package com.lordevan.adapters;

import android.view.View;

/**
 * Receives clicks on input rows: the adapter position, a sub-index (-1 when none) and the clicked
 * view.
 */
public interface InputListener {
    void onItemClick(int position, int fullPosition, View view);
}
