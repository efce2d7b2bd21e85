package com.selrivia.practiceapp.jsinterface;

import com.selrivia.practiceapp.ui.BaseUI;

/**
 * The bridge a page calls as "JSInterface": each call is handed on to the screen.
 */
public class JSInterface {
    private final BaseUI mActivity;

    public JSInterface(BaseUI activity) {
        mActivity = activity;
    }
}
