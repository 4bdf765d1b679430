// Stand-in for the GMA mediation adapter creator: holds nothing, as no mediation adapter can be had.
package app.ads.remote;

public final class AdapterListener {
}
