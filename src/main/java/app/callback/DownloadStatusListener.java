/*
 * Notified with a non-null DownloadEvent when a download starts and when it stops.
 */
package app.callback;

import androidx.annotation.NonNull;

import model.DownloadEvent;

public interface DownloadStatusListener {
    void onStart(@NonNull DownloadEvent event);

    void onStop(@NonNull DownloadEvent event);
}
