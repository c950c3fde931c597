/*
 * Turns a byte payload into a new byte array, given a notification count.
 */
package app.callback;

public interface PayloadProcessor {
    byte[] process(byte[] payload, int notificationCount);
}
