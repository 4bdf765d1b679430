package calc;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * A card's view, its rounded background and its shadow padding.
 */
public abstract class CardDelegate {
    /**
     * Both fields stay null until something sets them.
     */
    public View cardView;
    public Drawable cardBackground;

    public abstract void setShadowPadding(int left, int top, int right, int bottom);
}
