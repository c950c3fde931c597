/*
 * Sends a signed form POST, or uploads file bytes with a name and a bizId, and reports the result
 * through a ResultCallback.
 */
package app.callback;

import java.util.Map;

public interface NetworkClient {
    void postForm(String url, String sign, Map<String, Object> params, ResultCallback callback);


    void uploadFile(String url,
                    byte[] fileBytes,
                    String fileName,
                    int bizId,
                    ResultCallback callback);
}
