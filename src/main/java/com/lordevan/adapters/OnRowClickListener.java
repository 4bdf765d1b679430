/*
 * Called by RowViewHolder with the clicked view and the row's adapter position.
 */
package com.lordevan.adapters;

import android.view.View;

public interface OnRowClickListener {
    void onRowClick(View view, int position);
}
