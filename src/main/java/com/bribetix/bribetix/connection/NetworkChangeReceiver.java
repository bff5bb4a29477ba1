/*
 * Watches connectivity and access-point state broadcasts and calls one listener when a Wi-Fi or
 * Ethernet link settles as connected or disconnected, or when the access-point state extra takes
 * one of two values. Callers set the listener, call register to start receiving through the stored
 * context, and call unregister to stop. Separately, getLocalInetAddress finds this device's IPv4
 * address from WifiManager, falling back to a scan of network interfaces.
 */
package com.bribetix.bribetix.connection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.v4.net.ConnectivityManagerCompat;

import com.bribetix.bribetix.transport.Logger;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Enumeration;

public class NetworkChangeReceiver extends BroadcastReceiver {
    private static final String TAG = Logger.getTag(NetworkChangeReceiver.class);
    private final Context context;
    private final ConnectivityManager connectivityManager;
    private final WifiManager wifiManager;
    /**
     * This field is public and is also set by setListener. It is read on every matching broadcast,
     * and a null listener drops the event.
     */
    public Listener listener;

    public interface Listener {
        void onNetworkChanged();
    }

    public NetworkChangeReceiver(Context context, ConnectivityManager connectivityManager, WifiManager wifiManager) {
        this.context = context;
        this.connectivityManager = connectivityManager;
        this.wifiManager = wifiManager;
    }

    public void register() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction("android.net.wifi.WIFI_AP_STATE_CHANGED");
        context.registerReceiver(this, filter);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * The platform throws IllegalArgumentException if this receiver is not registered at that
     * moment, so pair each call with one register.
     */
    public void unregister() {
        context.unregisterReceiver(this);
    }

    /**
     * Tries WifiInfo's integer address first and scans network interfaces only when that address
     * is missing, zero or rejected.
     */
    public InetAddress getLocalInetAddress() {
        WifiInfo connInfo = wifiManager.getConnectionInfo();
        if (connInfo != null) {
            int address = connInfo.getIpAddress();
            if (address != 0) {
                // WifiInfo holds the IPv4 address with the lowest byte first
                byte[] addr = new byte[] {
                        (byte) (address & 0xffL),
                        (byte) (address >> 8 & 0xffL),
                        (byte) (address >> 16 & 0xffL),
                        (byte) (address >> 24 & 0xffL)};

                try {
                    return InetAddress.getByAddress(addr);
                } catch (UnknownHostException e) {
                    Logger.logError(TAG, "Invalid wifi address", e);
                }
            }
        }

        // Returns the first address that passes both filters, in the order the platform lists
        // interfaces and their addresses. With several matching interfaces, the choice depends on
        // that order.
        try {
            Enumeration<NetworkInterface> iface = NetworkInterface.getNetworkInterfaces();
            while (iface.hasMoreElements()) {
                NetworkInterface ni = iface.nextElement();
                String name = ni.getName();
                if (name == null) {
                    continue;
                }
                // Only interfaces whose names start with wl or eth are searched; any other name is
                // skipped.
                if (name.startsWith("wl") || name.startsWith("eth")) {
                    Enumeration<InetAddress> addrs = ni.getInetAddresses();
                    while (addrs.hasMoreElements()) {
                        InetAddress inetAddr = addrs.nextElement();
                        if (inetAddr.isLoopbackAddress()) {
                            continue;
                        }
                        // Keeps IPv4 only: getAddress is 4 bytes long for IPv4 and 16 for IPv6.
                        if (inetAddr.getAddress().length != 4) {
                            continue;
                        }

                        return inetAddr;
                    }
                }
            }
        } catch (SocketException e) {
            Logger.logError(TAG, "Network address error", e);
        }

        // Null when neither source gives an address or listing the interfaces threw
        // SocketException.
        return null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // isInitialStickyBroadcast is true for the cached broadcast delivered at registration, so
        // registering alone does not notify the listener.
        if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION) && !isInitialStickyBroadcast()) {
            NetworkInfo networkInfo = ConnectivityManagerCompat.getNetworkInfoFromBroadcast(connectivityManager, intent);
            // Events for other network types, or with no NetworkInfo, end here.
            if (networkInfo == null || (networkInfo.getType() != ConnectivityManager.TYPE_WIFI &&
                networkInfo.getType() != ConnectivityManager.TYPE_ETHERNET)) {
                return;
            }

            NetworkInfo.State state = networkInfo.getState();
            // Only the settled CONNECTED and DISCONNECTED states notify; transitional states are
            // ignored.
            if ((state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.DISCONNECTED) &&
                listener != null) {
                listener.onNetworkChanged();
            }

        } else if (action.equals("android.net.wifi.WIFI_AP_STATE_CHANGED") &&
            !isInitialStickyBroadcast()) {
            // A missing extra gives -1, which matches neither of the two accepted values, so
            // nothing fires.
            int apState = intent.getIntExtra("wifi_state", -1);

            if ((apState == 13 || apState == 11) && listener != null) {
                listener.onNetworkChanged();
            }
        }
    }
}
