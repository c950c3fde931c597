/*
 * Receives a clicked download item together with its DownloadConfig and DownloadInfo.
 */
package app.callback;

import download.DownloadConfig;
import download.DownloadInfo;
import download.DownloadTask;

public interface DownloadItemClickListener {
    /**
     * 下载项点击回调
     * @param task 下载项数据
     */
    void onItemClick(DownloadTask task, DownloadConfig config, DownloadInfo info);
}
