/*
 * Shows an instruction slide page from the app assets in a WebView that sizes itself to its
 * content. When the page finishes, the client runs JavaScript that passes the body height to
 * resize. resize is exposed to the page under the name "MyApp". The login and signup buttons route
 * through openNextScreen.
 */
package com.selrivia.practiceapp.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.pearson.warmup.R;

public class Activity_Landing extends BaseUI {

    private WebView mInstruction_view=null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landing);
        mInstruction_view=findViewById(R.id.introduction_view);
        WebSettings webSettings = mInstruction_view.getSettings();
        webSettings.setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        webSettings.setBuiltInZoomControls(false);

        mInstruction_view.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                // "MyApp" must match the addJavascriptInterface name below. The call runs only
                // after the page loads, when the interface is already registered.
                mInstruction_view.loadUrl("javascript:MyApp.resize(document.body.getBoundingClientRect().height)");
                super.onPageFinished(view, url);
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        // Exposes this activity's @JavascriptInterface methods, here resize, to the loaded page.
        mInstruction_view.addJavascriptInterface(this, "MyApp");

        mInstruction_view.loadUrl("file:///android_asset/"+"Interviewprep/src/instruction/slide.html");



    }

    /**
     * Any view id other than the two buttons starts nothing.
     */
    public void openNextScreen(View v){
        Intent intent;
        switch (v.getId()){
            case R.id.login_btn:
                intent = new Intent(Activity_Landing.this, Activity_B2CLogin.class);
                 startActivity(intent);
                break;
            case R.id.signup_btn:
                intent = new Intent(Activity_Landing.this, Activity_B2CSignUp.class);
                startActivity(intent);
                break;
        }
    }
    @JavascriptInterface
    public void resize(final float height) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels, (int)(height * getResources().getDisplayMetrics().density ));
                // -1 equals RelativeLayout.TRUE, which turns on centering.
                params.addRule(RelativeLayout.CENTER_IN_PARENT,-1);
                mInstruction_view.setLayoutParams(params);
            }
    });

    }
}
