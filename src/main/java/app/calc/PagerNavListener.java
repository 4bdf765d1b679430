/*
 * Moves a ViewPager one page forward on each click, wrapping from the last page to the first. The
 * modulus uses the drawable count, which must be non-zero and match the adapter's page count.
 */
package app.calc;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public final class PagerNavListener implements View.OnClickListener {
    public final int mode;

    public final ViewPager pager;

    public final Drawable[] drawables;

    public PagerNavListener(ViewPager viewPager, Drawable[] drawables, int mode) {
        this.mode = mode;
        pager = viewPager;
        this.drawables = drawables;
    }

    public final void onClick(View v) {
        int mode = this.mode;
        Drawable[] drawables = this.drawables;
        ViewPager pager = this.pager;
        switch (mode) {
            case 0:
                // With two drawables, page 1 goes to (1 + 1) % 2 = 0.
                int next = pager.getCurrentItem() + 1;
                pager.setCurrentItem(next % drawables.length);
                return;
            default:
                int nextItem = pager.getCurrentItem() + 1;
                pager.setCurrentItem(nextItem % drawables.length);
                return;
        }
    }
}
