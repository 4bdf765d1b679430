package com.lordevan.adapters;

import android.view.View;
import android.widget.TextView;

import m0.j0_2;

/**
 * Holder for one help text line, where textView is set by the creating adapter, not by this
 * constructor.
 */
public final class TextViewHolder extends j0_2 {

    public TextView textView;

    public TextViewHolder(View itemView) {
        super(itemView);
    }
}
