/*
 * Supplies the Context it was given and the connectivity, Wi-Fi and vibrator services looked up
 * from it. Each service getter calls getSystemService again; sharing one instance is left to the
 * DoubleCheck wrappers in AppComponent.
 */
package com.bribetix.bribetix.di.module;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Vibrator;

public class AppModule {
    private Context context;
    private com.squareup.leakcanary.RefWatcher refWatcher;

    /**
     * Both arguments are stored without null checks. A null context shows up as a
     * NullPointerException in the service getters, or as the checkNotNull failure in
     * ContextProvider.
     */
    public AppModule(Context context, com.squareup.leakcanary.RefWatcher refWatcher) {
        this.context = context;
        this.refWatcher = refWatcher;
    }

    public Context getContext() {
        return context;
    }

    public ConnectivityManager getConnectivityManager() {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @SuppressLint("WifiManagerPotentialLeak")
    public WifiManager getWifiManager() {
        return (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }

    public Vibrator getVibrator() {
        return (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }
}
