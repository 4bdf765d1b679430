/*
 * Immutable value that pairs a nonzero status code with a wait time in milliseconds, with
 * value-based equality, hashing and a readable string form.
 */
package backend;

import com.lordevan.SharedHelpers;

public final class BackendResponse {
    public final int status;
    public final long nextRequestWaitMillis;

    /**
     * A status of 0 is rejected with NullPointerException, so 0 works as the absent value. Any
     * nonzero status and any wait, including a negative one, is accepted.
     */
    public BackendResponse(int status, long nextRequestWaitMillis) {
        if (status != 0) {
            this.status = status;
            this.nextRequestWaitMillis = nextRequestWaitMillis;
            return;
        }
        throw new NullPointerException("Null status");
    }

    @Override
    public final boolean equals(Object obj) {
        boolean equal;
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof BackendResponse)) {
            return false;
        }
        BackendResponse backendResponse = (BackendResponse) obj;
        if (!UnboxedEnum.areEqual(this.status, backendResponse.status) || this.nextRequestWaitMillis != backendResponse.nextRequestWaitMillis) {
            equal = false;
        } else {
            equal = true;
        }
        return equal;
    }

    @Override
    public final int hashCode() {
        // Mixes status and wait using the multiplier 1000003. The long is folded by XOR of its
        // high and low 32 bits; a wait of 1 folds to 1, and 2^32 also folds to 1. Equal objects
        // therefore always hash alike, as equals requires.
        int hash = (UnboxedEnum.hash(this.status) ^ 1000003) * 1000003;
        long waitMillis = this.nextRequestWaitMillis;
        return hash ^ ((int) (waitMillis ^ (waitMillis >>> 32)));
    }

    @Override
    public final String toString() {
        return "BackendResponse{status=" + SharedHelpers.statusName(this.status) + ", nextRequestWaitMillis=" + this.nextRequestWaitMillis + "}";
    }
}
