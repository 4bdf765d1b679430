package com.lordevan.adapters;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import m0.X_2;

/**
 * Stops the parent from taking horizontal drags so a nested list keeps scrolling.
 */
public final class ParentTouchListener implements X_2 {

    @Override
    public final boolean a(RecyclerView recyclerView, MotionEvent motionEvent) {
        // Action 2 is ACTION_MOVE. Returning false lets the child still handle the event.
        if (motionEvent.getAction() == 2) {
            recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
        }
        return false;
    }

    @Override
    public final void b(MotionEvent motionEvent) {

    }
}
