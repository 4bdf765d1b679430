/*
 * Holds one AdManager reference, set once at construction, and nothing else.
 */
package com.lordevan.ads;

public final class AdStateHolder {

    public final AdManager manager;

    public AdStateHolder(AdManager adManager) {
        this.manager = adManager;
    }

}
