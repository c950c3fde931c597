// Stand-in for the ad SDK's download library, which no registry serves:
// a logger writing debug lines to logcat.
package logger;

import android.util.Log;

public final class TTLogger {

    private static final TTLogger INSTANCE = new TTLogger();

    private TTLogger() {
    }

    public static TTLogger getInstance() {
        return INSTANCE;
    }

    public void log(String message) {
        Log.d("TTLogger", message);
    }
}
