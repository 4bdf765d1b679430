/*
 * Click handler that works only while kwh.isClicked is false. It hides the keyboard through
 * inputAdapter when one exists, sets the flag and runs calculateIt on a new thread through
 * KwhActionTask code 9. This listener never clears the flag.
 */
package com.lordevan;

import android.view.View;

import com.lordevan.adapters.InputAdapter;

public final class KwhInputClickListener implements View.OnClickListener {
    public final KWH activity;

    public KwhInputClickListener(KWH activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        KWH kwh = this.activity;
        if (!kwh.isClicked) {
            InputAdapter inputAdapter = kwh.inputAdapter;
            if (inputAdapter != null) {
                inputAdapter.hideKeyboard(kwh);
            }

            kwh.isClicked = true;
            new Thread(new KwhActionTask(kwh, 9)).start();
        }
    }
}
