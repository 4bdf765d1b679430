package com.lordevan.adapters;

/**
 * Marker type for the callback InputHolder keeps (CallbackAdapter, also named InputItemHandler).
 */
public interface ItemCallback {

}
