/*
 * Runnable that passes a CellKey to KWH. Action 0 updates the table view item and any other action
 * applies the column width.
 */
package com.lordevan;

import app.table.CellKey;

public final class KwhTaskRunner implements Runnable {
    public final CellKey data;
    public final KWH calculator;

    public KwhTaskRunner(KWH calculator, CellKey data, int action) {
        this.action = action;
        this.calculator = calculator;
        this.data = data;
    }

    public final int action;
    @Override
    public void run() {
        switch(action) {
            case 0:
                KWH.updateTableViewItem(calculator, data);
                break;
            default:
                KWH.applyColumnWidth(calculator, data);
                break;
        }
    }
}
