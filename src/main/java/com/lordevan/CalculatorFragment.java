/*
 * Hosts a basic calculator keypad. onCreateView inflates the layout and binds every key and
 * display view to a field, and onViewCreated then gives each key a KeypadClickListener that
 * carries a numeric key code. The listener sends digit, operator and parenthesis keys into
 * appendInput, which edits two shared text views: expressionView holds the typed expression, and
 * resultView holds the last result or the invalidMarker text. The fields must be bound before the
 * listeners are attached, and the fragment lifecycle ensures this by calling onCreateView before
 * onViewCreated.
 */
package com.lordevan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class CalculatorFragment extends Fragment {

    /**
     * The equals key writes this text into resultView when evaluation fails; appendInput compares
     * against it to tell that the last result was an error.
     */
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
     * Each code selects a branch in KeypadClickListener.onClick: 11 and 13 to 20 are the digits
     * one to nine, 1 is zero, 2 the decimal point, 3 to 8 the operators and parentheses, 9 clear,
     * 10 backspace, 12 equals and 0 the back icon. A code changed here must also change in that
     * switch.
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
     * Adds one key's text to the expression; reset is true for digits and the point and false for
     * operators and parentheses. Example with expression "2+3" and result "5": pressing "*" clears
     * the expression, copies "5" back and appends "*", giving "5*"; pressing "7" instead clears
     * both views and leaves "7".
     */
    public final void appendInput(String value, boolean reset) {
        boolean invalid = this.resultView.getText().toString().equals(this.invalidMarker);

        // An error result forces the reset path, so an operator is never chained onto the error
        // text.
        if (invalid) {
            reset = true;
        }

        // A shown result means the old expression is finished, so it is dropped before the new
        // input is placed.
        if (this.resultView.getText().length() > 0) {
            this.expressionView.setText("");
        }

        if (reset) {
            this.resultView.setText("");
            TextView view = this.expressionView;
            // After an error the expression is replaced outright, so result "Not Valid" followed
            // by key "+" leaves just "+". Otherwise the value is appended, which starts a fresh
            // expression when the step above emptied the view.
            if (invalid) {
                view.setText(value);
            } else {
                view.append(value);
            }
        } else {
            // Continue from the last result
            this.expressionView.append(this.resultView.getText());
            this.expressionView.append(value);
            // Clearing the result keeps the next key from copying it into the expression a second
            // time.
            this.resultView.setText("");
        }
    }

    /**
     * Binds views by id into the public fields that onViewCreated, appendInput and
     * KeypadClickListener read; these fields stay null until this runs.
     */
    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_keypad, container, false);
        this.onCreate(savedInstanceState);
        this.digitOneButton = this.rootView.findViewById(R.id.key_one);
        this.digitTwoButton = this.rootView.findViewById(R.id.key_two);
        this.digitThreeButton = this.rootView.findViewById(R.id.key_three);
        this.digitFourButton = this.rootView.findViewById(R.id.key_four);
        this.digitFiveButton = this.rootView.findViewById(R.id.key_five);
        this.digitSixButton = this.rootView.findViewById(R.id.key_six);
        this.digitSevenButton = this.rootView.findViewById(R.id.key_seven);
        this.digitEightButton = this.rootView.findViewById(R.id.key_eight);
        this.digitNineButton = this.rootView.findViewById(R.id.key_nine);
        this.digitZeroButton = this.rootView.findViewById(R.id.key_zero);
        this.decimalButton = this.rootView.findViewById(R.id.key_dot);
        this.addButton = this.rootView.findViewById(R.id.key_plus);
        this.subtractButton = this.rootView.findViewById(R.id.key_minus);
        this.multiplyButton = this.rootView.findViewById(R.id.key_multiply);
        this.divideButton = this.rootView.findViewById(R.id.key_divide);
        this.openParenButton = this.rootView.findViewById(R.id.key_open);
        this.closeParenButton = this.rootView.findViewById(R.id.key_close);
        this.expressionView = this.rootView.findViewById(R.id.key_expression);
        this.resultView = this.rootView.findViewById(R.id.key_result);
        this.clearButton = this.rootView.findViewById(R.id.key_clear);
        this.hiddenIcon1 = this.rootView.findViewById(R.id.iv_fx);
        this.hiddenIcon2 = this.rootView.findViewById(R.id.iv_more);
        this.backButton = this.rootView.findViewById(R.id.iv_back);
        this.titleView = this.rootView.findViewById(R.id.tv_title);
        this.backButton = this.rootView.findViewById(R.id.iv_back);
        this.backspaceButton = this.rootView.findViewById(R.id.key_back);
        this.equalsButton = this.rootView.findViewById(R.id.key_equal);
        // 8 is View.GONE, so the two header icons take no space, and the shared header shows the
        // calculator title.
        this.hiddenIcon1.setVisibility(8);
        this.hiddenIcon2.setVisibility(8);
        this.titleView.setText(R.string.basic_calculator);
        return this.rootView;
    }

}
