package app.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

/**
 * Finds the text input a NumberPicker holds among its children.
 */
public final class PickerViews {

    private PickerViews() {
    }

    public static EditText findInputView(NumberPicker picker) {
        // Only direct children are searched, and the first EditText wins.
        for (int i = 0; i < picker.getChildCount(); i++) {
            View child = picker.getChildAt(i);
            if (child instanceof EditText) {
                return (EditText) child;
            }
        }
        // Returns null when the picker holds no EditText.
        return null;
    }
}
