/*
 * Timer task that, on each run, posts a PageAdvanceTask to the pager view, so the page change runs
 * on the UI thread instead of on the Timer's own thread.
 */
package app.calc;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.TimerTask;

import pager.PageAdvanceTask;

public final class PagerAutoScrollTask extends TimerTask {
    public static final int START_INDEX = 0;

    public final Drawable[] drawables;

    public final ViewPager pager;

    public PagerAutoScrollTask(ViewPager viewPager, Drawable[] drawablePair) {
        pager = viewPager;
        drawables = drawablePair;
    }

    @Override
    public final void run() {
        View viewV = pager;
        viewV.post(new PageAdvanceTask(viewV, 15, drawables));
    }
}
