package com.lordevan.adapters;

/**
 * Marker type; holders cast it to RowClickListener before calling it.
 */
public interface InputListener {

}
