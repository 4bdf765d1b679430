/*
 * Holds one RowAdapter row's views, looked up by id in either row layout. Clicks on the
 * row_content layout go to the adapter's listener together with the current adapter position.
 */
package com.lordevan.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordevan.R;

import androidx.recyclerview.widget.RecyclerView;

public final class RowViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    
    public final RowAdapter adapter;

    public final LinearLayout badgeLayout;
    public final TextView matchView;
    public final LinearLayout tagsLayout;
    public final TextView titleView;
    public final RelativeLayout iconLayout;
    public final RelativeLayout rowLayout;

    public RowViewHolder(RowAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        rowLayout = view.findViewById(R.id.row_content);
        iconLayout = view.findViewById(R.id.category_icon);
        ImageView iconView = view.findViewById(R.id.category_icon_img);
        titleView = view.findViewById(R.id.main_name);
        matchView = view.findViewById(R.id.match_info);
        this.tagsLayout =  view.findViewById(R.id.tags_layout);
        // RowAdapter shows or hides this badge layout depending on mode and position.
        this.badgeLayout =  view.findViewById(R.id.voice_input);
        // Both row layouts must contain row_content, because the listener is set on it. Taps
        // outside it are not reported.
        rowLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // NO_POSITION (-1) can reach the listener if the click arrives while the holder is being
        // removed.
        adapter.listener.onRowClick(v, getBindingAdapterPosition());
    }
}
