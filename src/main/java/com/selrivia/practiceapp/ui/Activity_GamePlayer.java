/*
 * Plays one locally stored game in a WebView. The "name" extra becomes the header title. The "url"
 * extra is appended to the storage root and loaded as a file URL. A custom WebViewClient checks
 * the network before following links and shows a progress dialog from the first resource load
 * until a page finishes. The header is hidden in landscape and shown in portrait, both at creation
 * and on configuration changes.
 */
package com.selrivia.practiceapp.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.network.Network;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.pearson.warmup.R;

public class Activity_GamePlayer extends BaseUI  {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_launcher);
        Intent intent = getIntent();
        TextView header_name = findViewById(R.id.title_textview);
        header_name.setText(intent.getStringExtra("name"));
        View headerView=findViewById(R.id.header_layout);
        headerView.setBackgroundColor(Color.parseColor(AppConfig.HEADER_BACKGROUND_COLOR));
        web_view = findViewById(R.id.web_view);
        WebSettings settings = web_view.getSettings();
        // Applies header visibility for the starting orientation. onConfigurationChanged repeats
        // this for rotations handled without recreating the activity.
        LayoutInitializaion(getResources().getConfiguration().orientation);
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);

        web_view.setWebViewClient(new WebViewClient() {
            // One dialog per client, created lazily on the first resource request.
            ProgressDialog progressDialog = null;
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, WebResourceRequest request) {
                // When AppEngine.mNetwork is null, no check is made and the link loads.
                Network mNetwork = AppEngine.mNetwork;
                if (mNetwork != null && !mNetwork.isNetworkAvailable()) {
                    // When offline, an alert is shown and the current page stays.
                    createCustomAlert(ReleaseConstant.APPNAME, "Please check your network connection or try again later.");
                } else {
                    view.loadUrl(request.getUrl().toString());
                }
                // Handled here: the WebView does not load the link itself.
                return true;
            }

            @Override
            public void onLoadResource(WebView view, String url) {

                if(progressDialog == null){
                    progressDialog = new ProgressDialog(mContext);
                    progressDialog.setMessage("Loading please wait...");
                    progressDialog.show();
                    // The WebView is disabled until onPageFinished enables it again.
                    web_view.setEnabled(false);
                }

            }

            @Override
            public void onPageFinished(WebView view, String url){
                // dismiss() keeps the instance, so the null check in onLoadResource does not show
                // it again for later loads. The game takes touches again.
                if(progressDialog != null){
                    progressDialog.dismiss();
                }
                web_view.setEnabled(true);
            }

            // Both error callbacks, the request-based one and the older code-based one, have empty
            // bodies, so load errors show no alert.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
            }

            @Override
            public void onReceivedError(final WebView view, int errorCode, String description, final String failingUrl) {
            }
        });
        String model_path= AppConfig.SDCARD_ROOTPATH+intent.getStringExtra("url");
        String url = "file://" + model_path.replaceAll("//","/");
        web_view.loadUrl(url);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LayoutInitializaion(newConfig.orientation);
    }

    public void onBack(View v){
        finish();
    }

    /**
     * Orientations other than landscape or portrait leave the header as it was.
     */
    private void LayoutInitializaion(int orientation) {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            findViewById(R.id.header_layout).setVisibility(View.GONE);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            findViewById(R.id.header_layout).setVisibility(View.VISIBLE);
        }
    }


}
