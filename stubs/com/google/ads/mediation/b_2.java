// Stand-in for the GMA mediation banner listener that MediationAppEventListener keeps: no members are used.
package com.google.ads.mediation;

public final class b_2 {
}
