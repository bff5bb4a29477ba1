// Stand-in for the data layer's listener service (the data layer needs Google Play services): a
// Service whose onMessageReceived receives a message from the watch.
package com.google.android.gms.wearable;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class WearableListenerService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(MessageEvent event) {
    }
}
