/*
 * Holds one category row: its inner list, container, title, count label, two icons and divider,
 * all of which CategoryAdapter binds. A tap on the header reports the tapped view and the current
 * adapter position to the owner's clickListener. The expand icon instead goes through a
 * ClickDispatcher created with the code 9 and this holder.
 */
package com.lordevan.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lordevan.ClickDispatcher;
import com.lordevan.R;


public final class CategoryHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final CategoryAdapter owner;
    public final RecyclerView list;
    public final LinearLayout container;
    public final TextView title;
    public final TextView count;
    public final ImageView startIcon;
    public final ImageView expandIcon;
    public final View divider;

    public CategoryHolder(CategoryAdapter adapter, View itemView) {
        super(itemView);
        this.owner = adapter;

        this.container = itemView.findViewById(R.id.container);
        // The inner list, header and title are found by numeric resource ids, while the other
        // views use R names.
        this.list = itemView.findViewById(2131296787);

        LinearLayout header = itemView.findViewById(2131296604);

        this.title = itemView.findViewById(2131296951);
        this.count = itemView.findViewById(R.id.category_item_sub_text_view);

        this.startIcon = itemView.findViewById(R.id.imageview_start_icon);
        this.expandIcon = itemView.findViewById(R.id.imageview_open_expand_menu_marker);
        this.divider = itemView.findViewById(R.id.seprator30);

        header.setOnClickListener(this);
        this.expandIcon.setOnClickListener(new ClickDispatcher(9, this));
    }

    @Override
    public final void onClick(View view) {
        // getBindingAdapterPosition can be NO_POSITION while the row is being removed, and that
        // value is passed on unchanged.
        this.owner.clickListener.onItemClick(view, getBindingAdapterPosition());
    }
}
