/*
 * Implemented by anything that can turn itself into an org.json JSONObject.
 */
package app.callback;

import org.json.JSONObject;

public interface JsonProvider {
    JSONObject toJson();
}
