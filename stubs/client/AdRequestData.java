// Stand-in for GMA's internal AdRequest data: no members are used.
package client;

public final class AdRequestData {
}
