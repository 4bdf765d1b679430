/*
 * Base row holder that looks up the main_container layout once, so subclasses can attach click
 * handling to the whole row.
 */
package com.lordevan.adapters;

import android.view.View;
import android.widget.LinearLayout;

import com.lordevan.R;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public final LinearLayout rootLayout;

    public BaseViewHolder(View itemView) {
        super(itemView);
        rootLayout = itemView.findViewById(R.id.main_container);
    }
}
