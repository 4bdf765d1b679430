/*
 * Shows the strings in values, one text row per entry, using a single view type built from
 * popup_help_text_item.
 */
package com.lordevan.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordevan.SharedHelpers;
import com.lordevan.R;

import androidx.recyclerview.widget.RecyclerView;

public final class StringListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Must be assigned before the list is laid out, since getItemCount and onBindViewHolder read
     * it directly.
     */
    public String[] values;

    public StringListAdapter() {
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever makes TextViewHolder.
        TextViewHolder textHolder = (TextViewHolder) holder;
        textHolder.textView.setText(values[position]);
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = SharedHelpers.inflate(parent, R.layout.popup_help_text_item, parent, false);
        TextViewHolder holder = new TextViewHolder(itemView);
        holder.textView = itemView.findViewById(R.id.textView27);
        return holder;
    }

    public int getItemCount() {
        return values.length;
    }
}
