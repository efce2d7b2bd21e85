/*
 * Shows a bundled HTML page from the app's assets in a WebView with JavaScript and DOM storage
 * enabled. A custom WebViewClient sends each link the page tries to follow to an outside
 * ACTION_VIEW activity. If AppEngine's network reports no connection, it shows an alert instead.
 * The client also ties a progress dialog to loading: the first onLoadResource shows it and
 * disables the view, and onPageFinished dismisses it and enables the view again. A load error on
 * the main page dismisses the dialog, shows a toast and finishes the activity.
 */
package com.selrivia.practiceapp.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.Toast;

import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.network.Network;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.pearson.warmup.R;

public class Activity_AboutBEC  extends BaseUI {

    /**
     * The client's callbacks reach this field through the enclosing instance to disable and
     * re-enable the view around loading.
     */
    public WebView mWebView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_bec);


        ImageButton back_btn = (ImageButton) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Finishes only this activity, returning to whichever screen started it.
                Activity_AboutBEC.this.finish();
            }
        });

        mWebView = (WebView) findViewById(R.id.web_view);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        webSettings.setBuiltInZoomControls(false);
        mWebView.getSettings().setDomStorageEnabled(true);

        mWebView.setWebViewClient(new WebViewClient() {

            // Created once per client. Because of the null check in onLoadResource, only the first
            // resource load shows a dialog. The field is never reset to null after dismissal, so
            // later loads show none.
            ProgressDialog progressDialog = null;

            // links are opened outside the app instead of in this WebView
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                Network mNetwork = AppEngine.mNetwork;
                // A null network object is treated as online, so the link still opens outside the
                // app.
                if(mNetwork!=null && !mNetwork.isNetworkAvailable())
                {
                    createCustomAlert(ReleaseConstant.APPNAME,"Please check your network connection or try again later.");

                }

                else {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(request.getUrl().toString()));
                    startActivity(intent);
                }
                // Returning true in both branches stops the WebView from loading the link itself,
                // so an offline tap leaves the current page in place.
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                Network mNetwork = AppEngine.mNetwork;
                if(mNetwork!=null && !mNetwork.isNetworkAvailable())
                {
                    createCustomAlert(ReleaseConstant.APPNAME,"Please check your network connection or try again later.");

                }
                else
                {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url));
                    startActivity(intent);
                }
                return true;
            }


            @Override
            public void onLoadResource(WebView view, String url){

                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(mContext);
                    progressDialog.setMessage("Loading please wait...");
                    progressDialog.show();
                    // The view stays disabled until onPageFinished enables it again.
                    mWebView.setEnabled(false);

                }

            }

            // A load error of the page itself closes the screen after a toast. This overload is
            // used on newer API levels, and the int-code one below on older ones.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Errors from sub-resources such as images or scripts are ignored, so one broken
                // asset does not close the screen.
                if (!request.isForMainFrame()) return;
                if (progressDialog != null) progressDialog.dismiss();

                Toast.makeText(mContext, "Please check your network connection or try again later.", Toast.LENGTH_LONG).show();
                finish();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Unlike the request overload, this one has no main-frame check, so any error it
                // reports closes the screen.
                if (progressDialog != null) progressDialog.dismiss();

                Toast.makeText(mContext, "Please check your network connection or try again later.", Toast.LENGTH_LONG).show();

                finish();
            }

            @Override
            public void onPageFinished(WebView view, final String url) {
                if (progressDialog!=null) progressDialog.dismiss();
                mWebView.setEnabled(true);
            }
        });

        mWebView.loadUrl("file:///android_asset/Interviewprep/src/BEC_AboutUS.html");



    }


}
