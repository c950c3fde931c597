/*
 * Checks the first-launch consent flow of the main activity. The first start shows a privacy
 * dialog, and pressing its positive button dismisses it and leaves the main screen showing its
 * bird button and wallpaper list. A second start in the same test shows no dialog, so the
 * acceptance carries over to later launches.
 */
package com.zenreria.zdzq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.pmvyvs.jupelwleur.qmyjrpn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void firstLaunchAsksForConsentThenShowsTheMainScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());

        privacy.findViewById(R.id.positive).performClick();
        assertFalse(privacy.isShowing());
        assertFalse(activity.isFinishing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_birds).getVisibility());
        assertTrue(activity.findViewById(R.id.wallpaper_list).isShown());

        // reset() forgets the dialog already recorded, so the null check sees only what the second
        // start shows.
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
