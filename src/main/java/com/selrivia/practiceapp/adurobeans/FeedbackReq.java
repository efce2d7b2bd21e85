package com.selrivia.practiceapp.adurobeans;

/**
 * Sends the user's feedback to the help desk.
 */
public class FeedbackReq extends Audro {
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
