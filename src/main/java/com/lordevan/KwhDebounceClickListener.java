/*
 * Click listener that calls fxOnClick on the calculator, setting isClicked around the call and
 * returning at once if the flag is already set when a click arrives.
 */
package com.lordevan;

import android.view.View;

public final class KwhDebounceClickListener implements View.OnClickListener {

    public final KWH calculator;
    public boolean isClicked;
    public KwhDebounceClickListener(KWH calculator) {
        this.calculator = calculator;
        isClicked = false;
    }
    @Override
    public void onClick(View view) {
        if (isClicked) {
            return;
        } else {
            isClicked = true;
            calculator.fxOnClick();
            isClicked = false;
        }
    }
}
