/*
 * Gson-mapped holder for lists of string-keyed maps plus a list of group names. Every list starts
 * empty, so a key missing from the JSON leaves an empty list rather than null.
 */
package com.lordevan.models;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import com.google.gson.annotations.SerializedName;

@Keep
public class FData {
    @SerializedName("ary")
    public List<LinkedHashMap<String, Object>> ary = new ArrayList<>();
    /**
     * grp has no SerializedName, getter or setter, so Gson maps it by its field name.
     */
    public List<LinkedHashMap<String, String>> grp = new ArrayList<>();
    @SerializedName("units")
    public List<LinkedHashMap<String, String>> units = new ArrayList<>();
    @SerializedName("groups")
    public List<String> groups = new ArrayList<>();

    public List<LinkedHashMap<String, Object>> getAry() {
        return this.ary;
    }

    public List<String> getGroups() {
        return this.groups;
    }

    public List<LinkedHashMap<String, String>> getUnits() {
        return this.units;
    }

    /**
     * Setters store the given list itself, so null is accepted and later changes the caller makes
     * to that list show through.
     */
    public void setAry(List<LinkedHashMap<String, Object>> list) {
        this.ary = list;
    }

    public void setGroups(List<String> list) {
        this.groups = list;
    }

    public void setUnits(List<LinkedHashMap<String, String>> list) {
        this.units = list;
    }
}
