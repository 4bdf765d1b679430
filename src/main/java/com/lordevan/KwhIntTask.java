/*
 * Runnable that carries an int into one of four static KWH notify methods chosen by action: 0 for
 * item changed, 1 for error item, 2 for time changed and any other value for date changed.
 */
package com.lordevan;

public final class KwhIntTask implements Runnable {
    public final KWH calculator;
    public final int value;

    public KwhIntTask(KWH calculator, int value, int action) {
        this.action = action;
        this.calculator = calculator;
        this.value = value;
    }

    public final int action;
    @Override
    public void run() {
        switch(action) {
            case 0:
                KWH.notifyItemChangedAt(calculator, value);
                break;
            case 1:
                KWH.notifyErrorItemAt(calculator, value);
                break;
            case 2:
                KWH.notifyTimeChangedAt(calculator, value);
                break;
            default:
                KWH.notifyDateChangedAt(calculator, value);
                break;
        }
    }
}
