/*
 * Exercises the two links and the decline button of the privacy dialog shown on first start. Each
 * link is a clickable span in the dialog message. Clicking it must start PrivacyActivity, and
 * building that activity from the recorded intent must show the expected title and a body
 * containing the expected phrase. Declining closes the dialog and finishes the main activity, and
 * because nothing was accepted, the next start shows the dialog again.
 */
package com.zenreria.zdzq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.pmvyvs.jupelwleur.qmyjrpn.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zenreria.zdzq.activty.PrivacyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PrivacyDialogTest {

    /**
     * Clicks every span whose covered text equals link exactly, brackets included. If no span
     * matches, no activity is started and the intent check that follows fails.
     */
    private static void openLink(MainActivity main, Dialog dialog, String link, String title, String body) {
        Spanned text = (Spanned) ((TextView) dialog.findViewById(R.id.message)).getText();
        for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
            if (link.equals(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString())) {
                span.onClick(null);
            }
        }
        // getNextStartedActivity removes the intent it returns, so the second openLink call sees
        // the intent from its own click.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), intent.getComponent().getClassName());
        PrivacyActivity page = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
        assertEquals(title, ((QMUITopBarLayout) page.findViewById(R.id.topbar)).getTitleView().getText().toString());
        assertTrue(((TextView) page.findViewById(R.id.tv_content)).getText().toString().contains(body));
    }

    @Test
    public void linksOpenTheTextsAndDisagreeClosesTheApp() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView hint = dialog.findViewById(R.id.tvbah);
        assertTrue(hint.isShown());

        openLink(main, dialog, "《用户协议》", "用户协议", "欢迎使用鸟语大全");
        openLink(main, dialog, "《隐私政策》", "隐私政策", "我们重视您的隐私");

        // The decline button's id is spelled "negtive" in the layout.
        dialog.findViewById(R.id.negtive).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(main.isFinishing());
        ShadowDialog.reset();
        // A fresh start after declining shows the dialog again, because declining stored no
        // consent.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
