// Stand-in for GMA's FullScreenContentCallback (with Preconditions.checkNotNull beside the events): the four events as no-ops.
package callback;

public abstract class ContentListener {
    public void onContentClicked() {
    }

    public void onContentDismissed() {
    }

    public void onContentFailedToShow() {
    }

    public void onContentShown() {
    }

    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }
}
