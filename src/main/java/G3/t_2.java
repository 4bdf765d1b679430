package G3;

/**
 * Runnable dispatcher: {@code new t_2(case, owner)}. Cases: 2 CalculatorListFragment2 (loads a group's list),
 * 3 SettingsActivity (builds the settings rows).
 */
public final class t_2 implements Runnable {
    public final int type;
    public final Object owner;

    public t_2(int type, Object owner) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (this.type) {
            case 2: {
                // CalculatorListFragment2: load the rows of the group's calculator ids (worker thread),
                // then show them on the UI thread.
                final com.lordevan.CalculatorListFragment2 fragment = (com.lordevan.CalculatorListFragment2) this.owner;
                java.util.ArrayList ids = new java.util.ArrayList<>(java.util.Arrays.asList(fragment.calcBuffer.toString().split(",")));
                final java.util.ArrayList rows = app.stamp.LocalStampDatabase.getInstance(fragment.requireContext()).queryRows("google_app_measurement_local_stamp", new String[]{"i", "n", "s", "ig", "l"}, new int[]{2, 2, 2, 2, 1}, "i", ids);
                fragment.requireActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        fragment.adapter = new com.lordevan.adapters.RowAdapter(fragment.requireActivity(), 1);
                        fragment.adapter.rows = rows;
                        fragment.adapter.listener = new com.lordevan.ListItemClickListener(fragment);
                        fragment.list.setLayoutManager(new androidx.recyclerview.widget.GridLayoutManager(fragment.requireContext(), 4));
                        fragment.list.setAdapter(fragment.adapter);
                        fragment.progressBar.setVisibility(android.view.View.GONE);
                        fragment.subtitleView.setText(String.format("Count: %d items", rows.size()));
                        fragment.list.setVisibility(rows.isEmpty() ? android.view.View.GONE : android.view.View.VISIBLE);
                        fragment.container.setVisibility(rows.isEmpty() ? android.view.View.VISIBLE : android.view.View.GONE);
                    }
                });
                break;
            }
            case 3: {
                // SettingsActivity: build the menu rows off the UI thread, then show them through DeferredTask.
                // Rows 1 (premium card) and 2 are listed only while in-app purchase is on (adsAllowed false);
                // the row order is the one SettingsClickListener switches on.
                com.lordevan.SettingsActivity activity = (com.lordevan.SettingsActivity) this.owner;
                android.content.res.Resources res = activity.getResources();
                String[] titles = res.getStringArray(com.lordevan.R.array.settings_titles);
                String[] footers = res.getStringArray(com.lordevan.R.array.settings_footers);
                java.util.ArrayList<androidx.core.util.Pair<CharSequence, CharSequence>> items = new java.util.ArrayList<>();
                java.util.ArrayList<String> flags = new java.util.ArrayList<>();
                java.util.ArrayList<Integer> viewTypes = new java.util.ArrayList<>();
                for (int i = 0; i < titles.length; i++) {
                    if (activity.adsAllowed && (i == 1 || i == 2)) {
                        continue;
                    }
                    items.add(new androidx.core.util.Pair<CharSequence, CharSequence>(titles[i], footers[i]));
                    // "1" is a plain row; while purchase is on, the premium card (its purchase panel) and the
                    // account/purchase row carry the badge and open on a tap.
                    flags.add(!activity.adsAllowed && (i == 1 || i == 3) ? "0" : "1");
                    viewTypes.add(!activity.adsAllowed && i == 1 ? 1 : 0);
                }
                android.content.res.TypedArray icons = res.obtainTypedArray(com.lordevan.R.array.settings_icons);
                activity.runOnUiThread(new com.lordevan.DeferredTask(activity, items, flags, icons, viewTypes));
                break;
            }
            default:
                break;
        }
    }
}
