package app.calc;

import android.content.Context;
import android.graphics.drawable.Drawable;

import adapter.PagerAdapterBase;

/**
 * Pager adapter holding the context and the images and titles for each page.
 */
public final class ImagePagerAdapter extends PagerAdapterBase {
    public Context context;

    public Drawable[] drawables;

    public String[] titles;
}
