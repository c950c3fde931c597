/*
 * Starts an activity by class with a plain explicit intent and no flags.
 */
package starter;

import android.content.Context;
import android.content.Intent;

public class ActivityStarter {
    public static void start(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }
}
