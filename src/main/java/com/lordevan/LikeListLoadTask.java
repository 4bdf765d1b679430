/*
 * Runs one step of loading a CalculatorListFragment's list, picked by action, with steps chained
 * by posting new tasks to the UI thread. Action 0 clears results and posts action 3. That step
 * posts action 2 in search mode, or queries the ids from likeBundle in saved mode. Action 1 posts
 * action 2. Action 2 queries rows whose joined n and s fields match the query pattern. Both
 * view-touching steps reach showResults.
 */
package com.lordevan;

import android.os.Bundle;
import android.view.View;

import app.stamp.LocalStampDatabase;

import java.util.ArrayList;

/**
 * Loads search results or the saved calculators for a {@link CalculatorListFragment}.
 */
public final class LikeListLoadTask implements Runnable {
    public final int action;
    public final CalculatorListFragment listFragment;

    /**
     * Constructor for {@link LikeListLoadTask}.
     *
     * @param listFragment The fragment whose list is loaded.
     * @param action       The step to run.
     */

    public LikeListLoadTask(CalculatorListFragment listFragment, int action) {
        this.action = action;
        this.listFragment = listFragment;

    }

    @Override
    public final void run() {
        ArrayList resultsTemp;
        CalculatorListFragment fragment;


        switch (this.action) {
            case 0: {
                // Cleared first, so a saved list with no ids ends with null results and the empty
                // view rather than an older list.
                listFragment.results = null;
                listFragment.requireActivity().runOnUiThread(new LikeListLoadTask(listFragment, 3));
                break;
            }
            case 1: {
                Bundle likeListBundle = CalculatorListFragment.likeBundle;
                listFragment.requireActivity().runOnUiThread(new LikeListLoadTask(listFragment, 2));
                break;
            }
            case 2: {
                fragment = listFragment;
                fragment.loadingBar.setVisibility(View.VISIBLE);
                fragment.resultsList.setVisibility(View.GONE);
                fragment.emptyLayout.setVisibility(View.GONE);
                ArrayList queryArgs = new ArrayList<>();
                // The query is wrapped in % on both sides, so "kw" becomes %kw% and matches
                // anywhere in the joined text.
                queryArgs.add("%" + fragment.query + "%");

                fragment.results = LocalStampDatabase.getInstance(fragment.getContext()).queryRows("google_app_measurement_local_stamp", new String[]{"i", "n", "s", "ig", "l"}, new int[]{2, 2, 2, 2, 1}, "n || s LIKE", queryArgs);
                resultsTemp = fragment.results;
                fragment.showResults(resultsTemp);
                break;
            }
            default: {
                fragment = listFragment;
                fragment.loadingBar.setVisibility(View.GONE);
                if (CalculatorListFragment.isLikeListEmpty(CalculatorListFragment.likeBundle)) {
                    fragment.requireActivity().runOnUiThread(new LikeListLoadTask(fragment, 2));
                } else {
                    Bundle bundle = CalculatorListFragment.likeBundle;
                    ArrayList likeListData = (ArrayList) bundle.getSerializable("likelist");
                    // An empty id list skips the query, leaving results null from action 0, so
                    // showResults shows the empty view.
                    if (!likeListData.isEmpty()) {
                        fragment.results = LocalStampDatabase.getInstance(fragment.getContext()).queryRows("google_app_measurement_local_stamp", new String[]{"i", "n", "s", "ig", "l"}, new int[]{2, 2, 2, 2, 1}, "i", likeListData);
                    }
                    resultsTemp = fragment.results;
                    fragment.showResults(resultsTemp);

                }
            }
        }
    }


}
