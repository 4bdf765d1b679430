/*
 * Supplies a ViewPager with one ImageView per drawable, created when the pager asks for a page and
 * removed when it drops it. context and drawables must be set before the adapter is attached,
 * since getCount and instantiateItem read them.
 */
package app.calc;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

public final class ImagePagerAdapter extends PagerAdapter {
    public Context context;

    public Drawable[] drawables;

    public String[] titles;

    @Override
    public int getCount() {
        return drawables.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key is its ImageView itself, so the view and key are matched by identity.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setImageDrawable(drawables[position]);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
