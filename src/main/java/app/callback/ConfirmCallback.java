/*
 * Callback reporting a confirm or reject outcome, with a reason string on rejection.
 */
package app.callback;

public interface ConfirmCallback {
    void onConfirm();
    void onReject(String reason);
}
