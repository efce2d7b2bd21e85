/*
 * Shows a FAQ page from the server in a WebView, with a navigation drawer that displays the app
 * version. Tapped links never load inside the WebView. With a network they open through
 * ACTION_VIEW in another app, and without one an alert is shown. A progress dialog appears on the
 * first resource load and is dismissed when the page finishes. A main-page load error shows a
 * toast and closes the screen. onDestroy destroys the WebView.
 */
package com.selrivia.practiceapp.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.network.Network;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.syncmgr.SyncManger;
import com.pearson.warmup.R;
import com.selrivia.practiceapp.relaseconstant.AppConfig;

public class Activity_FAQ extends BaseUI {
  RelativeLayout header_layout;
  public WebView mWebView = null;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_faq); 

    drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
    NavigationView nv = (NavigationView) findViewById(R.id.navigation);
    // A null tint list draws menu icons in their own colours.
    nv.setItemIconTintList(null);
    nv.setNavigationItemSelectedListener(this);
    SyncManger.getInstance(Activity_FAQ.this);
    try{
      Menu menu1 = nv.getMenu();
      // Reads the installed versionName for the drawer's version item. Any failure is only
      // printed, so the drawer still works without it.
      String version = mContext.getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
      MenuItem versioitem = menu1.findItem(R.id.version);
      versioitem.setTitle("V "+version);
    }catch (Exception ee){
      System.out.println(ee.getMessage());
    }
    View hdr_v= nv.getHeaderView(0);
    ImageView close_menu=(ImageView)hdr_v.findViewById(R.id.close_menu);
    close_menu.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        drawer.closeDrawer(Gravity.END);
      }
    });

    mWebView = (WebView) findViewById(R.id.web_view);
    // true also clears cached files on disk, so the FAQ page is fetched again.
    mWebView.clearCache(true);
    WebSettings webSettings = mWebView.getSettings();
    webSettings.setJavaScriptEnabled(true);
    webSettings.setBuiltInZoomControls(false);

    mWebView.setWebViewClient(new WebViewClient(){
      ProgressDialog progressDialog =null;
     @Override
     public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
       Network network = AppEngine.mNetwork;
       if (network != null && !network.isNetworkAvailable()) {
         createCustomAlert(ReleaseConstant.APPNAME, "Please check your network connection or try again later.");
       } else {
         Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(request.getUrl().toString()));
         startActivity(intent);
       }
       return true;
     }
     @Override
     public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Network network = AppEngine.mNetwork;
       if (network != null && !network.isNetworkAvailable())
         createCustomAlert(ReleaseConstant.APPNAME, "Please check your network connection or try again later.");
         else {
           Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
           startActivity(intent);
         }
       return true;
     }

      @Override
      public void onLoadResource(WebView view, String url) {
        // The dialog is created only on the first resource load. onPageFinished dismisses it, but
        // the field stays set and no second dialog appears.
        if (progressDialog == null) {
          progressDialog = new ProgressDialog(mContext);
          progressDialog.setMessage("Loading please wait...");
          progressDialog.show();
          // The WebView stays disabled until onPageFinished enables it again.
          mWebView.setEnabled(false);
        }
      }

      @Override
      public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Only an error loading the page itself closes the screen, not one of its resources.
        if (!request.isForMainFrame()) return;
        if (progressDialog != null) progressDialog.dismiss();
        Toast.makeText(mContext, "Please check your network connection or try again later.", Toast.LENGTH_LONG).show();
        finish();
      }

      @Override
      public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (progressDialog != null) progressDialog.dismiss();
        Toast.makeText(mContext, "Please check your network connection or try again later.", Toast.LENGTH_LONG).show();
        finish();
      }

      @Override
      public void onPageFinished(WebView view, String url) {
        if (progressDialog != null)
          progressDialog.dismiss();
        // Runs even if no dialog was ever created, so the WebView is always enabled once a page
        // finishes.
        mWebView.setEnabled(true);
      }
    });
    // The app type's enum name is lower-cased into the path, so a constant named DEMO gives
    // emp/live/resource/demo/faq.html under the server URL.
    mWebView.loadUrl(AppConfig.SERVER_URL + "emp/live/resource/" + ReleaseConstant.APP_TYPE.name().toLowerCase() + "/faq.html");
  }


  @Override
  protected void onResume() {
    super.onResume();
  }
  @Override
  protected void onDestroy() {
    super.onDestroy();
    mWebView.destroy();
  }

}
