/*
 * Handles every calculator key. CalculatorFragment creates one instance per key with a numeric
 * code, and onClick switches on that code. Digit, point, operator and parenthesis keys call
 * owner.appendInput, and clear and backspace edit the two display views directly. Equals evaluates
 * the expression text with exp4j and writes the answer or the error text into resultView, and code
 * 0 leaves the screen.
 */
package com.lordevan;

import android.view.View;

import com.lordevan.ads.PM;

public final class KeypadClickListener implements View.OnClickListener {

    /**
     * The key code is fixed at construction; CalculatorFragment.onViewCreated shows which view
     * gets which code.
     */
    public final int key;
    public final CalculatorFragment owner;

    public KeypadClickListener(CalculatorFragment owner, int key) {
        this.key = key;
        this.owner = owner;
    }

    private void finish() {
        // Leaving resets the shared reload counter, then pops the back stack.
        PM.reloadCount = 0;
        androidx.fragment.app.FragmentManager fragmentManager = owner.requireActivity().getSupportFragmentManager();
        fragmentManager.popBackStack();
    }

    /**
     * Empties both views, so the next key press finds no result and starts a new expression.
     */
    private void clearAll() {
        this.owner.expressionView.setText("");
        this.owner.resultView.setText("");
    }

    /**
     * Drops the last character if there is one and always clears the result, so a digit typed next
     * is appended to the edited expression instead of starting over.
     */
    private void backspace() {
        String text = owner.expressionView.getText().toString();
        if (text.length() > 0) {
            owner.expressionView.setText(text.substring(0, text.length() - 1));
        }
        owner.resultView.setText("");
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(final View view) {
        // The value entered by the default branch, which covers code 20.
        String input = "9";
        CalculatorFragment c;
        String s;
        // Digits and the point pass true so that appendInput starts a fresh expression after a
        // result; operators pass false so they build on it.
        boolean flag = true;
        switch (this.key) {
            case 0:
                finish();
                break;

            case 1:
                c = CalculatorFragment.instance;
                this.owner.appendInput("0", flag);
                break;

            case 2:
                c = CalculatorFragment.instance;
                this.owner.appendInput(".", flag);
                break;

            case 3:
                c = CalculatorFragment.instance;
                this.owner.appendInput("+", false);
                break;

            case 4:
                c = CalculatorFragment.instance;
                this.owner.appendInput("-", false);
                break;

            case 5:
                c = CalculatorFragment.instance;
                this.owner.appendInput("*", false);
                break;

            case 6:
                c = CalculatorFragment.instance;
                this.owner.appendInput("/", false);
                break;

            case 7:
                c = CalculatorFragment.instance;
                this.owner.appendInput("(", false);
                break;

            case 8:
                c = CalculatorFragment.instance;
                this.owner.appendInput(")", false);
                break;

            case 9:
                clearAll();
                break;

            case 10:
                backspace();
                break;

            case 11:
                c = CalculatorFragment.instance;
                this.owner.appendInput("1", flag);
                break;

            case 12:
                c = CalculatorFragment.instance;
                try {
                    // Example: "2*3" evaluates to 6.0, which equals its long value and shows as
                    // "6"; "5/2" gives 2.5 and shows as "2.5".
                    String expression = this.owner.expressionView.getText().toString();
                    double value = new net.objecthunter.exp4j.ExpressionBuilder(expression).build().evaluate();
                    // The cast saturates outside the long range, so a result of 1e20 does not
                    // match and is shown in double form as "1.0E20".
                    long whole = (long) value;
                    // Whole results are shown without a decimal part
                    s = value == whole ? String.valueOf(whole) : String.valueOf(value);
                } catch (Exception e) {
                    // Any parse or evaluation failure, such as the trailing operator in "2+", is
                    // logged and shown as "Not Valid". That is the same text as invalidMarker, so
                    // the next key press starts over.
                    app.util.ErrorLogger.log(CalculatorFragment.instance.getContext(), CalculatorFragment.class.getSimpleName(), e);
                    s = "Not Valid";
                }
                this.owner.resultView.setText(s);
                break;

            case 13:
                c = CalculatorFragment.instance;
                this.owner.appendInput("2", flag);
                break;

            case 14:
                c = CalculatorFragment.instance;
                this.owner.appendInput("3", flag);
                break;

            case 15:
                c = CalculatorFragment.instance;
                this.owner.appendInput("4", flag);
                break;

            case 16:
                c = CalculatorFragment.instance;
                this.owner.appendInput("5", flag);
                break;

            case 17:
                c = CalculatorFragment.instance;
                this.owner.appendInput("6", flag);
                break;

            case 18:
                c = CalculatorFragment.instance;
                this.owner.appendInput("7", flag);
                break;

            case 19:
                c = CalculatorFragment.instance;
                this.owner.appendInput("8", flag);
                break;

            default:

                c = CalculatorFragment.instance;
                this.owner.appendInput(input, flag);
                break;
        }
    }
}
