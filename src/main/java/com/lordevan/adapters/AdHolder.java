/*
 * Holds an ad slot row whose container is assigned by HistoryAdapter after inflation, not by this
 * constructor; its click handler does nothing.
 */
package com.lordevan.adapters;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class AdHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public LinearLayout adContainer;

    public AdHolder(View itemView) {
        super(itemView);
    }

    @Override
    public final void onClick(View view) {

    }
}
