// Stand-in for grpc's ChannelLogger: no members are used.
package resolver;

public abstract class LogChannel {
}
