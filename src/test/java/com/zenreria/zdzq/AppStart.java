/*
 * Launches MainActivity under Robolectric, prints every visible non-empty text of the latest
 * dialog and then of the activity window, and renders each decor view to a PNG. start runs these
 * steps in order, calling idle after the launch and again after the click. That way background
 * work and main-looper posts have run before print and save read the view tree. print and save
 * share no state beyond the views they are given.
 */
package com.zenreria.zdzq;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pmvyvs.jupelwleur.qmyjrpn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/**
 * The start command (not part of `mvn -B test`): mvn -B test -Dtest=AppStart
 * Launches MainActivity under Robolectric, prints the visible texts and writes screenshots to
 * target/start-privacy.png (first launch) and target/start-main.png (after agreeing).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        // setup() takes the activity through create, start and resume, so a dialog shown during
        // launch is already recorded by ShadowDialog once the looper idles.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // getLatestDialog returns the most recently shown dialog; if none was shown it is null and
        // the next line fails with a NullPointerException.
        Dialog privacy = ShadowDialog.getLatestDialog();
        System.out.println("== privacy dialog ==");
        print(privacy.getWindow().getDecorView());
        save(privacy.getWindow().getDecorView(), "target/start-privacy.png");
        // Idling after the click lets whatever the click posts run before the main-screen dump and
        // screenshot are taken.
        privacy.findViewById(R.id.positive).performClick();
        idle();
        System.out.println("== main screen ==");
        print(activity.getWindow().getDecorView());
        save(activity.getWindow().getDecorView(), "target/start-main.png");
    }

    private static void idle() throws InterruptedException {
        // Glide decodes on background threads: let them finish, then run what they posted.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Twenty rounds of idle plus a 50 ms sleep give background work about one second in
            // total; anything still pending after that is missing from the output.
            Thread.sleep(50);
        }
    }

    /**
     * Depth-first walk in which an INVISIBLE or GONE view cuts off its whole subtree, so texts
     * inside a hidden container are never printed even when the children are VISIBLE themselves.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void save(View view, String path) throws Exception {
        // The bitmap size comes from the laid-out view; a width or height of 0 makes createBitmap
        // throw IllegalArgumentException. Under the w360dp-h640dp-xhdpi qualifiers a decor view
        // filling the screen is 720 by 1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality argument is ignored; try-with-resources closes the
            // file even when compress throws.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
