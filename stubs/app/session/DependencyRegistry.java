// Stand-in for FirebaseSessionsDependencies: no subscriber is ever registered, so collecting gives an empty map at once.
package app.session;

import java.util.Collections;

import kotlin.coroutines.Continuation;

public final class DependencyRegistry {
    public Object collectSubscribers(Continuation continuation) {
        return Collections.emptyMap();
    }
}
