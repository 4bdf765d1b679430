// Stand-in for datatransport's TransportBackend: no members are used.
package backend;

public interface g_2 {
}
