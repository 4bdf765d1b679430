// Stand-in for Firebase ConfigContainer: holds the config values (configs) it was made with.
package com.google.firebase.remoteconfig.internal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;

public final class ConfigContainer {
    public static final Date DEFAULTS_FETCH_TIME = new Date(0L);
    public final JSONObject configs;

    public ConfigContainer(JSONObject configs, Date fetchTime, JSONArray abtExperiments, JSONObject personalization, long templateVersion) throws JSONException {
        // Only configs is kept; Firebase's ConfigContainer also stores the fetch time,
        // experiments, personalization and template version.
        this.configs = configs;
    }
}
