/*
 * Advertises a TCP service over mDNS with JmDNS and tracks progress in a State field that a
 * listener hears about. registerService and unregisterService each start an AsyncTask. State moves
 * to REGISTERING or UNREGISTERING before the background work, and to REGISTERED, FAILED or
 * UNREGISTERED after it, when the listener is called. Both tasks share the jmdns field:
 * registration sets it, and unregistration closes and clears it. acquireLocks keeps Wi-Fi and
 * multicast reception on, and releaseLocks starts an unregistration and then drops both locks.
 */
package com.bribetix.bribetix.connection;

import android.net.wifi.WifiManager;
import android.os.AsyncTask;

import com.bribetix.bribetix.transport.Logger;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Map;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceInfo;

public class ServiceDiscovery {
    private static final String TAG = Logger.getTag(ServiceDiscovery.class);

    public interface Listener {
        void onUnregistered();
        void onServiceRegistered(ServiceInfo info);
        void onServiceFailed(ServiceInfo info);
    }

    public enum State {
        UNREGISTERED,
        UNREGISTERING,
        REGISTERED,
        REGISTERING,
        FAILED
    }

    private final WifiManager wifiManager;
    /**
     * Written only in the tasks' onPreExecute and onPostExecute, which AsyncTask runs on the main
     * thread.
     */
    private State state = State.UNREGISTERED;
    private Listener listener;
    private WifiManager.WifiLock wifiLock;
    private WifiManager.MulticastLock multicastLock;
    /**
     * Assigned on a background thread once JmDNS.create returns, even if the later registerService
     * call fails; nulled by UnregisterTask.
     */
    private JmDNS jmdns;

    public ServiceDiscovery(WifiManager wifiManager) {
        this.wifiManager = wifiManager;
    }

    // Keeps Wi-Fi awake and lets multicast packets through for mDNS
    public void acquireLocks() {
        wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "com.bribetix.bribetix.WifiLock");
        // Not reference counted, so a single release undoes any number of acquire calls.
        wifiLock.setReferenceCounted(false);
        wifiLock.acquire();

        multicastLock = wifiManager.createMulticastLock("com.bribetix.bribetix.MulticastLock");
        multicastLock.setReferenceCounted(false);
        multicastLock.acquire();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void registerService(InetAddress address, String name, int port) {
        // Builds the ServiceInfo on the calling thread with zero weight and priority and no text
        // properties; the blocking JmDNS work runs in RegisterTask.
        new RegisterTask(ServiceInfo.create(
            "_bribetix._tcp.local.",
            name,
            port, 0, 0, (Map<String, ?>) null), address).execute();
    }

    private class RegisterTask extends AsyncTask<Void, Void, Void> {
        private ServiceInfo serviceInfo;
        private InetAddress address;
        private Throwable error;

        public RegisterTask(ServiceInfo serviceInfo, InetAddress address) {
            this.serviceInfo = serviceInfo;
            this.address = address;
        }

        @Override
        protected void onPreExecute() {
            state = State.REGISTERING;
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Any exception from creating or registering is kept in error, so onPostExecute
                // can choose FAILED over REGISTERED.
                jmdns = JmDNS.create(address);
                jmdns.registerService(serviceInfo);
            } catch (Exception e) {
                Logger.logError(TAG, "Discovery registration error", e);
                error = e;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (error == null) {
                state = State.REGISTERED;
                if (listener != null) {
                    listener.onServiceRegistered(serviceInfo);
                }
            } else {
                state = State.FAILED;
                if (listener != null) {
                    listener.onServiceFailed(serviceInfo);
                }
            }
        }
    }

    public void releaseLocks() {
        // This only starts the unregistration on a background thread, so the locks below are
        // released before JmDNS is closed.
        unregisterService();
        if (multicastLock != null) {
            multicastLock.release();
        }
        if (wifiLock != null) {
            wifiLock.release();
        }
    }

    public State getState() {
        return state;
    }

    public void unregisterService() {
        // Each call starts a new task even when nothing is registered; with jmdns null, the task
        // still sets UNREGISTERED and notifies the listener.
        new UnregisterTask().execute();
    }

    private class UnregisterTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            state = State.UNREGISTERING;
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                if (jmdns != null) {
                    jmdns.unregisterAllServices();
                    jmdns.close();
                }
            } catch (IOException e) {
                Logger.logError(TAG, "Discovery unregistration error", e);
            } finally {
                // Cleared in finally so no later unregistration touches this instance, even when
                // close threw.
                jmdns = null;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // State ends UNREGISTERED and the listener gets onUnregistered even when unregistration
            // threw.
            state = State.UNREGISTERED;
            if (listener != null) {
                listener.onUnregistered();
            }
        }
    }
}
