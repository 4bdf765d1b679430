/*
 * Gson type token for a list of maps from String to String.
 */
package com.lordevan;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;
import java.util.List;

class UnitListType extends TypeToken<List<LinkedHashMap<String, String>>> {
    public UnitListType() {}
}
