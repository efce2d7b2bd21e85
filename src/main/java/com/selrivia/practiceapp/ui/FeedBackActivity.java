/*
 * Sends the text the user typed as a help-desk request and closes the screen once the reply passes
 * the check. The layout is inflated into the inherited base container. The send button refuses
 * blank text with a toast, shows the wait dialog and hands a "feedback" request to mAppEngine. The
 * reply comes back as a FEEDBACK_REQ message in handleMessage, which dismisses the dialog, thanks
 * the user and finishes.
 */
package com.selrivia.practiceapp.ui;

import android.os.Bundle;
import android.os.Message;
import android.widget.EditText;

import com.pearson.warmup.R;
import com.selrivia.practiceapp.adurobeans.FeedbackReq;
import com.selrivia.practiceapp.appengine.EventType;

/**
 * The help desk: the user writes to it, and the text goes to the server.
 */
public class FeedBackActivity extends BaseUI {
    private EditText mFeedback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        base_ll.addView(getLayoutInflater().inflate(R.layout.activity_feedback, base_ll, false));
        header_tv.setText("Help desk");
        mFeedback = findViewById(R.id.feedback_text);
        findViewById(R.id.send_btn).setOnClickListener(v -> send());
    }

    private void send() {
        String text = mFeedback.getText().toString().trim();
        // Trimming first means text made only of spaces is refused too, before any dialog appears.
        if (text.isEmpty()) {
            showToastMsg("Please write your message.");
            return;
        }
        progDialogShow(getPleaseWaitMsg());
        FeedbackReq req = new FeedbackReq();
        req.setDecree("feedback");
        req.setMessage(text);
        mAppEngine.sendDecree(EventType.FEEDBACK_REQ, req);
    }

    @Override
    public void handleMessage(Message msg) {
        // Base handling runs first for every message; only a FEEDBACK_REQ whose arg1 passes
        // checkResponse ends the screen.
        super.handleMessage(msg);
        if (msg.what == EventType.FEEDBACK_REQ && checkResponse(73, 73, msg.arg1)) {
            progDialogDismiss();
            showToastMsg("Thank you. The help desk has your message.");
            finish();
        }
    }
}
