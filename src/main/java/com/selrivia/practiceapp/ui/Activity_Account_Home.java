/*
 * Account hub screen that sets up the shared navigation drawer, with the app version shown as a
 * menu title. It offers two entries that open the personal information screen and the account
 * information screen. Neither entry finishes this activity, so pressing back from either screen
 * returns here.
 */
package com.selrivia.practiceapp.ui;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.google.android.material.navigation.NavigationView;
import com.selrivia.practiceapp.syncmgr.SyncManger;
import com.pearson.warmup.R;

public class Activity_Account_Home  extends BaseUI{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_home_layout);

        // drawer is inherited from BaseUI, and it must be assigned before the close button below
        // can be tapped.
        drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.navigation);
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(this);

        // The returned instance is not kept here.
        SyncManger.getInstance(this);

        // A failure to read the version or find its menu item is printed, and the item keeps its
        // title from the layout. A versionName of "1.0" shows as "V 1.0".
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

    }

    public void openPersonalDetail(View view) {
        Intent intent = new Intent(Activity_Account_Home.this, Activity_Personal_Information.class);
        startActivity(intent);
    }

    public void openAccountDetail(View view) {
        Intent intent = new Intent(Activity_Account_Home.this, ActivityAccountInformation.class);
        startActivity(intent);
    }
}
