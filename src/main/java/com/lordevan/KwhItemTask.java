/*
 * Runnable that hands a ConfigTemplate to KWH. Action 0 updates the header image and any other
 * action applies the unit list, so either call can be deferred as a Runnable.
 */
package com.lordevan;

import app.config.ConfigTemplate;

public final class KwhItemTask implements Runnable {
    public final ConfigTemplate item;
    public final KWH calculator;

    public KwhItemTask(KWH calculator, ConfigTemplate item, int action) {
        this.action = action;
        this.calculator = calculator;
        this.item = item;
    }

    public final int action;
    @Override
    public void run() {
        switch(action) {
            case 0:
                KWH.updateHeaderImage(calculator, item);
                break;
            default:
                KWH.applyUnitList(calculator, item);
                break;
        }
    }
}
