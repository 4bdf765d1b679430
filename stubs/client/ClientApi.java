// Stand-in for GMA's ClientApi holder: the ad manager factory it hands to AdManagerCreator.
package client;

public final class ClientApi {
    public static final ClientApi INSTANCE = new ClientApi();
    public final AdManagerFactory factory = new AdManagerFactory();
}
