package com.selrivia.practiceapp.syncmgr;

import android.content.Context;
import android.content.SharedPreferences;

import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.network.Network;
import com.selrivia.practiceapp.network.NetworkResponse;

import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Uploads what the app records (daily visits, time spent, coins and completion) to the server,
 * every few minutes and whenever the engine syncs; each row is marked synced once it is uploaded.
 */
public class SyncManger {
    private static final long PERIOD_MS = 5 * 60 * 1000;
    private static final int[] TABLES = {DeviceTableType.Visitor_Entry_table, DeviceTableType.TrackingTable, DeviceTableType.Coin_Synch_Table};
    private static final String[] NAMES = {"visits", "tracking", "coins"};
    private static SyncManger mSyncManger = null;
    public Timer timer = null;
    public boolean initFlag = false;
    private Context mContext = null;

    private SyncManger() {
    }

    /** The sync manager; the first call with a context starts its timer. */
    public static synchronized SyncManger getInstance(Context context) {
        if (mSyncManger == null) {
            mSyncManger = new SyncManger();
        }
        if (context != null) {
            mSyncManger.mContext = context.getApplicationContext();
        }
        if (!mSyncManger.initFlag && context != null) {
            mSyncManger.timer = new Timer(true);
            mSyncManger.timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    AppEngine.getInstance().addEvFrSyncStart();
                }
            }, PERIOD_MS, PERIOD_MS);
            mSyncManger.initFlag = true;
        }
        return mSyncManger;
    }

    public void StopTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    /** Uploads the rows that are not synced yet; blocks until done. A failed upload keeps them. */
    public synchronized void syncWithServer() {
        Network network = AppEngine.mNetwork;
        if (mContext == null || network == null || !network.isNetworkAvailable()) {
            return;
        }
        try {
            ObjectMapper json = new ObjectMapper();
            JSONObject param = new JSONObject();
            // Only the rows that are there now are uploaded and marked; rows added meanwhile wait for the next sync.
            long[] upTo = new long[TABLES.length];
            for (int i = 0; i < TABLES.length; i++) {
                upTo[i] = AppEngine.mDatabase.lastId(TABLES[i]);
                ArrayList<BaseBean> rows = AppEngine.getInstance().queryTable(TABLES[i], null, "is_synch = 0 and _id <= ?", new String[]{String.valueOf(upTo[i])}, null, null, null);
                param.put(NAMES[i], new JSONArray(rows == null ? "[]" : json.writeValueAsString(rows)));
            }
            SharedPreferences status = mContext.getSharedPreferences("ComponentStatus", Context.MODE_PRIVATE);
            JSONArray completion = new JSONArray();
            ArrayList<String> uploaded = new ArrayList<>();
            for (Map.Entry<String, ?> entry : status.getAll().entrySet()) {
                JSONObject component = new JSONObject(entry.getValue().toString());
                if (!component.getBoolean("synced")) {
                    uploaded.add(entry.getValue().toString());
                    completion.put(component.put("edge_id", entry.getKey()));
                }
            }
            param.put("completion", completion);
            String token = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).getString("token", "");
            JSONObject req = new JSONObject().put("decree", "syncData").put("token", token).put("param", param);
            NetworkResponse resp = network.sendServerReq("service-mobile.php", req.toString());
            if (!"SUCCESS".equalsIgnoreCase(new JSONObject(resp.respStr).optString("retCode"))) {
                return;
            }
            for (int i = 0; i < TABLES.length; i++) {
                AppEngine.mDatabase.setSynced(TABLES[i], upTo[i]);
            }
            SharedPreferences.Editor editor = status.edit();
            for (int i = 0; i < completion.length(); i++) {
                JSONObject component = completion.getJSONObject(i);
                String edgeId = (String) component.remove("edge_id");
                // A component saved again during the upload keeps its newer, unsynced entry.
                if (uploaded.get(i).equals(status.getString(edgeId, null))) {
                    editor.putString(edgeId, component.put("synced", true).toString());
                }
            }
            editor.commit();
        } catch (Exception e) {
            // Nothing is marked synced: the next sync uploads the same rows.
        }
    }
}
