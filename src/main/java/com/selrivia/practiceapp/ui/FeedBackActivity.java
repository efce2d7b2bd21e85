package com.selrivia.practiceapp.ui;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selrivia.practiceapp.relaseconstant.AppConfig;

/**
 * The help desk page.
 */
public class FeedBackActivity extends BaseUI {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        header_tv.setText("Help desk");
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        base_ll.addView(webView);
        webView.loadUrl(AppConfig.SERVER_URL + "emp/live/resource/pte/helpdesk.html");
    }
}
