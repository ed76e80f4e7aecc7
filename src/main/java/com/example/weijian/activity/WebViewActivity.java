/*
 * Single-page web screen. The title is applied in setRootView once the bar exists, and initData
 * loads the page after initView has configured the WebView.
 */
package com.example.weijian.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.weijian.BaseTitleActivity;
import com.example.weijian.R;

/**
 * Shows the page of the "url" extra under the "title" extra.
 */
public class WebViewActivity extends BaseTitleActivity {
    private WebView webView;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_webview);
        setTitle(getIntent().getStringExtra("title"));
    }

    @Override
    public void initView() {
        webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing URLs
        // to another app.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void initData() {
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
