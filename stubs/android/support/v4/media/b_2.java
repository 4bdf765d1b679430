// Stand-in for GMA's ad manager factory (R8 merged it into android.support.v4.media.b_2): no members are used.
package android.support.v4.media;

public final class b_2 {
}
