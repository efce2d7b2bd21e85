/*
 * A table row whose only own column is textID, beside the inherited writeTime.
 */
package com.selrivia.practiceapp.beans;

public class ConversationBean extends BaseBean {
    private String textID;

    public String getTextID() {
        return textID;
    }

    public void setTextID(String textID) {
        this.textID = textID;
    }
}
