/*
 * Hooks that decide whether a download task is intercepted, with or without a cw argument, and
 * then handle it.
 */
package app.callback;

import com.ss.android.socialbase.downloader.ae.cw;

import download.DownloadTask;

public interface DownloadInterceptor {
    boolean shouldIntercept(DownloadTask task);

    boolean shouldInterceptWith(DownloadTask task, cw info);

    boolean onIntercept(DownloadTask task, cw info);
}
