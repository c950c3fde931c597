// Stand-in for the ad SDK's download library, which no registry serves:
// activity helpers.
package helper;

import android.app.Activity;

public final class ActivityHelper {

    private ActivityHelper() {
    }

    /** Finishes the activity unless it is null or already finishing. */
    public static void finishActivity(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
