package card;

/**
 * Shadow padding of a rounded card.
 */
public final class ShadowInsets {
    private static final double COS_45 = Math.cos(Math.toRadians(45));

    public static float horizontal(float maxShadowSize, float cornerRadius, boolean addPaddingForCorners) {
        if (addPaddingForCorners) {
            // Example: shadow 4 and radius 10 give 4 + 0.293 × 10 = 6.93.
            return (float) (maxShadowSize + (1 - COS_45) * cornerRadius);
        }
        return maxShadowSize;
    }

    public static float vertical(float maxShadowSize, float cornerRadius, boolean addPaddingForCorners) {
        if (addPaddingForCorners) {
            // The vertical inset is 1.5 times the shadow. Shadow 4 gives 6, or 8.93 with radius 10
            // and corner padding.
            return (float) (maxShadowSize * 1.5f + (1 - COS_45) * cornerRadius);
        }
        return maxShadowSize * 1.5f;
    }
}
