package com.selrivia.practiceapp.jsinterface;

import android.webkit.JavascriptInterface;

import com.selrivia.practiceapp.ui.BaseUI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The bridge a page calls as "JSInterface": it reads the page's JSON into the bean that the
 * screen's hook takes and calls the hook on the UI thread; it also hands the page what it shows.
 */
public class JSInterface {
    private final BaseUI mActivity;

    public JSInterface(BaseUI activity) {
        mActivity = activity;
    }

    /** A pick on the page: {"type": n, "uid": "..."}. */
    @JavascriptInterface
    public void handleHtmlResp(String json) throws JSONException {
        JSONObject pick = new JSONObject(json);
        HtmlResponse resp = new HtmlResponse();
        resp.setType(pick.getInt("type"));
        resp.setUid(pick.getString("uid"));
        mActivity.runOnUiThread(() -> mActivity.handleHtmlResp(resp));
    }

    /** The practices of the open chapter, as JSON: [{"uid", "name", "type"}]. */
    @JavascriptInterface
    public String getPracticeList() {
        return new ConvertBeanToJson(mActivity).getPracticeList(mActivity.scnID).toString();
    }

    /** The words of the open vocabulary practice: [{"word", "meaning", "example", "known"}]. */
    @JavascriptInterface
    public String getVocabWordArray() {
        String words = mActivity.getVocabWordArray();
        return words != null ? words : new ConvertBeanToJson(mActivity).getVocabWords(mActivity.edgeID).toString();
    }
}
