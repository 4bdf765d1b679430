/*
 * Holds a row with a label and four check boxes. A click on any box reports the current adapter
 * position with sub-index -1 to the owning adapter's listener.
 */
package com.lordevan.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordevan.R;

public final class CheckBoxHolder extends BaseViewHolder implements View.OnClickListener {
    public final InputAdapter owner;
    public final LinearLayout row;
    public final TextView label;
    public final CheckBox firstCheckBox;
    public final CheckBox secondCheckBox;
    public final CheckBox thirdCheckBox;
    public final CheckBox fourthCheckBox;

    public CheckBoxHolder(InputAdapter adapter, View itemView) {
        super(itemView);
        this.owner = adapter;

        this.row = itemView.findViewById(R.id.container);
        this.label = itemView.findViewById(R.id.tv_tag);

        this.firstCheckBox = itemView.findViewById(R.id.mon);
        this.secondCheckBox = itemView.findViewById(R.id.tue);
        this.thirdCheckBox = itemView.findViewById(R.id.wed);
        this.fourthCheckBox = itemView.findViewById(R.id.thu);

        // Only the four boxes report clicks; the row container itself has no listener.
        this.firstCheckBox.setOnClickListener(this);
        this.secondCheckBox.setOnClickListener(this);
        this.thirdCheckBox.setOnClickListener(this);
        this.fourthCheckBox.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        InputListener owner = this.owner.listener;

        int position = getBindingAdapterPosition();

        // The row container is passed instead of the tapped box, so the listener gets the same
        // view whichever box was tapped.
        owner.onItemClick(position, -1, this.row);
    }
}
