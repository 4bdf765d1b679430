// Stand-in for grpc's SynchronizationContext: no members are used.
package resolver;

public final class SyncQueue {
}
