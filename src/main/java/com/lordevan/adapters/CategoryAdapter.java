/*
 * Shows category rows, each with its own horizontal inner list drawn by a dedicated RowAdapter.
 * The constructor picks which groups to keep by mode, builds a parallel list of strings per group
 * from field 5 of each group, and creates one RowAdapter per group, wired through a
 * CallbackDispatcher back to this adapter. Binding loads a group's strings into its RowAdapter,
 * attaches it to the row's inner list and styles the row from the group's name at field 3. Header
 * and expand taps reach the caller through clickListener.
 */
package com.lordevan.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lordevan.CallbackDispatcher;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.stamp.LocalStampDatabase;

import callback.ActionCallback;
import app.util.ErrorLogger;

import com.lordevan.SharedHelpers;
import com.lordevan.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

public final class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * CategoryHolder calls this on header taps; nothing here assigns it, so it must be set before
     * any row is tapped.
     */
    public ActionCallback clickListener;

    /**
     * 0 keeps every group and adds a bottom margin to the last row; 1 keeps only the "All
     * Calculators" group and shows the expand marker; 2 with five or more groups keeps only the
     * groups before that one.
     */
    public final int mode;

    /**
     * Each inner list is read by index: 3 is the category name and 5 is a comma-separated string.
     */
    public final List<List<Object>> groups;
    public final Context context;
    /**
     * One string list per group, at the same index as groups and adapters.
     */
    public final ArrayList<ArrayList<String>> extras = new ArrayList<>();

    public final ArrayList<RowAdapter> adapters;

    public int maxItems = 5;

    @SuppressLint("Range")
    public CategoryAdapter(Context context, List<List<Object>> groups, int mode) {
        this.context = context;
        this.mode = mode;

        // An empty list is kept unchanged, so no strings or row adapters are built and the list
        // shows nothing.
        if (groups != null && groups.size() > 0) {
            if (mode == 1) {
                List<List<Object>> singleList = new ArrayList<>();
                // indexOfAllCalculators falls back to 0, so when nothing matches, mode 1 shows the
                // first group.
                singleList.add(groups.get(indexOfAllCalculators(groups)));
                this.groups = singleList;
            } else if (mode == 2 && groups.size() >= 5) {
                List<List<Object>> trimmed = new ArrayList<>();
                // If the match is at index 3, groups 0 to 2 remain; with no match the index is 0
                // and the kept list ends up empty.
                int allIndex = indexOfAllCalculators(groups);
                for (int i = 0; i < allIndex; i++) {
                    trimmed.add(groups.get(i));
                }
                this.groups = trimmed;
            } else {
                this.groups = groups;
            }
        } else {
            this.groups = groups;
        }

        int groupCount = this.groups.size();
        this.adapters = new ArrayList<>(groupCount);

        for (int i = 0; i < groupCount; i++) {
            ArrayList<String> historyList;

            StringBuilder historyHeaders = null;
            // A group too short to have field 5, or a null field, throws here; the error is logged
            // and the group gets an empty list through the else branch below.
            try {
                historyHeaders = new StringBuilder(this.groups.get(i).get(5).toString());
            } catch (Exception e) {
                ErrorLogger.log(this.context, CategoryAdapter.class.getSimpleName(), e);
            }

            if (historyHeaders != null && !historyHeaders.toString().isEmpty()) {
                historyList = new ArrayList<>();

                // A string containing "A" takes its entries from the database rather than from the
                // string itself, and only when its second field is exactly "A"; "A,B" leaves the
                // list empty.
                if (historyHeaders.toString().contains("A")) {

                    String[] headers = historyHeaders.toString().split(",");

                    // A single-field string with "A" and no comma has no second field, so its
                    // historyList stays empty.
                    if (headers.length > 1 && headers[1].equals("A")) {
                        // Reads every value of column i in cursor order; empty values are skipped,
                        // so the list can be shorter than the row count.
                        Cursor cursor = LocalStampDatabase.getInstance(this.context)
                                .getReadableDatabase()
                                .rawQuery("select i from google_app_measurement_local_stamp", null);

                        headers[1] = String.valueOf(cursor.getCount() - 1);

                        // moveToFirst is only called when rows exist, so an empty table gives an
                        // empty list.
                        if (cursor.getCount() > 0) {
                            cursor.moveToFirst();
                            do {
                                String histId = cursor.getString(cursor.getColumnIndex("i"));

                                if (!histId.isEmpty())
                                    historyList.add(histId);

                            } while (cursor.moveToNext());
                        }
                        cursor.close();
                    }
                } else {
                    String[] headers = historyHeaders.toString().split(",");
                    // Each comma-separated field becomes one entry as written: "a,,b" gives three
                    // entries, including an empty one, while trailing empty fields are dropped by
                    // split.
                    historyList = new ArrayList<>(Arrays.asList(headers));
                }

                try {
                    // add(i, ...) needs extras to hold exactly i entries already; each earlier
                    // pass adds one, keeping extras aligned with groups.
                    this.extras.add(i, historyList);
                } catch (Exception e) {
                    ErrorLogger.log(this.context, CategoryAdapter.class.getSimpleName(), e);
                }
            } else {
                historyList = new ArrayList<>();
                this.extras.add(i, historyList);
            }

        }

        // Row adapters are created in group order so that bind finds each one at the same position
        // as its strings in extras.
        for (int i = 0; i < groupCount; i++) {
            final RowAdapter rowAdapter = new RowAdapter(this.context, 0);
            rowAdapter.listener = new CallbackDispatcher(this, 16, rowAdapter);
            this.adapters.add(i, rowAdapter);
        }
    }

    /**
     * Returns the index of the first group among the first six whose name at field 3 equals "All
     * Calculators", ignoring case, or 0 when none does, so a match at 0 and no match look the
     * same. For example, names [Recent, Search, All Calculators] give 2.
     */
    public static int indexOfAllCalculators(List<List<Object>> groups) {
        int index = 0;

        for (int i = 0; i < Math.min(groups.size(), 6); i++) {
            if (groups.get(i).get(3).toString().equalsIgnoreCase("All Calculators")) {
                index = i;
                break;
            }
        }
        return index;
    }

    @Override
    public final int getItemCount() {
        return this.groups.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        try {
            CategoryHolder categoryHolder = (CategoryHolder) viewHolder;

            // Mode 1 swaps the start icon for the expand marker, which CategoryHolder wires to its
            // own ClickDispatcher.
            if (this.mode == 1) {
                categoryHolder.startIcon.setVisibility(View.GONE);
                categoryHolder.expandIcon.setVisibility(View.VISIBLE);

            } else {
                categoryHolder.startIcon.setVisibility(View.VISIBLE);
                categoryHolder.expandIcon.setVisibility(View.GONE);
            }

            String categoryName = this.groups.get(position).get(3).toString();

            Drawable background = null;
            // Names containing "Search" get the search background; all others get null, which
            // clears a background left over from a recycled row.
            if (categoryName.contains("Search")) {
                background = ContextCompat.getDrawable(this.context, R.drawable.search_category_bg);
            }
            categoryHolder.container.setBackground(background);

            // The exact name "S" becomes "Related to" plus the app name with " Calculator"
            // removed, so an app name of "Loan Calculator" shows "Related to Loan".
            categoryHolder.title.setText(
                    categoryName.equals("S") ?
                            "Related to " + this.context.getString(R.string.app_name).replace(" Calculator", "") :
                            categoryName
            );

            categoryHolder.divider.setVisibility(
                    categoryName.contains("Recent") | categoryName.contains("Search") ?
                            View.GONE :
                            View.VISIBLE
            );

            // A new horizontal layout manager is set on every bind.
            categoryHolder.list.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false));

            // The group's strings are loaded into its row adapter before it is attached, and the
            // count label shows that list's size, e.g. "Count: 3 items".
            this.adapters.get(position).loadRows(this.extras.get(position));

            categoryHolder.count.setText(String.format("Count: %d items", this.extras.get(position).size()));

            categoryHolder.list.setAdapter(this.adapters.get(position));
            categoryHolder.list.setItemViewCacheSize(20);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );

            // Only in mode 0 does the last row get a 70-pixel bottom margin; every other row
            // resets to 0, so a recycled view does not keep it.
            if (position == this.groups.size() - 1 && this.mode == 0) {
                layoutParams.setMargins(0, 0, 0, 70);
            } else {
                layoutParams.setMargins(0, 0, 0, 0);
            }

            categoryHolder.container.setLayoutParams(layoutParams);

        } catch (Exception e) {
            // Any failure while binding, such as a wrong holder type or a short group, is logged,
            // and the row stays partly bound.
            ErrorLogger.log(this.context, CategoryAdapter.class.getSimpleName(), e);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        @SuppressLint("ResourceType")
        @SuppressWarnings("ConstantConditions")
        View view = SharedHelpers.inflate(parent, R.layout.__category_item, parent, false);

        // Each holder keeps this adapter so its clicks can reach clickListener.
        return new CategoryHolder(this, view);
    }
}
