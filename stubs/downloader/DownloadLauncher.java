// Stand-in for the ad SDK's download library, which no registry serves:
// opens no detail page; each call is only logged.
package downloader;

import android.content.Context;

import logger.TTLogger;

public final class DownloadLauncher {

    private DownloadLauncher() {
    }

    /** Opens nothing; returns false. */
    public static boolean openDetailWithKey(Context context, String packageName, long id, String key,
                                            boolean fromJump) {
        TTLogger.getInstance().log("openDetailWithKey package=" + packageName + " id=" + id
                + " key=" + key + " fromJump=" + fromJump + " (no detail page in stand-in)");
        return false;
    }

    /** Opens nothing; returns false. */
    public static boolean openDetail(Context context, String packageName, long id, boolean keepActivity) {
        TTLogger.getInstance().log("openDetail package=" + packageName + " id=" + id
                + " keepActivity=" + keepActivity + " (no detail page in stand-in)");
        return false;
    }
}
