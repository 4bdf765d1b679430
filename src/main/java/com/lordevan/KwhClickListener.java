/*
 * Click listener that forwards the clicked view to a static KWH handler picked by action: 0 for
 * back, 1 for refresh and any other value for more.
 */
package com.lordevan;

import android.view.View;

public final class KwhClickListener implements View.OnClickListener {
    public final KWH calculator;

    public KwhClickListener(KWH calculator, int action) {
        this.action = action;
        this.calculator = calculator;
    }

    public final int action;
    @Override
    public void onClick(View view) {
        switch(action) {
            case 0:
                KWH.onBackClick(calculator, view);
                break;
            case 1:
                KWH.onRefreshClick(calculator, view);
                break;
            default:
                KWH.onMoreClick(calculator, view);
                break;
        }
    }
}
