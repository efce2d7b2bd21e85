package com.selrivia.practiceapp.syncmgr;

import android.content.Context;

import java.util.Timer;

/**
 * Uploads what the app records to the server.
 */
public class SyncManger {
    private static SyncManger mSyncManger = null;
    public Timer timer = null;
    public boolean initFlag = false;

    private SyncManger() {
    }

    public static synchronized SyncManger getInstance(Context context) {
        if (mSyncManger == null) {
            mSyncManger = new SyncManger();
        }
        return mSyncManger;
    }

    public void StopTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    /** Uploads the rows that are not synced yet; blocks until done. */
    public synchronized void syncWithServer() {
    }
}
