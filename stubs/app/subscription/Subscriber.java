// Stand-in for Firebase Sessions' SessionSubscriber: no members are used.
package app.subscription;

public interface Subscriber {
}
