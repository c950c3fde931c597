package app.callback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import download.DownloadInfo;
import download.DownloadStatusCallback;
import download.DownloadTask;
import model.DownloadState;

/**
 * No-op callback implementation; extend it to override only the events needed.
 */
public class EmptyDownloadListener implements DownloadStatusCallback {
    @Override
    public void onDownloadStart(@NonNull DownloadTask param, @Nullable DownloadInfo info) {

    }

    @Override
    public void onDownloadPaused(DownloadState packageName, int progress) {

    }

    @Override
    public void onDownloadFailed(DownloadState packageName) {

    }

    @Override
    public void onDownloadFinished(DownloadState packageName) {

    }

    @Override
    public void onInstalled(DownloadState packageName) {

    }

    @Override
    public void onIdle() {

    }

    @Override
    public void onDownloadActive(DownloadState packageName, int progress) {

    }
}
