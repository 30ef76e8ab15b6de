/*
 * Shows a web page, whose address comes in the "url" extra, under a fixed terms-of-service title,
 * with a back icon that closes the screen. jumpTo is the way in: it puts the address into the
 * intent under the same key that onCreate reads back.
 */
package com.zenvero.easyworld.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.zenvero.easyworld.R;
import com.zenvero.easyworld.base.BaseActivity;

/**
 * Shows a clause or terms page.
 */
public class TermServiceActivity extends BaseActivity {

    public static void jumpTo(Context context, String url) {
        Intent intent = new Intent(context, TermServiceActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ((TextView) findViewById(R.id.tv_title)).setText("服务条款");
        // The back icon only finishes this activity, returning to the screen that called jumpTo.
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        WebView webView = findViewById(R.id.web_view);
        // With a plain WebViewClient set, links clicked in the page load inside this WebView and
        // are not handed to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
