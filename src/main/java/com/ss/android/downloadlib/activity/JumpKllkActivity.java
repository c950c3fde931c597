/*
 * Reads a package name and id from the launching intent and hands them to DownloadLauncher. It
 * opens a detail page keyed by the "bk" value when "dl" is set, or a plain detail page otherwise,
 * then finishes unless the "ab" setting asks it to stay.
 */
package com.ss.android.downloadlib.activity;

import android.content.Intent;
import android.text.TextUtils;

import downloader.DownloadLauncher;

import logger.TTLogger;

import helper.ActivityHelper;

import settings.SettingsManager;

public class JumpKllkActivity extends TTDelegateActivity {
    @Override
    protected void d() {
        Intent intent = getIntent();
        if (intent == null) {
            TTLogger.getInstance().log("handleIntent is null");
            ActivityHelper.finishActivity(this);
            return;
        }
        String pkg = intent.getStringExtra("p");
        long id = intent.getLongExtra("id", 0L);
        // A missing "id" extra falls back to 0, so a zero id is treated the same as an absent one
        // and the activity closes at once.
        if (TextUtils.isEmpty(pkg) || id == 0L) {
            TTLogger.getInstance().log("getPackage or id is null");
            ActivityHelper.finishActivity(this);
            return;
        }
        boolean launchDownload = intent.getBooleanExtra("dl", false);
        String url = intent.getStringExtra("bk");
        // The keyed detail path is taken only when "dl" is true and "bk" is non-empty; otherwise
        // the plain path runs.
        if (launchDownload & !TextUtils.isEmpty(url)) {
            DownloadLauncher.openDetailWithKey(this, pkg, id, url, true);
            ActivityHelper.finishActivity(this);
        } else {
            int abtest = SettingsManager.getSettings().optInt("ab", 0);
            DownloadLauncher.openDetail(this, pkg, id, abtest == 1);
            // With "ab" equal to 1 the activity is left open here and is closed later by onPause.
            if (abtest != 1) {
                ActivityHelper.finishActivity(this);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Finishing on every pause closes the activity as soon as anything covers it, including
        // the kept-open case above.
        ActivityHelper.finishActivity(this);
    }
}
