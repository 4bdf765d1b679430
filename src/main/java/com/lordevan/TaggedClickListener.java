/*
 * One click listener for three uses, where the mode decides how owner and data are cast. Mode 0
 * treats them as KWHCalculator and Dialog and closes the app. Mode 1 treats them as an
 * ItemViewHolder and the clicked View and toggles the row's expandable container. Any other mode
 * treats them as SupportHelper and Context and opens the terms page. An owner or data object of
 * the wrong type for the mode throws ClassCastException when clicked.
 */
package com.lordevan;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lordevan.adapters.ExpandCollapseAnimation;
import com.lordevan.adapters.ItemViewHolder;
import com.lordevan.adapters.MenuAdapter;

import app.kwh.support.SupportHelper;

public final class TaggedClickListener implements View.OnClickListener {
    public final int mode;
    public final Object owner, data;

    public TaggedClickListener(Object owner, int mode, Object data) {
        this.mode = mode;
        this.owner = owner;
        this.data = data;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int mode = this.mode;
        Object data = this.data;
        Object owner = this.owner;
        switch (mode) {
            case 0:
                KWHCalculator kWHCalculator = (KWHCalculator) owner;
                Dialog dialog = (Dialog) data;
                int i = KWHCalculator.DEFAULT_FLAG;
                // finishAffinity runs before the dialog is dismissed.
                kWHCalculator.finishAffinity();
                dialog.dismiss();
                return;
            case 1:
                ItemViewHolder itemViewHolder = (ItemViewHolder) owner;
                View clickedView = (View) data;
                View container = itemViewHolder.container;
                int visibility = container.getVisibility();
                View badge = itemViewHolder.badge;
                MenuAdapter adapter = itemViewHolder.adapter;
                // Visibility 0 is View.VISIBLE, so this branch expands a hidden container. Rows
                // whose adapter flag is "1" never expand or collapse, but they still report the
                // click below.
                if (visibility != 0) {
                    String selected = (String) adapter.flags.get(itemViewHolder.getPosition());
                    if (!selected.equals("1")) {
                        badge.animate().rotation(90.0f).start();
                        // EXACTLY at the parent's width with UNSPECIFIED height measures the
                        // container's full expanded height.
                        container.measure(View.MeasureSpec.makeMeasureSpec(((View) container.getParent()).getWidth(), 1073741824), View.MeasureSpec.makeMeasureSpec(0, 0));
                        int measuredHeight = container.getMeasuredHeight();
                        // The height starts at 1 pixel so the view is shown yet nearly closed when
                        // the expand animation begins.
                        container.getLayoutParams().height = 1;
                        container.setVisibility(0);
                        ExpandCollapseAnimation expandAnimation = new ExpandCollapseAnimation(container, measuredHeight, 0);
                        // Duration in milliseconds equals the height in dp; 300 px at density 2.0
                        // gives 150 ms.
                        expandAnimation.setDuration((long) (measuredHeight / container.getContext().getResources().getDisplayMetrics().density));
                        container.startAnimation(expandAnimation);
                    }
                } else if (!adapter.flags.get(itemViewHolder.getPosition()).equals("1")) {
                    badge.animate().rotation(0.0f).start();
                    int measuredHeight = container.getMeasuredHeight();
                    ExpandCollapseAnimation collapseAnimation = new ExpandCollapseAnimation(container, measuredHeight, 1);
                    collapseAnimation.setDuration((long) (measuredHeight / container.getContext().getResources().getDisplayMetrics().density));
                    container.startAnimation(collapseAnimation);
                }
                // The item click callback runs on every mode 1 click, whether or not the row
                // animated.
                adapter.clickListener.onItemClick(clickedView, itemViewHolder.getPosition());
                return;
            default:
                SupportHelper supportHelper = (SupportHelper) owner;
                Context context = (Context) data;
                supportHelper.getClass();
                String url = context.getString(R.string.terms_and_conditions_url);
                String title = context.getResources().getString(R.string.terms_and_conditions);
                // The terms URL and title strings travel to UrlOpenActivity as the "url" and
                // "title" extras.
                Intent intent = new Intent(context, UrlOpenActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", title);
                context.startActivity(intent);
                return;
        }
    }
}
