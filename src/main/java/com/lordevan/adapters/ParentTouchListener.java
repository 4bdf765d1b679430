/*
 * On every move event over a list, asks the list's parent not to intercept touches, so a scroll
 * inside a nested list is not taken over by the scrolling view around it. It always returns false,
 * so the list itself keeps handling the events.
 */
package com.lordevan.adapters;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;


public final class ParentTouchListener implements RecyclerView.OnItemTouchListener {

    @Override
    public final boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
        }
        return false;
    }

    @Override
    public final void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

    }

    @Override
    public final void onRequestDisallowInterceptTouchEvent(boolean disallow) {
    }
}
