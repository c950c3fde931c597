/*
 * Implements every DownloadStatusCallback method with an empty body, so a subclass can override
 * only the events it cares about and the rest are silently ignored.
 */
package app.callback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import download.DownloadInfo;
import download.DownloadStatusCallback;
import download.DownloadTask;
import model.DownloadState;

/**
 * The class is not abstract, so it can also be passed as is wherever a callback is required but no
 * reaction is wanted.
 */
public class EmptyDownloadListener implements DownloadStatusCallback {
    @Override
    public void onDownloadStart(@NonNull DownloadTask task, @Nullable DownloadInfo info) {

    }

    @Override
    public void onDownloadPaused(DownloadState state, int progress) {

    }

    @Override
    public void onDownloadFailed(DownloadState state) {

    }

    @Override
    public void onDownloadFinished(DownloadState state) {

    }

    @Override
    public void onInstalled(DownloadState state) {

    }

    @Override
    public void onIdle() {

    }

    @Override
    public void onDownloadActive(DownloadState state, int progress) {

    }
}
