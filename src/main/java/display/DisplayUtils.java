/*
 * Returns the display density factor, for example 2.0 on a 320 dpi screen.
 */
package display;

import android.content.Context;

public class DisplayUtils {
    /** 屏幕密度，用于把 dp 换算成像素 */
    public static float getScale(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
