// Stand-in for grpc's NameResolver.ServiceConfigParser: no members are used.
package config;

public abstract class ServiceConfigReader {
}
