package delegates;

/**
 * Helper delegate (no members used).
 */
public interface HelperDelegate {
}
