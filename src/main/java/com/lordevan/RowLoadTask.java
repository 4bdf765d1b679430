package com.lordevan;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.view.View;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.GridLayoutManager;

import com.lordevan.adapters.RowAdapter;

import java.util.ArrayList;
import java.util.Arrays;

import app.stamp.LocalStampDatabase;

/**
 * Runnable dispatcher: {@code new RowLoadTask(case, owner)}. Cases: 2 CalculatorListFragment2 (loads a group's list),
 * 3 SettingsActivity (builds the settings rows).
 */
public final class RowLoadTask implements Runnable {
    public final int type;
    public final Object owner;

    public RowLoadTask(int type, Object owner) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (this.type) {
            case 2: {
                // CalculatorListFragment2: load the rows of the group's calculator ids (worker thread),
                // then show them on the UI thread.
                final CalculatorListFragment2 fragment = (CalculatorListFragment2) this.owner;
                // split never returns an empty list. An empty buffer gives a single empty id.
                ArrayList ids = new ArrayList<>(Arrays.asList(fragment.calcBuffer.toString().split(",")));
                // The column-type array pairs with the column-name array by position, so the two
                // must keep the same length and order. Rows are matched on column "i".
                final ArrayList rows = LocalStampDatabase.getInstance(fragment.requireContext()).queryRows("google_app_measurement_local_stamp", new String[]{"i", "n", "s", "ig", "l"}, new int[]{2, 2, 2, 2, 1}, "i", ids);
                fragment.requireActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // requireActivity and requireContext throw if the fragment has detached by
                        // the time this runs.
                        fragment.adapter = new RowAdapter(fragment.requireActivity(), 1);
                        fragment.adapter.rows = rows;
                        fragment.adapter.listener = new ListItemClickListener(fragment);
                        fragment.list.setLayoutManager(new GridLayoutManager(fragment.requireContext(), 4));
                        fragment.list.setAdapter(fragment.adapter);
                        fragment.progressBar.setVisibility(View.GONE);
                        fragment.subtitleView.setText(String.format("Count: %d items", rows.size()));
                        // Both views are set every time, so exactly one of the list and the empty
                        // container is visible.
                        fragment.list.setVisibility(rows.isEmpty() ? View.GONE : View.VISIBLE);
                        fragment.container.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
                break;
            }
            case 3: {
                // SettingsActivity: build the menu rows off the UI thread, then show them through DeferredTask.
                // Rows 1 (premium card) and 2 are listed only while in-app purchase is on (adsAllowed false);
                // the row order is the one SettingsClickListener switches on.
                SettingsActivity activity = (SettingsActivity) this.owner;
                Resources res = activity.getResources();
                String[] titles = res.getStringArray(R.array.settings_titles);
                String[] footers = res.getStringArray(R.array.settings_footers);
                ArrayList<Pair<CharSequence, CharSequence>> items = new ArrayList<>();
                ArrayList<String> flags = new ArrayList<>();
                ArrayList<Integer> viewTypes = new ArrayList<>();
                // footers is indexed with titles, so it needs at least as many entries.
                for (int i = 0; i < titles.length; i++) {
                    if (activity.adsAllowed && (i == 1 || i == 2)) {
                        continue;
                    }
                    items.add(new Pair<CharSequence, CharSequence>(titles[i], footers[i]));
                    // "1" is a plain row; while purchase is on, the premium card (its purchase panel) and the
                    // account/purchase row carry the badge and open on a tap.
                    flags.add(!activity.adsAllowed && (i == 1 || i == 3) ? "0" : "1");
                    // i is the index into the arrays, not the row's position. When rows 1 and 2
                    // are skipped, the later rows move up.
                    viewTypes.add(!activity.adsAllowed && i == 1 ? 1 : 0);
                }
                TypedArray icons = res.obtainTypedArray(R.array.settings_icons);
                // The TypedArray goes to DeferredTask and is not released here.
                activity.runOnUiThread(new DeferredTask(activity, items, flags, icons, viewTypes));
                break;
            }
            default:
                break;
        }
    }
}
