/*
 * Shows a grid of calculators: either the saved ("liked") ones, or the rows of the local stamp
 * table that match a text search. newInstance hands out one shared fragment and stores its bundle
 * in the static likeBundle. isLikeListEmpty on that bundle picks the mode in onViewCreated and
 * onResume. onCreateView binds the views in a loading state. onResume rebuilds the like list from
 * preferences, clears the query and starts a LikeListLoadTask, which ends in showResults.
 * showResults fills a new RowAdapter, or shows the empty view when there is nothing to list.
 */
package com.lordevan;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lordevan.adapters.RowAdapter;
import com.lordevan.ads.PM;

import pager.PageAdvanceTask;
import runner.RunnableTask;

import java.util.ArrayList;
import java.util.List;

public class CalculatorListFragment extends androidx.fragment.app.Fragment {

    /**
     * Set by newInstance, so repeated calls reuse one fragment object instead of creating new
     * ones.
     */
    public static CalculatorListFragment instance;
    /**
     * Static mode switch read here and by LikeListLoadTask; a bundle holding a "likelist" entry
     * selects saved-calculators mode, anything else selects search mode.
     */
    public static Bundle likeBundle;
    public View rootView;
    public ArrayList results;
    public RecyclerView resultsList;
    public TextView titleText;
    public EditText searchInput;
    public LinearLayout searchContainer;
    public LinearLayout emptyLayout;
    public ProgressBar loadingBar;
    public RowAdapter resultsAdapter;
    public ImageView searchIcon;
    /**
     * Text placed inside the LIKE pattern by LikeListLoadTask action 2; the empty default gives
     * the pattern %%.
     */
    public String query = "";
    /**
     * Never started in this class; SearchTextWatcher calls run() on it directly, so
     * LikeListLoadTask action 1 executes on the thread that delivers the text change.
     */
    public final Thread loaderThread = new Thread(new LikeListLoadTask(this, 1));

    /**
     * Returns the shared CalculatorListFragment, creating it on first use, and
     * applies the given bundle to it.
     *
     * @return The instance of the CalculatorListFragment.
     */
    public static CalculatorListFragment newInstance(Bundle bundle) {

        // Stored before the null check, so a reused instance also switches to the mode of the new
        // bundle.
        likeBundle = bundle;

        if (instance == null) {
            instance = new CalculatorListFragment();
        }
        instance.setArguments(bundle);
        return instance;
    }

    /**
     * True for a null bundle or one without a "likelist" entry; a present but empty list counts as
     * not empty, so zero saved items still selects saved mode.
     */
    public static boolean isLikeListEmpty(Bundle bundle) {

        boolean value = bundle == null || bundle.getSerializable("likelist") == null;
        if (!value) {
            value = (ArrayList) bundle.getSerializable("likelist") == null;
        }
        return value;
    }

    /**
     * Shows either the saved calculators or the search bar, depending on
     * whether a like list was given.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Saved mode hides the search bar; search mode shows it and posts PageAdvanceTask 11 with
        // the keyboard manager 1 ms later, after the view is laid out.
        if (!isLikeListEmpty(likeBundle)) {
            searchContainer.setVisibility(View.GONE);
            titleText.setText("Saved Calculators");
        } else {
            InputMethodManager inputManager = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            searchInput.postDelayed(new PageAdvanceTask(this, 11, inputManager), 1L);
            searchContainer.setVisibility(View.VISIBLE);
            titleText.setText("Search");
        }
        searchIcon.setOnClickListener(new ClickDispatcher(6, this));
    }

    /**
     * Populates the UI with the given results. Handles the visibility
     * of the results list and empty view.
     */
    public final void showResults(List results) {
        // Null and empty lists both take the else branch, which also hides the loading spinner.
        if (results != null && !results.isEmpty()) {
            resultsList.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            Context C_context = getContext();
            // A new adapter is built on every call, so rows from an earlier search are dropped;
            // the grid uses four columns and caches up to 20 item views.
            resultsAdapter = new RowAdapter(C_context, 1);
            getContext();
            GridLayoutManager lm = new GridLayoutManager(C_context, 4);
            resultsList.setLayoutManager(lm);
            resultsList.setItemViewCacheSize(20);
            RowAdapter adapter = resultsAdapter;
            // The rows go to the adapter, and RunnableTask 4 runs on the UI thread of the
            // adapter's context, which must be an Activity for the cast below.
            if (results.size() > 0) {
                adapter.rows = results;
                Runnable task3 = new RunnableTask(4, adapter);

                Activity activity = (Activity) adapter.context;
                activity.runOnUiThread(task3);
            } else {
                adapter.rows = null;
            }

            RowAdapter adapter2 = resultsAdapter;
            String query3 = query;
            // The adapter is put in search mode with the current query before PageAdvanceTask 12
            // receives the same results on the UI thread.
            adapter2.searchMode = true;
            adapter2.query = query3;
            Runnable task2 = new PageAdvanceTask(this, 12, results);
            // Runs on the UI thread
            Activity activity3 = requireActivity();
            activity3.runOnUiThread(task2);


        } else {
            resultsList.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            loadingBar.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates the layout and initializes the views.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Starts in a loading state: spinner shown, list hidden, search text cleared, until
        // showResults or the empty branch changes it.
        View layoutView = inflater.inflate(R.layout.fragment_activity, container, false);
        rootView = layoutView;
        resultsList = layoutView.findViewById(R.id.calculator_list);
        searchInput = rootView.findViewById(R.id.search_box);
        searchContainer = rootView.findViewById(R.id.search_bar);
        emptyLayout = rootView.findViewById(R.id.empty_view);
        searchIcon = rootView.findViewById(R.id.img_back);
        titleText = rootView.findViewById(R.id.txtHeading);
        loadingBar = rootView.findViewById(R.id.progressBar);
        loadingBar.setVisibility(View.VISIBLE);

        resultsList.setVisibility(View.GONE);
        String t = "";
        searchInput.setText(t);
        return rootView;
    }

    /**
     * Refreshes the like list, clears the search and starts loading the results.
     */
    @Override
    public final void onResume() {
        super.onResume();
        // In saved mode the bundle is rebuilt from the stored "likelist" preference, so likes
        // changed on other screens appear; each id becomes a String, and a missing preference
        // gives an empty list.
        if (!isLikeListEmpty(likeBundle)) {
            ArrayList<String> likeListIds = new ArrayList<>();
            Bundle bundle = new Bundle();
            List<String> list = PM.readStringList(requireActivity(), "likelist");
            if (list == null) {
                list = new ArrayList<String>();
            }
            for (int i = 0; i < list.size(); i++) {
                likeListIds.add(String.valueOf(list.get(i)));
            }
            bundle.putSerializable("likelist", likeListIds);
            likeBundle = bundle;
        }
        String t = "";
        if (searchInput != null) {
            searchInput.setText(t);
        }
        t = "";
        query = t;
        // Action 0 runs on a fresh thread; it clears results and then continues on the UI thread.
        new Thread(new LikeListLoadTask(this, 0)).start();

    }
}
