/*
 * Lets a caller cancel a download or switch its paused state on and off.
 */
package app.callback;

public interface DownloadControl {
    void cancel();

    void setPaused(boolean paused);
}
