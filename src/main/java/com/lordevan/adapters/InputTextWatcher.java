package com.lordevan.adapters;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Text watcher dispatcher: {@code new InputTextWatcher(case, owner)}. Case 5: InputHolder, stores what the
 * user types into the adapter's data.
 */
public final class InputTextWatcher implements TextWatcher {
    public final int type;
    public final Object owner;

    public InputTextWatcher(int type, Object owner) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This fires on every change, including text set while the row is being bound.
        switch (this.type) {
            case 5: {
                InputHolder holder = (InputHolder) this.owner;
                // While the holder is unbound, the position is -1 (NO_POSITION), and setData
                // receives it as is.
                holder.owner.setData(holder.getBindingAdapterPosition(), s.toString(), true);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
