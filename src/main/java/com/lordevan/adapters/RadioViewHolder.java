/*
 * Binds one option row's radio button. On a click it reports the position and the adapter's index
 * to the listener, then rebinds every row so each one reads the stored choice again.
 */
package com.lordevan.adapters;

import android.view.View;
import android.widget.RadioButton;

import com.lordevan.R;

import androidx.recyclerview.widget.RecyclerView;

public final class RadioViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public final RadioButton radioButton;
    public final RadioAdapter owner;


    public RadioViewHolder(RadioAdapter adapter, View itemView) {
        super(itemView);
        owner = adapter;
        radioButton =  itemView.findViewById(R.id.radio);
        radioButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        owner.listener.onItemClick(getBindingAdapterPosition(), owner.index, v);
        owner.notifyDataSetChanged();
    }
}
