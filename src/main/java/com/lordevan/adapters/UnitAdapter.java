/*
 * Binds unit choice rows for a popup list. Rows whose valueList entry carries a "?" condition are
 * shown or hidden from a stored preference. Other rows show a value and an optional title from
 * items, a "-(Default)" mark on the default row, and a drawn tag from tags. Clicks are handled by
 * UnitViewHolder through selectedUnit.
 */
package com.lordevan.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.calc.DrawingView;
import app.config.ConfigSpec;
import app.config.ConfigTemplate;

import com.lordevan.SharedHelpers;
import com.lordevan.R;
import com.lordevan.UnitItem;
import com.lordevan.ads.PM;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

public final class UnitAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    /**
     * items sets the row count; tags and valueList, when not null, are read at the same positions
     * and need at least as many entries.
     */
    public List items, tags;
    public ArrayList valueList;
    public UnitItem selectedUnit;
    public ConfigTemplate dataSource;
    public ConfigSpec defaultItem;

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UnitViewHolder viewHolder = (UnitViewHolder) holder;
        ConfigTemplate config = dataSource;
        Context ctx = context;

        // Example: an entry "x?2-5" reads the preference "<title>,2", defaulting to the code of
        // config.items[2], and hides the row only when the stored value is 5.
        if (valueList != null && ((String) valueList.get(position)).contains("?")) {
            String[] tokens = ((String) valueList.get(position)).split("\\?");
            try {
                String[] parts = tokens[1].split("-");
                int selected = Integer.parseInt(PM.readString(ctx,
                        config.title + "," + parts[0],
                        String.valueOf(((ConfigSpec) config.items.get(Integer.parseInt(parts[0]))).code)));
                viewHolder.clickableLayout.setVisibility(Integer.parseInt(parts[1]) != selected ? View.VISIBLE : View.GONE);
            } catch (Exception e) {
                // A malformed entry or an unparseable stored value is only logged, leaving the
                // row's visibility as it was.
                e.printStackTrace();
            }
        } else {
            viewHolder.clickableLayout.setVisibility(View.VISIBLE);
            // Example: the items entry "kWh,Energy" at the default position becomes
            // "kWh,Energy-(Default)", shown as value "kWh" and title "Energy-(Default)". parseInt
            // on code runs only when offset is 0, and it throws if code is not numeric.
            String label = items.get(position) + (defaultItem.offset == 0 && position == Integer.parseInt(defaultItem.code) ? "-(Default)" : "");
            List<String> labelParts = new ArrayList<>(Arrays.asList(label.split(",")));

            // Set title and value
            if (labelParts.size() > 1) {
                viewHolder.titleView.setVisibility(View.VISIBLE);
                viewHolder.titleView.setText(labelParts.get(1));
            } else {
                viewHolder.titleView.setVisibility(View.GONE);
            }

            viewHolder.valueView.setText(labelParts.get(0));

            // Handle tags
            if (tags == null) {
                viewHolder.tagsLayout.setVisibility(View.GONE);
            } else {
                viewHolder.tagsLayout.setVisibility(View.VISIBLE);
                // The tag view is built again on every bind, so a recycled holder shows only this
                // row's tag.
                viewHolder.tagsLayout.removeAllViews();
                if (tags.get(position) != null && !((String) tags.get(position)).isEmpty() && viewHolder.tagsLayout.getChildCount() == 0) {
                    viewHolder.tagsLayout.addView(new DrawingView(ctx, (String) tags.get(position), 50, false));
                }
            }
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = SharedHelpers.inflate(parent, R.layout.popup_calculator_unit_item, parent, false);
        return new UnitViewHolder(this, view);
    }

    public int getItemCount() {
        return items.size();
    }
}
