package com.lordevan.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Animates a view's height between 0 and the given height.
 */
public final class ExpandCollapseAnimation extends Animation {
    public final int mode;
    public final View view;
    public final int height;


    public ExpandCollapseAnimation(View view,int height, int mode) {
        this.mode= mode;
        this.view = view;
        this.height = height;
    }

    // mode 0 expands the view to its height, any other mode collapses and finally hides it
    @Override
    public final void applyTransformation(float interpolatedTime, Transformation transformation) {
        switch (this.mode) {
            case 0:
                // At the end the height becomes wrap content instead of a fixed value; e.g.
                // height 200 at interpolatedTime 0.5 gives 100.
                this.view.getLayoutParams().height = interpolatedTime == 1.0f ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (this.height * interpolatedTime);
                this.view.requestLayout();
                break;
            default:
                boolean finished = interpolatedTime == 1.0f;
                View view = this.view;
                if (finished) {
                    // At the end the view is set GONE rather than left at height 0.
                    view.setVisibility(View.GONE);
                    break;
                } else {
                    // Shrinks linearly; e.g. height 200 at f=0.25 gives 150.
                    view.getLayoutParams().height = this.height - ((int) (this.height * interpolatedTime));
                    view.requestLayout();
                    break;
                }
        }
    }

    @Override
    public final boolean willChangeBounds() {
        return true;
    }
}
