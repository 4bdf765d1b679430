// Stand-in for GMA's IOnAdInspectorClosedListener: no calls are used.
package app.ads.init;

public interface AdInspectorClosedListener {
}
