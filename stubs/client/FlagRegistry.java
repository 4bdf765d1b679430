// Stand-in for the GMA flag registry: the lists every flag and every experiment flag are added to.
package client;

import java.util.ArrayList;
import java.util.List;

public final class FlagRegistry {
    public static final FlagRegistry INSTANCE = new FlagRegistry();
    public final Store store = new Store();

    public static final class Store {
        public final List flags = new ArrayList();
        public final List experimentFlags = new ArrayList();
    }
}
