/*
 * Callback that receives a string tag together with the exception that occurred.
 */
package app.ads.remote;

public interface ErrorCallback {
    void onError(String tag, Exception exception);
}
