package com.lordevan;

/**
 * Dispatcher: {@code new CallbackDispatcher(owner, case, extra)}. Cases: 13, 14, 15 KWH; 16 CategoryAdapter.
 */
public final class CallbackDispatcher implements com.lordevan.adapters.OnRowClickListener, app.calc.DismissCallback, com.lordevan.ads.AdCallback {
    public final Object owner;
    public final int type;
    public final Object extra;

    /**
     * The argument order is owner, case, extra, unlike the other dispatchers, which take the case
     * first.
     */
    public CallbackDispatcher(Object owner, int type, Object extra) {
        this.owner = owner;
        this.type = type;
        this.extra = extra;
    }

    @Override
    public void onRowClick(android.view.View view, int position) {
        switch (this.type) {
            case 14:
                // KWH related-calculators grid: open the tapped calculator.
                com.lordevan.KWH.onRelatedClick((com.lordevan.KWH) this.owner, (com.lordevan.adapters.RowAdapter) this.extra, position, view);
                break;
            case 16: {
                // In this case owner is the adapter, not an activity; its context starts the
                // calculator.
                com.lordevan.adapters.CategoryAdapter adapter = (com.lordevan.adapters.CategoryAdapter) this.owner;
                com.lordevan.adapters.RowAdapter rowAdapter = (com.lordevan.adapters.RowAdapter) this.extra;
                // The row at position must be a List, and it is passed as is.
                app.kwh.support.SupportHelper.launchOrStart(adapter.context, (java.util.List) rowAdapter.rows.get(position));
                break;
            }
            default:
                break;
        }
    }

    /** DismissCallback: KWH error dialog closed (case 13). */
    @Override
    public void onDone() {
        switch (this.type) {
            case 13:
                // extra must be the dialog being closed.
                com.lordevan.KWH.dismissErrorDialogAndReset((com.lordevan.KWH) this.owner, (android.app.Dialog) this.extra);
                break;
            default:
                break;
        }
    }

    /** AdCallback: the ad before the formula screen is over (case 15). */
    @Override
    public void refresh() {
        switch (this.type) {
            case 15:
                // extra must be the Intent for the formula screen. It starts only when the ad step
                // reports back.
                com.lordevan.KWH.startFxIntent((com.lordevan.KWH) this.owner, (android.content.Intent) this.extra);
                break;
            default:
                break;
        }
    }
}
