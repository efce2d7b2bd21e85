/*
 * Menu screen that opens information pages and hosts a side navigation drawer. onCreate wires the
 * drawer's item listener and shows the app version on a menu item. It also hooks a close icon in
 * the drawer header and obtains the SyncManger instance with this context. Six text views open
 * Activity_WebView with a page title, a source of "web" and an HTML file name. closeApp finishes
 * the activity.
 */
package com.selrivia.practiceapp.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.selrivia.practiceapp.syncmgr.SyncManger;
import com.pearson.warmup.R;

public class Activity_Launch_Resources extends BaseUI {

    /**
     * Set to this activity in onCreate. openPDF builds and starts its intents with it, so openPDF
     * needs onCreate to have run.
     */
    Context mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.learn_more_resources);
        mContext = this;
        drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.navigation);
        navigationView.setItemIconTintList(null);
        // Drawer item taps are delivered to this activity's listener callback.
        navigationView.setNavigationItemSelectedListener(this);
        SyncManger.getInstance(this);
        try {
            final Menu menu = navigationView.getMenu();
            // getPackageInfo can throw a checked NameNotFoundException. It is caught below, and
            // the menu item then keeps its layout title. Version "1.4" is shown as "V 1.4".
            String versionName = mContext.getPackageManager()
                    .getPackageInfo(getPackageName(), 0).versionName;
            MenuItem version = menu.findItem(R.id.version);
            String details = "V " + versionName;
            version.setTitle(details);
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
        // The close icon sits in the drawer's first header view, at index 0.
        View headerLayout = navigationView.getHeaderView(0);
        ImageView closebtn = headerLayout.findViewById(R.id.close_menu);
        closebtn.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes from the END side, where this drawer is attached.
                drawer.closeDrawer(Gravity.END);
            }
        } );
    }



    /**
     * Every case puts the same three extras and starts Activity_WebView. An id not listed leaves
     * the intent unused and opens nothing.
     */
    public void openPDF(View v) {
        Intent intent = new Intent(mContext, Activity_WebView.class);
        switch (v.getId()) {
            case R.id.textView1:
                intent.putExtra("course_name", "What is Pearson English International Certificate?");
                intent.putExtra("source", "web");
                intent.putExtra("file_name", "what_is_pearson_english_international_certificate.html");
                mContext.startActivity(intent);
                break;
            case R.id.textView2:
                intent.putExtra("course_name", "Who takes Pearson English International Certificate?");
                intent.putExtra("source", "web");
                intent.putExtra("file_name", "who_takes_pearson_english_international_certificate.html");
                mContext.startActivity(intent);
                break;
            case R.id.textView3:
                intent.putExtra("course_name", "Test Structure");
                intent.putExtra("source", "web");
                intent.putExtra("file_name", "test_structure.html");
                mContext.startActivity(intent);
                break;
            case R.id.textView4:
                intent.putExtra("course_name", "Test Content");
                intent.putExtra("source", "web");
                intent.putExtra("file_name", "test_content.html");
                mContext.startActivity(intent);
                break;
            case R.id.textView5:
                intent.putExtra("course_name", "Skills Tested");
                intent.putExtra("source", "web");
                intent.putExtra("file_name", "skills_tested.html");
                mContext.startActivity(intent);
                break;
            case R.id.textView6:
                intent.putExtra("course_name", "Scoring");
                intent.putExtra("source", "web");
                intent.putExtra("file_name", "scoring.html");
                mContext.startActivity(intent);
                break;
        }
    }
    /**
     * finish() ends only this activity. Activities below it on the back stack remain.
     */
    public void closeApp(View view){
        finish();
    }

}
