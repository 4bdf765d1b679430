/*
 * Holds a header row's layout, five text views and a divider. The constructor binds none of them,
 * so they stay null until other code assigns them.
 */
package com.lordevan.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class HeaderViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout layout;
    public TextView firstText;
    public TextView secondText;
    public TextView thirdText;
    public TextView fourthText;
    public TextView fifthText;
    public View divider;

    public HeaderViewHolder(View view) {
        super(view);
    }
}
