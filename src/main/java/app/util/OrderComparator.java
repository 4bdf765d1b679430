package app.util;

import java.util.Comparator;

/**
 * Comparator whose constructor argument picks the ordering.
 * Type 6: Integer keys in ascending natural order.
 */
public final class OrderComparator implements Comparator<Object> {
    public final int type;

    public OrderComparator(int type) {
        this.type = type;
    }

    @Override
    public int compare(Object a, Object b) {
        switch (this.type) {
            case 6:
            default:
                // Every type, not only 6, compares as Integer. Other key types throw
                // ClassCastException, and null keys throw on unboxing.
                return Integer.compare((Integer) a, (Integer) b);
        }
    }
}
