/*
 * Builds a WebView with JavaScript enabled inside the screen's base layout, sets the title from
 * the intent, and loads either a server resource or a bundled asset page.
 */
package com.selrivia.practiceapp.ui;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selrivia.practiceapp.relaseconstant.AppConfig;

/**
 * Shows an HTML page: extras course_name (the title), source ("web" for the server, else the
 * assets) and file_name.
 */
public class Activity_WebView extends BaseUI {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        header_tv.setText(getIntent().getStringExtra("course_name"));
        String fileName = getIntent().getStringExtra("file_name");
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // Setting a plain WebViewClient keeps link navigation inside this view instead of handing
        // it to a browser.
        webView.setWebViewClient(new WebViewClient());
        base_ll.addView(webView);
        if ("web".equals(getIntent().getStringExtra("source"))) {
            // For file_name "a.html", this loads SERVER_URL + "emp/live/resource/pte/a.html"; any
            // other source value, including a missing one, loads the asset page instead.
            webView.loadUrl(AppConfig.SERVER_URL + "emp/live/resource/pte/" + fileName);
        } else {
            webView.loadUrl("file:///android_asset/Interviewprep/src/" + fileName);
        }
    }
}
