// Stand-in for OneSignal Continue.none(): a continuation that ignores its result.
package g4;

public final class a_2 {
}
