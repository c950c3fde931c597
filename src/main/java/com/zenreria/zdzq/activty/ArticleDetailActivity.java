/*
 * Screen that shows a title in a QMUI top bar and renders an html string into a TextView; start
 * packs both into the title and html extras, and onCreate reads them back.
 */
package com.zenreria.zdzq.activty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pmvyvs.jupelwleur.qmyjrpn.R;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * Shows a title in the top bar and an html body below it.
 */
public class ArticleDetailActivity extends AppCompatActivity {

    public static void start(Context context, String title, String html) {
        context.startActivity(new Intent(context, ArticleDetailActivity.class)
                .putExtra("title", title)
                .putExtra("html", html));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_detail);
        // Registers with QMUI's default skin manager so that the screen takes part in skin
        // changes.
        QMUISkinManager.defaultInstance(this).register(this);
        QMUITopBarLayout topBar = findViewById(R.id.topbar);
        topBar.setTitle(getIntent().getStringExtra("title"));
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        TextView content = findViewById(R.id.tv_content);
        // FROM_HTML_MODE_COMPACT turns the markup into styled text and separates block elements
        // with single line breaks.
        content.setText(Html.fromHtml(getIntent().getStringExtra("html"), Html.FROM_HTML_MODE_COMPACT));
    }
}
