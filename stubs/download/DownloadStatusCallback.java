// Stand-in for the ad SDK's download library, which no registry serves:
// download progress callbacks.
package download;

import model.DownloadState;

public interface DownloadStatusCallback {
    void onDownloadStart(DownloadTask param, DownloadInfo info);

    void onDownloadPaused(DownloadState packageName, int progress);

    void onDownloadFailed(DownloadState packageName);

    void onDownloadFinished(DownloadState packageName);

    void onInstalled(DownloadState packageName);

    void onIdle();

    void onDownloadActive(DownloadState packageName, int progress);
}
