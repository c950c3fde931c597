package com.zenreria.zdzq.activty;

import android.content.Context;
import android.content.Intent;

import com.pmvyvs.jupelwleur.qmyjrpn.R;

/**
 * The user agreement (type 1) or the privacy policy (type 0), shown like an article.
 */
public class PrivacyActivity extends ArticleDetailActivity {

    public static void launch(Context context, int type) {
        // Any type other than 1 shows the privacy policy.
        String title = type == 1 ? "用户协议" : "隐私政策";
        String text = context.getString(type == 1 ? R.string.user_agreement : R.string.privacy_policy);
        context.startActivity(new Intent(context, PrivacyActivity.class)
                .putExtra("title", title)
                .putExtra("html", text.replace("\n", "<br>")));
    }
}
