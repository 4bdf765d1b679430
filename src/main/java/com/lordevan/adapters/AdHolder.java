package com.lordevan.adapters;

import android.view.View;
import android.widget.LinearLayout;

import m0.j0_2;

/**
 * Holder for an ad slot; adContainer is set by HistoryAdapter right after creation. Clicks are
 * ignored.
 */
public final class AdHolder extends j0_2 implements View.OnClickListener {
    public LinearLayout adContainer;

    public AdHolder(View itemView) {
        super(itemView);
    }

    @Override
    public final void onClick(View view) {

    }
}
