/*
 * An immutable wrapper around a session id string; two instances are equal when their ids are
 * equal.
 */
package app.session;

import kotlin.jvm.internal.Intrinsics;

public final class SessionDetails {
    public final String sessionId;

    public SessionDetails(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SessionDetails)) {
            return false;
        }
        SessionDetails other = (SessionDetails) o;
        if (!Intrinsics.areEqual(sessionId, other.sessionId)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // sessionId must be non-null here, because its hashCode is called directly, although
        // equals tolerates null ids.
        return sessionId.hashCode();
    }

    @Override
    public final String toString() {
        return "SessionDetails(sessionId=" + sessionId + ")";
    }
}
