/*
 * An interface that declares no methods; InputHolder only stores an instance of it.
 */
package com.lordevan.adapters;

public interface ItemCallback {

}
