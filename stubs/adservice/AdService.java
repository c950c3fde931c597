// Stand-in for the app's ad service: ad SDKs are not rebuilt, so this shows no ads and
// lets the project's code run as if every ad were skipped.
package adservice;

import android.app.Activity;
import android.view.ViewGroup;

public final class AdService {

    private AdService() {
    }

    /** Shows no banner: nothing is added to the container. */
    public static void showBanner(Activity activity, ViewGroup container) {
    }

    /** Shows no interstitial and reports it closed at once, on the calling thread. */
    public static void showInterstitial(Activity activity, Runnable onClosed) {
        if (onClosed != null) {
            onClosed.run();
        }
    }
}
