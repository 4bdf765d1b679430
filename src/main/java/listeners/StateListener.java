package listeners;

/**
 * Selection/expansion state listener (no members used).
 */
public interface StateListener {
}
