/*
 * Holds the views of one settings menu row, found by id in the inflated layout. Item clicks reach
 * the adapter's click listener together with the row's current adapter position.
 */
package com.lordevan.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.lordevan.R;
import com.lordevan.TaggedClickListener;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final MenuAdapter adapter;
    public final ImageView badge;
    public final CardView card;
    public final View container;
    public final ImageView icon;
    public final TextView title;

    public ItemViewHolder(MenuAdapter menuAdapter, View view) {
        super(view);
        this.adapter=menuAdapter;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        this.icon = view.findViewById(R.id.icon);
        this.title = view.findViewById(R.id.title);
        this.card = view.findViewById(R.id.card_menu);
        this.container = view.findViewById(R.id.content_footer);
        this.badge =  view.findViewById(R.id.badge_premium_indicator);
        // The card's listener is a TaggedClickListener built from this holder, the tag 1 and the
        // row view, not the holder itself.
        this.card.setOnClickListener(new TaggedClickListener(this, 1, view));
    }

    @Override
    public final void onClick(View view) {
        // The position can be NO_POSITION (-1) if the holder is being removed, and it is passed on
        // unchanged.
        adapter.clickListener.onItemClick(view, getBindingAdapterPosition());
    }
}
