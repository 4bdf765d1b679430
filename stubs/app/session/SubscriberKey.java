// Stand-in for Firebase Sessions' SessionSubscriber.Name: no members are used.
package app.session;

public final class SubscriberKey {
}
