// Stand-in for the data layer's listener service (the watch's data layer is not served): a
// Service whose a(k) receives a message from the watch.
package com.google.android.gms.wearable;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class q extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Receives a message from the watch. */
    public void a(k event) {
    }
}
