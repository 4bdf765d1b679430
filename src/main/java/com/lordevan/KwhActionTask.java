/*
 * Runnable that calls one KWH step chosen by action code, so any of them can be posted or run on a
 * thread through one class. Codes 0 to 8 map to the static dialog, reset, list and adapter
 * helpers. Any other code, such as the 9 used by KwhInputClickListener, calls calculateIt on the
 * instance.
 */
package com.lordevan;

public final class KwhActionTask implements Runnable {
    public final KWH calculator;

    public KwhActionTask(KWH calculator, int action) {
        this.action = action;
        this.calculator = calculator;
    }

    public final int action;
    @Override
    public void run() {
        switch(action) {
            case 0:
                KWH.showLoadDialogFromBridge(calculator);
                break;
            case 1:
                KWH.dismissLoadDialogFromBridge(calculator);
                break;
            case 2:
                KWH.resetWithoutItemsAdded(calculator);
                break;
            case 3:
                KWH.loadList(calculator);
                break;
            case 4:
                KWH.scheduleRelated(calculator);
                break;
            case 5:
                KWH.notifyInsertedAndReset(calculator);
                break;
            case 6:
                KWH.setAdapterView(calculator);
                break;
            case 7:
                KWH.resetAll(calculator);
                break;
            case 8:
                KWH.loadRelatedItems(calculator);
                break;
            default:
                calculator.calculateIt();
                break;
        }
    }
}
