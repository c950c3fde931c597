package app.callback;

import com.ss.android.socialbase.downloader.ae.cw;

import download.DownloadTask;

/**
 * Lets a download be intercepted before normal handling.
 */
public interface DownloadInterceptor {
    boolean shouldIntercept(DownloadTask param);

    boolean shouldInterceptWith(DownloadTask param, cw info);

    boolean onIntercept(DownloadTask param, cw info);
}
