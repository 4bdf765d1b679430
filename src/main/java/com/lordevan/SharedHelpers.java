package com.lordevan;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Static helpers shared by several callers.
 */
public final class SharedHelpers {
    private SharedHelpers() {
    }

    /**
     * Inflates a row layout with the parent's context.
     */
    public static View inflate(ViewGroup parent, int layoutId, ViewGroup root, boolean attach) {
        // The inflater uses the parent's context, so it takes the parent's theme. With attach
        // false, root only supplies the layout params.
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, root, attach);
    }

    /**
     * Joins two texts (a + b).
     */
    public static String concat(String a, String b) {
        // A null argument is appended as the text "null".
        return a + b;
    }

    /**
     * Name of a backend response status (1 OK, 2 TRANSIENT_ERROR, 3 FATAL_ERROR, 4 INVALID_PAYLOAD).
     */
    public static String statusName(int status) {
        switch (status) {
            case 1:
                return "OK";
            case 2:
                return "TRANSIENT_ERROR";
            case 3:
                return "FATAL_ERROR";
            case 4:
                return "INVALID_PAYLOAD";
            default:
                // An unknown status returns the text "null", not a null reference.
                return "null";
        }
    }
}
