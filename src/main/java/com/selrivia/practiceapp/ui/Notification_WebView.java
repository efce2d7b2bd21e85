/*
 * Builds a WebView in code and adds it to the base container. It sets the header from the "title"
 * extra and loads the "url" extra.
 */
package com.selrivia.practiceapp.ui;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the page of a notification: extras url and title.
 */
public class Notification_WebView extends BaseUI {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        header_tv.setText(getIntent().getStringExtra("title"));
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps links that the page follows inside this view instead of
        // handing them to a browser app.
        webView.setWebViewClient(new WebViewClient());
        base_ll.addView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
