/*
 * A value holder pairing a coroutine Mutex with an optional Subscriber, with equals, hashCode and
 * toString over both fields. subscriber starts as null and can be reassigned, which changes the
 * hash. It should not change while the object sits in a hash-based collection.
 */
package app.session;

import kotlin.jvm.internal.Intrinsics;

import app.subscription.Subscriber;

import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexImpl;

public final class Dependency {
    public final Mutex mutex;
    public Subscriber subscriber;

    public Dependency(MutexImpl mutex) {
        this.mutex = mutex;
        subscriber = null;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Dependency)) {
            return false;
        }
        Dependency other = (Dependency) o;
        if (!Intrinsics.areEqual(mutex, other.mutex)) {
            return false;
        }
        if (!Intrinsics.areEqual(subscriber, other.subscriber)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A null subscriber adds 0, so an unset Dependency hashes to mutex.hashCode() * 31.
        int result = mutex.hashCode() * 31;
        Subscriber currentSubscriber = subscriber;
        return result + (currentSubscriber == null ? 0 : currentSubscriber.hashCode());
    }

    @Override
    public final String toString() {
        return "Dependency(mutex=" + mutex + ", subscriber=" + subscriber + ")";
    }
}
