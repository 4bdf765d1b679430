/*
 * Runnable that shows the popup through KWH.showPopupAtLocation with the anchor view, the location
 * array and the fixed arguments -20 and 0, so placement happens only when the task runs.
 */
package com.lordevan;

import android.graphics.Point;
import android.view.View;
import android.widget.PopupWindow;

public final class PopupPositionTask implements Runnable {
    public final View anchor;
    public final Point[] location;
    public final PopupWindow popup;

    public PopupPositionTask(View anchor, Point[] location, PopupWindow popup) {
        this.anchor = anchor;
        this.location = location;
        this.popup = popup;
    }

    @Override
    public void run() {
        KWH.showPopupAtLocation(anchor, location, popup, -20, 0);
    }
}
