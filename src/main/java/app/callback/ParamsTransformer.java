/*
 * Takes a parameter map and returns the map to use in its place.
 */
package app.callback;

import java.util.Map;

public interface ParamsTransformer {
    Map<String, Object> transformParams(Map<String, Object> params);
}
