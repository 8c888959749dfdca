package com.gallero.xlabel.page.web;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.gallero.xlabel.R;
import com.gallero.xlabel.config.XlabelActivity;

/**
 * Shows the web page at the extra "webViewUrl" under the extra "title" (user agreement, privacy
 * policy). Links open inside the page view.
 */
public class MainWebViewActivity extends XlabelActivity {

    @Override
    protected int layoutId() {
        return R.layout.activity_main_web_view;
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        WebView webView = findViewById(R.id.web_view);
        // Without a WebViewClient, tapped links would open an outside browser. This one keeps them
        // in the view.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("webViewUrl"));
    }
}
