/*
 * Preferences screen that sets up the shared navigation drawer, then shows and toggles a single
 * Wi-Fi choice stored under "isWiFIChoose" in the "Quiz_Record" shared preferences. onCreate reads
 * the saved flag into isWiFiSelected and styles the choose_wifi view, the textView71 label and the
 * imageView31 icon to match. ChooseWiFI restyles them, flips the field and writes it back, so the
 * field and the stored value agree after each tap. openChapterList only opens
 * ActivityChapterDelete.
 */
package com.selrivia.practiceapp.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.selrivia.practiceapp.syncmgr.SyncManger;
import com.selrivia.practiceapp.utility.AppUtility;
import com.pearson.warmup.R;

public class ActivityPreferences extends BaseUI {

    /**
     * Mirrors the stored "isWiFIChoose" flag. It stays false until onCreate loads it, which
     * matches the default used when nothing has been saved yet.
     */
    boolean isWiFiSelected = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preferences);
        // drawer is inherited from BaseUI. The close-button listener below uses it, so it must be
        // assigned before that click can arrive.
        drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.navigation);
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(this);

        // The returned instance is not kept here.
        SyncManger.getInstance(this);

        // Any failure while reading the package info or finding the version item is printed and
        // skipped, so the screen still opens. A versionName of "2.3" gives the title "V 2.3".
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

        // The file name and key must match the ones written in ChooseWiFI, or the saved choice
        // would not be read back.
        SharedPreferences sp = getSharedPreferences("Quiz_Record", MODE_PRIVATE);
        isWiFiSelected = sp.getBoolean("isWiFIChoose", false);

        // Selected means a white background with black text and icon. Unselected uses the theme
        // attributes primarybuttonColor and primarybuttonTextColor, resolved through AppUtility.
        if (isWiFiSelected) {
            findViewById(R.id.choose_wifi).setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#ffffff")));
            ((TextView) findViewById(R.id.textView71)).setTextColor(Color.parseColor("#000000"));
            ((ImageView) findViewById(R.id.imageView31)).setImageTintList(ColorStateList.valueOf(Color.parseColor("#000000")));
        } else {
            findViewById(R.id.choose_wifi).setBackgroundTintList(ColorStateList.valueOf(AppUtility.getAttributeColor(mContext, R.attr.primarybuttonColor)));
            ((TextView) findViewById(R.id.textView71)).setTextColor(AppUtility.getAttributeColor(mContext, R.attr.primarybuttonTextColor));
            ((ImageView) findViewById(R.id.imageView31)).setImageTintList(ColorStateList.valueOf(AppUtility.getAttributeColor(mContext, R.attr.primarybuttonTextColor)));

        }


    }


    public void ChooseWiFI(View view) {
        // This branch styles the value that the flip at the end of this method saves.
        if (!isWiFiSelected) {
            findViewById(R.id.choose_wifi).setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#ffffff")));
            ((TextView) findViewById(R.id.textView71)).setTextColor(Color.parseColor("#000000"));
            ((ImageView) findViewById(R.id.imageView31)).setImageTintList(ColorStateList.valueOf(Color.parseColor("#000000")));
        } else {
            findViewById(R.id.choose_wifi).setBackgroundTintList(ColorStateList.valueOf(AppUtility.getAttributeColor(mContext, R.attr.primarybuttonColor)));
            ((TextView) findViewById(R.id.textView71)).setTextColor(AppUtility.getAttributeColor(mContext, R.attr.primarybuttonTextColor));
            ((ImageView) findViewById(R.id.imageView31)).setImageTintList(ColorStateList.valueOf(AppUtility.getAttributeColor(mContext, R.attr.primarybuttonTextColor)));
        }

        // Example: the saved value is false, so the branch above paints white and black, then the
        // field becomes true and true is saved. The next tap paints the theme colours and saves
        // false.
        isWiFiSelected = !isWiFiSelected;
        SharedPreferences sp = getSharedPreferences("Quiz_Record", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        editor.putBoolean("isWiFIChoose", isWiFiSelected);
        // apply writes in the background without returning a result, so the click handler returns
        // at once. The field already holds the new value for the next tap.
        editor.apply();
    }

    /**
     * This screen is not finished, so pressing back from ActivityChapterDelete returns here.
     */
    public void openChapterList(View view) {
        Intent intent = new Intent(ActivityPreferences.this, ActivityChapterDelete.class);
        startActivity(intent);
    }
}
