/*
 * Callback contract with one action, refresh, which takes no arguments and returns nothing.
 */
package com.lordevan.ads;

public interface AdCallback {
	void refresh();
}
