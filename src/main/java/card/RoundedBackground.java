package card;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A card's rounded background: corner radius, elevation padding and the inset flags.
 */
public abstract class RoundedBackground extends Drawable {
    public float radius;
    public float padding;
    /**
     * Both flags default to false, and radius and padding default to 0.
     */
    public boolean insetForPadding;
    public boolean insetForRadius;

    public abstract void updateBounds(Rect bounds);
}
