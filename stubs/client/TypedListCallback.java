// Stand-in for the GMA IInitializationCallback receiver: gets the adapter status list.
package client;

import java.util.List;

public interface TypedListCallback {
    void sendTypedList(List list);
}
