/*
 * Receives either the response string on success or a Throwable on failure.
 */
package app.callback;

/**
 * 结果回调
 */
public interface ResultCallback {
    void onSuccess(String response);
    void onError(Throwable error);
}
