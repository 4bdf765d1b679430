/*
 * An interface that declares no methods.
 */
package com.lordevan.adapters;

public interface AdapterEvents {

}
