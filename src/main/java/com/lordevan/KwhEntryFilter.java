/*
 * Raw Predicate that casts each element to Map.Entry and returns KWH.isEntryValueEmpty for it.
 */
package com.lordevan;

import java.util.Map;
import java.util.function.Predicate;

public final class KwhEntryFilter implements Predicate {
    @Override
    public boolean test(Object entry) {
        return KWH.isEntryValueEmpty((Map.Entry) entry);
    }
}
