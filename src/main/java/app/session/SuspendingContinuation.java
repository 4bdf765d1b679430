/*
 * A Kotlin coroutine frame for DependencyRegistry.collectSubscribers. Its fields hold that
 * function's locals, its last result and its resume label across suspension points.
 */
package app.session;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.Iterator;
import java.util.Map;

import kotlinx.coroutines.sync.Mutex;

public final class SuspendingContinuation extends ContinuationImpl {

    public Map pendingDependencies;

    public Iterator subscriberIterator;
    public SubscriberKey currentSubscriber;

    public Mutex currentMutex;
    public Map subscribers;

    public Object savedValue;
    public Object result;
    /**
     * The top bit is set on resumption; the remaining bits hold the suspension point
     * collectSubscribers resumes at.
     */
    public int label;

    public final DependencyRegistry owner;

    public SuspendingContinuation(DependencyRegistry owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    // Flags the continuation as resumed before re-entering the suspend function.
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        return owner.collectSubscribers(this);
    }
}
