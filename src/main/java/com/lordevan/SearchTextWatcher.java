package com.lordevan;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Custom {@link TextWatcher} implementation for monitoring text changes in a {@link EditText}
 * within a {@link CalculatorListFragment}.
 */
public final class SearchTextWatcher implements TextWatcher {
    public final CalculatorListFragment fragment;

    /**
     * Constructor for SearchTextWatcher.
     * Initializes the SearchTextWatcher with the provided {@link CalculatorListFragment}.
     *
     * @param fragment The {@link CalculatorListFragment} associated with this TextWatcher.
     */
    public SearchTextWatcher(CalculatorListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Callback method invoked after the text in the {@link EditText} has changed.
     *
     * @param editable The {@link Editable} object representing the text in the {@link EditText}.
     */
    @Override
    public void afterTextChanged(Editable editable) {
    }

    /**
     * Callback method invoked before the text in the {@link EditText} is about to change.
     *
     * @param s     The {@link CharSequence} representing the text before the change.
     * @param start The start position of the affected text.
     * @param count The number of characters being replaced.
     * @param after The number of new characters added.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Callback method invoked after the text in the {@link EditText} has changed.
     *
     * @param s      The {@link CharSequence} representing the text after the change.
     * @param start  The start position of the affected text.
     * @param before The number of characters replaced.
     * @param count  The number of new characters added.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // The query is lowercased and trimmed before it is stored, so typing spaces alone gives
        // the same results as an empty box.
        String query = s.toString().toLowerCase().trim();
        CalculatorListFragment calculatorListFragment = this.fragment;


        calculatorListFragment.query = query;

        Thread loaderThread = this.fragment.loaderThread;
        // Run the loader's task directly on the current thread
        loaderThread.run();
    }
}
