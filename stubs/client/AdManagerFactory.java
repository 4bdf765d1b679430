// Stand-in for GMA's ad manager factory: no members are used.
package client;

public final class AdManagerFactory {
}
