package com.selrivia.practiceapp.jsinterface;

import android.content.Context;

/**
 * Turns the app's rows into what the pages read.
 */
public class ConvertBeanToJson {
    private final Context mContext;

    public ConvertBeanToJson(Context context) {
        mContext = context;
    }

    /** 0 while the module is not complete. */
    public int isCompModule(String moduleID) {
        return 0;
    }
}
