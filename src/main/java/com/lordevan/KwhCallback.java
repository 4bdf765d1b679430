/*
 * One callback object for KWH that serves as dismiss, adapter and ad callback, with the same
 * action value steering both methods. onDone clears the calc error label for 0 and the button
 * error otherwise. refresh finishes the activity for 3 and reloads the list for every other code.
 */
package com.lordevan;

import app.calc.DismissCallback;

import com.lordevan.adapters.AdapterEvents;
import com.lordevan.ads.AdCallback;

public final class KwhCallback implements DismissCallback, AdapterEvents, AdCallback {
    public final KWH calculator;

    public KwhCallback(KWH calculator, int action) {
        this.action = action;
        this.calculator = calculator;
    }

    public final int action;
    @Override
    public void onDone() {
        switch(action) {
            case 0:
                KWH.clearCalcErrorLabel(calculator);
                break;
            default:
                KWH.clearButtonError(calculator);
                break;
        }
    }

    @Override
    public void refresh() {
        switch(action) {
            case 3:
                KWH.finishActivity(calculator);
                break;
            default:
                KWH.loadList(calculator);
                break;
        }
    }
}
