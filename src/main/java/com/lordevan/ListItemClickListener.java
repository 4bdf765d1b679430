/*
 * Opens the item behind a tapped row of CalculatorListFragment2: the row at the clicked position
 * is cast to a List and passed, with the fragment's context, to SupportHelper.launchOrStart. Each
 * element of adapter.rows must itself be a List, or the cast throws.
 */
package com.lordevan;

import android.view.View;

import com.lordevan.adapters.OnRowClickListener;

import java.util.List;

import app.kwh.support.SupportHelper;

public final class ListItemClickListener implements OnRowClickListener {
    public final CalculatorListFragment2 owner;

    public ListItemClickListener(CalculatorListFragment2 owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onRowClick(final View view, int position) {
        CalculatorListFragment2 fragment = this.owner;
        SupportHelper.launchOrStart(fragment.getContext(), (List) fragment.adapter.rows.get(position));
    }
}
