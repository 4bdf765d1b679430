// Stand-in for grpc's ProxyDetector: no members are used.
package resolver;

public interface ProxyLookup {
}
