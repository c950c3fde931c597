// Stand-in for the ad SDK's download library, which no registry serves:
// one shared settings object, empty until callers put values into it.
package settings;

import org.json.JSONObject;

public final class SettingsManager {

    private static final JSONObject SETTINGS = new JSONObject();

    private SettingsManager() {
    }

    public static JSONObject getSettings() {
        return SETTINGS;
    }
}
