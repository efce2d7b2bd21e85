package com.selrivia.practiceapp.utility;

import android.content.Context;

import org.json.JSONObject;

/**
 * Reads the course and chapter JSON of the server into rows for the engine to save.
 */
public class JSONHandler {
    private final int mKind;

    public JSONHandler(int kind) {
        mKind = kind;
    }

    public boolean parseCourse(JSONObject course, Context context) {
        return false;
    }

    public boolean parseChapter(JSONObject chapter, Context context) {
        return false;
    }
}
