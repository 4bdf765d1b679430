// Stand-in for the ads SDK's object wrapper: wraps one object (the activity an ad shows on) as a binder.
package L1;

public final class b_2 extends app.ads.wrapper.ObjectWrapper {
    public final Object wrapped;

    public b_2(Object wrapped) {
        this.wrapped = wrapped;
    }
}
