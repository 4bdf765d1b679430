package com.lordevan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * Simple expression calculator: the top view holds the typed expression and the lower one the last
 * result or "Not Valid".
 */
public class CalculatorFragment extends Fragment {

    public final String invalidMarker;
    public View rootView;
    public TextView digitOneButton;
    public TextView digitTwoButton;
    public TextView digitThreeButton;
    public TextView digitFourButton;
    public TextView digitFiveButton;
    public TextView digitSixButton;
    public TextView digitSevenButton;
    public TextView digitEightButton;
    public TextView digitNineButton;
    public TextView digitZeroButton;
    public TextView decimalButton;
    public TextView addButton;
    public TextView subtractButton;
    public TextView multiplyButton;
    public TextView divideButton;
    public TextView openParenButton;
    public TextView closeParenButton;
    public TextView expressionView;
    public TextView resultView;
    public TextView clearButton;
    public ImageView hiddenIcon1;
    public ImageView hiddenIcon2;
    public ImageView backButton;
    public TextView titleView;
    public ImageView backspaceButton;
    public TextView equalsButton;
    public static CalculatorFragment instance;

    public CalculatorFragment() {
        this.invalidMarker = "Not Valid";
    }

    /**
     * Key numbers are not in button order; each must match its case in KeypadClickListener, for
     * example nine is 20 and equals is 12.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        this.backButton.setOnClickListener(new KeypadClickListener(this, 0));
        this.digitOneButton.setOnClickListener(new KeypadClickListener(this, 11));
        this.digitTwoButton.setOnClickListener(new KeypadClickListener(this, 13));
        this.digitThreeButton.setOnClickListener(new KeypadClickListener(this, 14));
        this.digitFourButton.setOnClickListener(new KeypadClickListener(this, 15));
        this.digitFiveButton.setOnClickListener(new KeypadClickListener(this, 16));
        this.digitSixButton.setOnClickListener(new KeypadClickListener(this, 17));
        this.digitSevenButton.setOnClickListener(new KeypadClickListener(this, 18));
        this.digitEightButton.setOnClickListener(new KeypadClickListener(this, 19));
        this.digitNineButton.setOnClickListener(new KeypadClickListener(this, 20));
        this.digitZeroButton.setOnClickListener(new KeypadClickListener(this, 1));
        this.decimalButton.setOnClickListener(new KeypadClickListener(this, 2));
        this.addButton.setOnClickListener(new KeypadClickListener(this, 3));
        this.subtractButton.setOnClickListener(new KeypadClickListener(this, 4));
        this.multiplyButton.setOnClickListener(new KeypadClickListener(this, 5));
        this.divideButton.setOnClickListener(new KeypadClickListener(this, 6));
        this.openParenButton.setOnClickListener(new KeypadClickListener(this, 7));
        this.closeParenButton.setOnClickListener(new KeypadClickListener(this, 8));
        this.clearButton.setOnClickListener(new KeypadClickListener(this, 9));
        this.backspaceButton.setOnClickListener(new KeypadClickListener(this, 10));
        this.equalsButton.setOnClickListener(new KeypadClickListener(this, 12));
    }

    /**
     * reset true for digits and the point, false for operators and brackets; "Not Valid" always
     * forces reset.
     */
    public final void appendInput(String value, boolean reset) {
        boolean invalid = this.resultView.getText().toString().equals(this.invalidMarker);

        if (invalid) {
            reset = true;
        }

        // Once a result is showing, the old expression is cleared before new input.
        if (this.resultView.getText().length() > 0) {
            this.expressionView.setText("");
        }

        // After "Not Valid" the key starts a fresh expression, while a digit after a good result
        // is appended to the now empty expression, so the result is dropped.
        if (reset) {
            this.resultView.setText("");
            TextView view = this.expressionView;
            if (invalid) {
                view.setText(value);
            } else {
                view.append(value);
            }
        } else {
            // Continue from the last result
            this.expressionView.append(this.resultView.getText());
            this.expressionView.append(value);
            this.resultView.setText("");
        }
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        this.rootView = inflater.inflate(2131492894, container, false);
        // Fragment setup runs before the views are looked up.
        this.onCreate(savedInstanceState);
        this.digitOneButton = this.rootView.findViewById(2131296934);
        this.digitTwoButton = this.rootView.findViewById(2131296941);
        this.digitThreeButton = this.rootView.findViewById(2131296940);
        this.digitFourButton = this.rootView.findViewById(2131296930);
        this.digitFiveButton = this.rootView.findViewById(2131296929);
        this.digitSixButton = this.rootView.findViewById(2131296939);
        this.digitSevenButton = this.rootView.findViewById(2131296938);
        this.digitEightButton = this.rootView.findViewById(2131296926);
        this.digitNineButton = this.rootView.findViewById(2131296933);
        this.digitZeroButton = this.rootView.findViewById(2131296942);
        this.decimalButton = this.rootView.findViewById(2131296925);
        this.addButton = this.rootView.findViewById(2131296936);
        this.subtractButton = this.rootView.findViewById(2131296931);
        this.multiplyButton = this.rootView.findViewById(2131296932);
        this.divideButton = this.rootView.findViewById(2131296924);
        this.openParenButton = this.rootView.findViewById(2131296935);
        this.closeParenButton = this.rootView.findViewById(2131296923);
        this.expressionView = this.rootView.findViewById(2131296928);
        this.resultView = this.rootView.findViewById(2131296937);
        this.clearButton = this.rootView.findViewById(2131296922);
        this.hiddenIcon1 = this.rootView.findViewById(2131296561);
        this.hiddenIcon2 = this.rootView.findViewById(2131296566);
        this.backButton = this.rootView.findViewById(2131296555);
        this.titleView = this.rootView.findViewById(2131296901);
        // backButton is looked up twice with the same id; the second lookup returns the same view.
        this.backButton = this.rootView.findViewById(2131296555);
        this.backspaceButton = this.rootView.findViewById(2131296921);
        this.equalsButton = this.rootView.findViewById(2131296927);
        // Both icons are hidden on this screen.
        this.hiddenIcon1.setVisibility(8);
        this.hiddenIcon2.setVisibility(8);
        this.titleView.setText(2131886176);
        return this.rootView;
    }

}
