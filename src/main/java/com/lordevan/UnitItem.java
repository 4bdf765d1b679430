package com.lordevan;

import android.widget.PopupWindow;

/**
 * What a row of the unit/option popup reports to: the screen, the popup, the input row's position
 * and the row's view type.
 */
public final class UnitItem {
    public final KWH source;
    public final PopupWindow target;
    public final int index;
    /**
     * index is the input row's position at the time the popup was built. It does not follow later
     * list changes.
     */
    public final int options;

    public UnitItem(KWH source, PopupWindow target, int index, int options) {
        this.source = source;
        this.target = target;
        this.index = index;
        this.options = options;
    }
}
