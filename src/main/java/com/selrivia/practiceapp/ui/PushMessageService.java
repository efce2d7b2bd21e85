package com.selrivia.practiceapp.ui;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Receives a pushed message while the app runs and hands it to the open screen (BaseUI's
 * "notification-received" receiver): the notification's title and text, and the page that the
 * message's data names under "event_url", as a tapped notification hands it to SplashActivity.
 */
public class PushMessageService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        if (notification == null) {
            return;
        }
        Intent intent = new Intent("notification-received");
        intent.putExtra("title", notification.getTitle());
        intent.putExtra("message", notification.getBody());
        intent.putExtra("url", remoteMessage.getData().get("event_url"));
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
