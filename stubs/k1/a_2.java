// Stand-in for datatransport's Clock: no members are used.
package k1;

public interface a_2 {
}
