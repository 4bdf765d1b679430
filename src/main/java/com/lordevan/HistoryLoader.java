/*
 * Loads calculation history for HistoryActivity in two steps. Action 0 queries LocalStampDatabase
 * off the UI thread, fills historyList and ids from the 'his' rows, and fills historyMap from a
 * second table filtered by those ids. It then posts action 1 to the UI thread. Action 1 hides the
 * progress bar, adds a null entry to historyList, toggles the empty layout and calls
 * setupRecycler. Failures in the query step are only printed, so the UI step still runs with
 * whatever was gathered.
 */
package com.lordevan;

import android.view.View;

import app.config.ConfigTemplate;
import app.stamp.LocalStampDatabase;

import java.util.ArrayList;
import java.util.List;

public final class HistoryLoader implements Runnable {

    public final HistoryActivity activity;

    public HistoryLoader(HistoryActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    public final int action;

    @Override
    public void run() {
        HistoryActivity historyActivity = this.activity;
        switch(action) {
            case 0:
                try {
                    LocalStampDatabase database = LocalStampDatabase.getInstance(historyActivity);
                    // With no ids on the activity, queryRows gets null filter arguments; otherwise
                    // column 'i' and the current ids are passed as the filter.
                    if (historyActivity.ids == null) {
                        historyActivity.names = database.queryRows("his", new String[]{"t", "i", "s"}, new int[]{0, 2, 2}, null, null);
                    } else {
                        historyActivity.names = database.queryRows("his", new String[]{"t", "i", "s"}, new int[]{0, 2, 2}, "i", historyActivity.ids);
                    }

                    if (historyActivity.names != null && historyActivity.names.size() > 0) {
                        historyActivity.ids = new ArrayList<String>();
                        // Rows are walked from last to first, so historyList receives them in
                        // reverse query order.
                        for (int i = historyActivity.names.size() - 1; i >= 0; i--) {
                            List<Object> stringList = (List<Object>) historyActivity.names.get(i);
                            // Each new three-item entry holds row position 3 as the id, then
                            // position 5, then position 1.
                            String id = stringList.get(3).toString();
                            List<String> newList = new ArrayList<>();
                            newList.add(0, id);
                            newList.add(1, stringList.get(5).toString());
                            newList.add(2, stringList.get(1).toString());
                            historyActivity.historyList.add(newList);
                            // ids is rebuilt without duplicates, replacing the incoming filter
                            // list, and then serves as the filter for the second query.
                            if (!historyActivity.ids.contains(id)) {
                                historyActivity.ids.add(id);
                            }
                        }

                        List<List<Object>> result = database.queryRows("google_app_measurement_local_stamp", new String[]{"n", "s", "ig", "f", "i"}, new int[]{2, 2, 2, 2, 2}, "i", historyActivity.ids);
                        for (int i = 0; i < result.size(); i++) {
                            // Positions 9, 1, 3, 5 and 7 of each result row feed the
                            // ConfigTemplate; a later template with the same key replaces an
                            // earlier one in historyMap.
                            ConfigTemplate stamp = new ConfigTemplate(historyActivity, (String) result.get(i).get(9), (String) result.get(i).get(1), (String) result.get(i).get(3), (String) result.get(i).get(5), (String) result.get(i).get(7), true);
                            historyActivity.historyMap.put(stamp.key, stamp);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                historyActivity.runOnUiThread(new HistoryLoader(historyActivity, 1));
                break;
            default:
                historyActivity.progressBar.setVisibility(View.GONE);
                if (historyActivity.historyList != null && !historyActivity.historyList.isEmpty()) {
                    // A null is inserted at index 1, directly after the first entry, before
                    // setupRecycler receives the list.
                    historyActivity.historyList.add(1, null);
                    historyActivity.recyclerView.setVisibility(View.VISIBLE);
                    historyActivity.emptyLayout.setVisibility(View.GONE);
                    historyActivity.setupRecycler();
                } else {
                    // With no history, one null entry is still added, and the list stays visible
                    // alongside the empty layout.
                    if (historyActivity.historyList == null) {
                        historyActivity.historyList = new ArrayList<List<String>>();
                    }
                    historyActivity.historyList.add(null);
                    historyActivity.recyclerView.setVisibility(View.VISIBLE);
                    historyActivity.emptyLayout.setVisibility(View.VISIBLE);
                    historyActivity.setupRecycler();
                }
                break;
        }
    }
}
