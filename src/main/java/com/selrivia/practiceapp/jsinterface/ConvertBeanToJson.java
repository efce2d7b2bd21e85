/*
 * Reads practice and vocabulary rows through AppEngine.mDatabase and turns them into org.json
 * arrays for the pages. The vocabulary list also reads the word file that a practice row points to
 * under AppConfig.SDCARD_ROOTPATH, then flags the words the learner has completed. The methods
 * keep no state between calls: each call queries the database afresh. On failure, the word list
 * falls back to an empty array, while the practice list rethrows a JSON error as an
 * IllegalStateException.
 */
package com.selrivia.practiceapp.jsinterface;

import android.content.Context;

import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.PracticeBean;
import com.selrivia.practiceapp.beans.VocabWordBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.utility.AppUtility;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * Turns the app's rows into the JSON that the pages read.
 */
public class ConvertBeanToJson {
    private final Context mContext;

    public ConvertBeanToJson(Context context) {
        mContext = context;
    }

    /** 0 while the module is not complete. */
    public int isCompModule(String moduleID) {
        // Only a result of exactly 1 counts as complete; any other value from
        // AppUtility.isCompleteComp, such as 2 or -1, maps to 0.
        return AppUtility.isCompleteComp(moduleID) == 1 ? 1 : 0;
    }

    /** The words of a vocabulary practice, each with "known" once the learner knows it. */
    public JSONArray getVocabWords(String pracEdgeId) {
        try {
            // Only the first matching practice row is used; with no row there is no file to read,
            // so the page gets an empty list.
            ArrayList<BaseBean> practices = AppEngine.mDatabase.rows(DeviceTableType.PracticeTable, "pracEdgeID = ?", pracEdgeId);
            if (practices.isEmpty()) return new JSONArray();
            // getData holds a path relative to the storage root; for example, "x/words.json"
            // resolves to SDCARD_ROOTPATH + "x/words.json".
            File file = new File(AppConfig.SDCARD_ROOTPATH + ((PracticeBean) practices.get(0)).getData());
            JSONArray words = new JSONArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            for (BaseBean row : AppEngine.mDatabase.rows(DeviceTableType.VocabWordTable, "edgeID = ? and isComp = 1", pracEdgeId)) {
                // The completed row's uid is used as the index into the file's array, so uid 2
                // marks the third word as known.
                words.getJSONObject(((VocabWordBean) row).getUid()).put("known", true);
            }
            return words;
        } catch (IOException | JSONException e) {
            // A missing file and malformed JSON both give an empty list, so the page cannot tell
            // them apart from a practice with no words.
            return new JSONArray();
        }
    }

    /** The practices of a chapter; each one's type is its category, which picks its screen. */
    public JSONArray getPracticeList(String scnID) {
        JSONArray list = new JSONArray();
        // A null chapter id returns an empty list without querying the database.
        if (scnID == null) return list;
        try {
            for (BaseBean row : AppEngine.mDatabase.rows(DeviceTableType.PracticeTable, "scnEdgeID = ?", scnID)) {
                PracticeBean practice = (PracticeBean) row;
                list.put(new JSONObject().put("uid", practice.getPracEdgeID()).put("name", practice.getName()).put("type", practice.getCatType()));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }
}
