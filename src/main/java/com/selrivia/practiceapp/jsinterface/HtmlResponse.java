package com.selrivia.practiceapp.jsinterface;

/**
 * What a page tells the app: the item tapped and what kind of tap it was.
 */
public class HtmlResponse {
    private String uid;
    private int type;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
