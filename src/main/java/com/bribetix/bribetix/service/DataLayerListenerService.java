/*
 * Brings the phone's main screen to the front when a paired Wear device sends a message on the
 * "/start-mobile" path; messages on other paths are ignored.
 */
package com.bribetix.bribetix.service;

import android.content.Intent;

import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.WearableListenerService;
import com.bribetix.bribetix.ui.main.MainActivity;

public class DataLayerListenerService extends WearableListenerService {

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        String path = messageEvent.getPath();
        if ("/start-mobile".equals(path)) {
            Intent startIntent = new Intent(this, MainActivity.class);
            // NEW_TASK is needed to start an activity from a service context, and CLEAR_TOP reuses
            // an existing MainActivity instead of stacking a new one.
            startIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(startIntent);
        }
    }
}
