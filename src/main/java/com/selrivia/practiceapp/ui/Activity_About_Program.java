/*
 * Sets up the shared navigation drawer with the app version, then loads a programme page from
 * AppConfig.SERVER_URL into a WebView. Unlike the asset-based about screen, links stay inside this
 * WebView: both shouldOverrideUrlLoading overloads return false, and they also show an alert when
 * AppEngine's network reports no connection. A progress dialog appears on the first onLoadResource
 * and is dismissed in onPageFinished, and the WebView is disabled in between. A load error on the
 * main page dismisses the dialog, shows a toast and closes the activity.
 */
package com.selrivia.practiceapp.ui;

import android.app.ProgressDialog;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.material.navigation.NavigationView;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.network.Network;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.syncmgr.SyncManger;
import com.pearson.warmup.R;
import com.selrivia.practiceapp.relaseconstant.AppConfig;

public class Activity_About_Program extends BaseUI {
    /**
     * Assigned in onCreate. The client callbacks use this field, not their view argument, to
     * toggle the enabled state.
     */
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_program);

        // drawer is inherited from BaseUI. The close-button listener below uses it, so it must be
        // set first.
        drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.navigation);
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(this);

        // The returned instance is not kept here.
        SyncManger.getInstance(this);

        // Any exception while reading the package info or finding the version item is printed, and
        // the item keeps the title from the layout.
        try {
            // get menu from navigationView
            Menu menu = navigationView.getMenu();
            PackageInfo pInfo = mContext.getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;
            MenuItem navFooBar = menu.findItem(R.id.version);
            navFooBar.setTitle("V " + version);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }

        View headerView = navigationView.getHeaderView(0);
        ImageView close = (ImageView) headerView.findViewById(R.id.close_menu);
        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closes the drawer attached at the end edge of the layout.
                drawer.closeDrawer(Gravity.END);

            }
        });

        webView = (WebView) findViewById(R.id.web_view);
        // The relative path is appended with no separator, so SERVER_URL has to end with a slash
        // to form a valid address.
        webView.loadUrl(AppConfig.SERVER_URL + "emp/live/resource/pte/about_programme.html");
        webView.setWebViewClient(new WebViewClient() {

            // One dialog per client. It is never set back to null after dismissal, so later loads
            // on this screen, such as followed links, do not show it again.
            ProgressDialog progressDialog = null;

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Network mNetwork = AppEngine.mNetwork;
                // A null network object counts as online, and no alert is shown.
                if (mNetwork != null && !mNetwork.isNetworkAvailable()) {
                    createCustomAlert(ReleaseConstant.APPNAME, "Please check your network connection or try again later.");

                }

                // Returning false lets the WebView load the link itself even when offline, because
                // the alert does not stop the load. If that load fails on the main page,
                // onReceivedError closes the screen.
                return false;
            }

            // Older String overload. Like the request overload, it returns false, so the WebView
            // loads the link. When offline, the alert is shown as well.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Network mNetwork = AppEngine.mNetwork;
                if (mNetwork != null && !mNetwork.isNetworkAvailable()) {
                    createCustomAlert(ReleaseConstant.APPNAME, "Please check your network connection or try again later.");

                }
                return false;
            }


            @Override
            public void onLoadResource(WebView view, String url) {

                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(mContext);
                    progressDialog.setMessage("Loading please wait...");
                    progressDialog.show();
                    // The view stays disabled until onPageFinished enables it again.
                    webView.setEnabled(false);

                }

            }

            // A load error of the page itself shows a toast and closes the screen. This covers both
            // the request overload and the older error-code overload below.
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Sub-resource errors are ignored, so only a failure of the page itself closes the
                // screen.
                if (!request.isForMainFrame()) return;
                if (progressDialog != null) progressDialog.dismiss();

                Toast.makeText(mContext, "Please check your network connection or try again later.", Toast.LENGTH_LONG).show();
                finish();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // This overload has no main-frame check, so any error reported through it closes
                // the screen.
                if (progressDialog != null) progressDialog.dismiss();

                Toast.makeText(mContext, "Please check your network connection or try again later.", Toast.LENGTH_LONG).show();

                finish();
            }

            @Override
            public void onPageFinished(WebView view, final String url) {
                if (progressDialog != null) progressDialog.dismiss();
                webView.setEnabled(true);
            }
        });
    }
}
