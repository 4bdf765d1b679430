/*
 * Handles clicks on rows of the input list, choosing an action from the clicked view's id and the
 * kind of the row's ConfigSpec. Most branches call back into the activity or rewrite the adapter's
 * data. Kind 2 rows store their checkbox flags; kind 27 rows insert a cloned row and raise
 * totalRuntimeVar, which formula evaluation adds to row indices.
 */
package com.lordevan;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

import app.config.ConfigSpec;
import app.config.ConfigTemplate;
import com.lordevan.adapters.InputListener;
import com.lordevan.ads.PM;

import java.util.ArrayList;
import java.util.Map;

public final class RowClickListener implements InputListener {
    public final ConfigTemplate template;
    public final KWH activity;

    public RowClickListener(KWH activity, ConfigTemplate calca) {
        this.activity = activity;
        this.template = calca;
    }

    @Override
    public final void onItemClick(int position, int fullPosition, View view) {
        ArrayList items = this.template.items;
        // position is mapped through DataIndexMap before indexing the template's items.
        ConfigSpec spec = (ConfigSpec) items.get(this.activity.inputAdapter.DataIndexMap.get(position));
        int kind = spec.kind;

        // The edit button is tested first, so it deletes the row whatever its kind.
        if (view.getId() == R.id.editVar) {
            this.activity.deleteVar(position);
        } else if (kind == 4) {
            this.activity.onMenuClick(fullPosition, position, 4);
        } else if (view.getId() == R.id.addVar && kind != 13 && kind != 9) {
            if (!spec.allowed) {
                this.activity.showPopup(view, position);
            }
        } else if (kind == 18) {
            if (view.getId() == R.id.edtTextA) {
                this.activity.showDatePickerDialog(position);
            } else if (view.getId() == R.id.edtTextA3) {
                this.activity.showTimePickerDialog(position);
            }
        } else if (kind == 2) {
            // Four flags in layout order, so mon and wed checked give "1010".
            CheckBox mon = view.findViewById(R.id.mon);
            CheckBox checkBox2 = (CheckBox) view.findViewById(R.id.tue);
            CheckBox checkBox3 = (CheckBox) view.findViewById(R.id.wed);
            CheckBox checkBox6 = (CheckBox) view.findViewById(R.id.thu);
            // One "1"/"0" flag per checkbox, in layout order
            String checkBoxConcatenatedText = (mon.isChecked() ? "1" : "0") +
                    (checkBox2.isChecked() ? "1" : "0") +
                    (checkBox3.isChecked() ? "1" : "0") +
                    (checkBox6.isChecked() ? "1" : "0");
            // The stored key combines the calculator title with the row position, so the same row
            // in another calculator keeps separate flags.
            PM.writeString(this.activity, this.activity.calca.title + "," + position, checkBoxConcatenatedText);
            this.activity.inputAdapter.setData(position, checkBoxConcatenatedText, true);
            this.activity.inputAdapter.makeInvisibleMap();
            // Flags and visibility are updated before the runnable is posted to the UI thread.
            this.activity.runOnUiThread(new LoadDialogRunnable(this, 0));
        } else if (kind == 27) {
            // Unlike spec, this row is read from calc1.items at the raw position, not through
            // DataIndexMap.
            ConfigSpec item = (ConfigSpec) this.activity.inputAdapter.calc1.items.get(position);

            try {
                ArrayList calcItems = this.activity.inputAdapter.calc1.items;
                int span = item.span;
                String spanItem1 = item.prefix;
                ConfigSpec spanItemClone = (ConfigSpec) ((ConfigSpec) calcItems.get(span)).clone();
                double count = item.offset;
                double spanVal = Double.parseDouble(spanItem1);
                // The new tag fills %s with prefix × (offset + 1): prefix "5", offset 2 gives 15,
                // then offset becomes 3. A non-numeric prefix throws before anything changes.
                double offsetCount = Double.parseDouble(spanItem1) * count + spanVal;
                spanItemClone.tag = item.tag.replaceAll("%s", String.valueOf((int) offsetCount));
                item.offset = (int) count + 1;
                this.activity.totalRuntimeVar++;
                spanItemClone.rank = position;
                item.rank = position;
                // The clone takes the clicked row's index, pushing the clicked row one slot down.
                this.activity.inputAdapter.calc1.items.add(position, spanItemClone);
                this.activity.inputAdapter.calc1.items.set(position + 1, item);
                int size = this.activity.inputAdapter.DataMap.size();
                this.activity.inputAdapter.DataIndexMap.put(size, size);
                Map<Integer, Integer> indexMap = this.activity.inputAdapter.DataIndexMap;
                int last = size - 1;
                indexMap.put(last, last);
                // The last value moves into a new slot at size and the old slot is cleared, while
                // errorList grows to keep one entry per row.
                this.activity.inputAdapter.DataMap.put(size, this.activity.inputAdapter.DataMap.get(last));
                this.activity.inputAdapter.DataMap.put(last, "");
                this.activity.inputAdapter.errorList.add("");
            } catch (Exception e) {
                e.printStackTrace();
            }

            this.activity.runOnUiThread(new LoadDialogRunnable(this, 1));
            Log.i(KWH.TAG, "onItemClick: ");
        }
    }
}
