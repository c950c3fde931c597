// Stand-in for the ad SDK's download library, which no registry serves:
// download progress callbacks.
package download;

import model.DownloadState;

public interface DownloadStatusCallback {
    void onDownloadStart(DownloadTask task, DownloadInfo info);

    void onDownloadPaused(DownloadState state, int progress);

    void onDownloadFailed(DownloadState state);

    void onDownloadFinished(DownloadState state);

    void onInstalled(DownloadState state);

    void onIdle();

    void onDownloadActive(DownloadState state, int progress);
}
