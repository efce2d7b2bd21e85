package com.selrivia.practiceapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.pearson.warmup.R;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.syncmgr.SyncManger;
import com.selrivia.practiceapp.ui.ActivityHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** What the app records is uploaded once on the next sync, and kept when an upload fails. */
@RunWith(RobolectricTestRunner.class)
public class SyncTest extends AppTest {

    private static ArrayList<BaseBean> unsynced() {
        return AppEngine.getInstance().queryTable(DeviceTableType.TrackingTable, null, "is_synch = 0", null, null, null, null);
    }

    /** The time spent that home shows once the server's figure replaces the layout's 00:00:00. */
    private static String homeTime() throws Exception {
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        TextView time = home.findViewById(R.id.time_tv);
        await(() -> !time.getText().toString().equals("00:00:00"));
        return time.getText().toString();
    }

    @Test
    public void recordedRowsAreUploadedOnceAndKeptWhenTheUploadFails() throws Exception {
        installCourse();
        // Ninety seconds on the games chapter, recorded while offline.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        SyncManger.getInstance(app).syncWithServer(); // waits for a sync the app may have running
        recordTime("3002", "5002", 1000, 91000);
        SyncManger.getInstance(app).syncWithServer();
        assertNotNull(unsynced());

        // The server refuses an upload with a token it does not know.
        shadowOf(cm).setActiveNetworkInfo(online);
        String token = app.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).getString("token", "");
        app.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).edit().putString("token", "unknown").commit();
        SyncManger.getInstance(app).syncWithServer();
        assertNotNull(unsynced());

        app.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).edit().putString("token", token).commit();
        SyncManger.getInstance(app).syncWithServer();
        assertNull(unsynced());
        assertEquals("00:01:30", homeTime());

        SyncManger.getInstance(app).syncWithServer();
        assertEquals("00:01:30", homeTime());
    }
}
