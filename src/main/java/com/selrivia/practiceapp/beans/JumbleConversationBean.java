/*
 * Has the same one-column shape as ConversationBean. If registered, its table name starts with
 * JumbleConversation.
 */
package com.selrivia.practiceapp.beans;

public class JumbleConversationBean extends BaseBean {
    private String textID;

    public String getTextID() {
        return textID;
    }

    public void setTextID(String textID) {
        this.textID = textID;
    }
}
