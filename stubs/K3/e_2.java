// Stand-in for Firebase ConfigContainer: holds the config values (a) it was made with.
package K3;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;

public final class e_2 {
    public static final Date g = new Date(0L);
    public final JSONObject a;

    public e_2(JSONObject configs, Date fetchTime, JSONArray abtExperiments, JSONObject personalization, long templateVersion) throws JSONException {
        this.a = configs;
    }
}
