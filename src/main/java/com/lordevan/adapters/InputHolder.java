/*
 * Holds one input row: a text field watched by an InputTextWatcher, an icon, a title and subtitle,
 * two separators, add and remove controls, and an optional nested chip list. Taps on the
 * container, the remove icon and the add button hide the keyboard, then report the position with
 * sub-index -1 to the adapter's listener. The constructor also goes through every item of the
 * adapter's calc1 list and passes a per-index default with a key from PrefUtils.buildKey("var", i)
 * to PM.
 */
package com.lordevan.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import prefs.PrefUtils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lordevan.R;
import com.lordevan.ads.PM;



public final class InputHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final InputAdapter owner;
    public final ItemCallback callback;

    public final TextInputLayout inputLayout;
    public final TextInputEditText inputField;

    public final LinearLayout addButton;

    public final ImageView iconView;
    public final ImageView removeIcon;

    public final RecyclerView chipList;

    public final InputTextWatcher textWatcher;
    public final TextView subtitleText;

    public final View firstSeparator;
    public final View secondSeparator;
    public final TextView titleText;

    @SuppressLint("ResourceType")
    public InputHolder(InputAdapter adapter, View itemView, ItemCallback callback) {
        super(itemView);

        // One watcher per holder, created with the code 5 and this holder, and attached once
        // inputField has been found.
        this.textWatcher = new InputTextWatcher(5, this);
        this.owner = adapter;
        this.callback = callback;

        View container = itemView.findViewById(R.id.container);
        this.firstSeparator = itemView.findViewById(2131296977);
        this.secondSeparator = itemView.findViewById(2131296978);

        RelativeLayout textInputContainer = itemView.findViewById(R.id.textinputRL);
        this.inputLayout = itemView.findViewById(R.id.textinput_autocomplete_monthly_trip);
        this.inputField = itemView.findViewById(R.id.autocomplete_monthly_trip);
        this.addButton = itemView.findViewById(R.id.addVar);

        this.iconView = itemView.findViewById(R.id.imageview_value);
        this.titleText = itemView.findViewById(2131296948);
        this.subtitleText = itemView.findViewById(R.id.p_text_view3);
        this.chipList = itemView.findViewById(2131296791);
        this.removeIcon = itemView.findViewById(R.id.editVar);
        container.setOnClickListener(this);
        this.removeIcon.setOnClickListener(this);

        this.inputField.addTextChangedListener(this.textWatcher);
        for (int i = 0; i < this.owner.calc1.items.size(); i++) {
            Context app = this.owner.context;
            String att = PrefUtils.buildKey("var", i);
            // default is 1 only for the second of exactly two variables
            int visibility = 1;
            // With three items every index gets 0; with two, index 0 gets 0 and index 1 gets 1.
            if (this.owner.calc1.items.size() == 2 && i == 0
                    || this.owner.calc1.items.size() != 2 || i != 1) {
                visibility = 0;
            }
            // The default and the key go to PM.readInt, and its result is passed straight to
            // PM.writeInt under the same key.
            int val = PM.readInt(visibility, this.owner.context,
                    PrefUtils.buildKey("var", i));

            PM.writeInt(val, app, att);
        }

        RecyclerView recyclerView = this.chipList;

        // The chip list is checked for null; when present it gets a vertical layout manager and
        // the adapter's shared mScrollTouchListener.
        if (recyclerView != null) {
            Context context = this.owner.context;
            this.chipList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            this.chipList.addOnItemTouchListener(this.owner.mScrollTouchListener);
        }
        this.addButton.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        InputAdapter owner = this.owner;
        // The context is cast to Activity, so the adapter must be built with an Activity context.
        owner.hideKeyboard((Activity) owner.context);

        InputListener listener = this.owner.listener;
        int position = getBindingAdapterPosition();

        listener.onItemClick(position, -1, view);
    }
}
