package com.bribetix.bribetix.service;

import android.content.Intent;

import com.google.android.gms.wearable.k;
import com.google.android.gms.wearable.q;
import com.bribetix.bribetix.ui.main.MainActivity;

public class DataLayerListenerService extends q {

    @Override
    public void a(k messageEvent) {
        String path = messageEvent.a();
        // Only the "/start-mobile" path opens the main screen; messages on every other path are
        // ignored.
        if ("/start-mobile".equals(path)) {
            Intent startIntent = new Intent(this, MainActivity.class);
            // NEW_TASK is required because the activity is started from a service context.
            startIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(startIntent);
        }
    }
}
