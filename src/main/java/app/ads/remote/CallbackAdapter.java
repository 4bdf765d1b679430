package app.ads.remote;

import com.lordevan.adapters.ItemCallback;

/**
 * Callback dispatcher: {@code new CallbackAdapter(case, owner)}. Case 27: the InputAdapter's
 * callback kept by each InputHolder; nothing calls it.
 */
public final class CallbackAdapter implements ItemCallback {
    public final int type;
    public final Object owner;

    /**
     * The case number picks the behaviour. owner is kept as given, with no check on its type.
     */
    public CallbackAdapter(int type, Object owner) {
        this.type = type;
        this.owner = owner;
    }
}
