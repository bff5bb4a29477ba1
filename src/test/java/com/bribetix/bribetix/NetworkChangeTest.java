/*
 * Each test wires the real receiver to Robolectric's connectivity and Wi-Fi shadows. The flow is
 * to set the fake discovery's state by hand, change the shadowed address, send a connectivity
 * broadcast and idle the main looper, and then fire the stored listener's callbacks directly,
 * because the fake never calls them on its own. The recorded strings then show what
 * RemoteController asked for in each state.
 */
package com.bribetix.bribetix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.bribetix.bribetix.connection.DeviceName;
import com.bribetix.bribetix.connection.NetworkChangeReceiver;
import com.bribetix.bribetix.connection.ServiceDiscovery;
import com.bribetix.bribetix.remote.RemoteController;
import com.bribetix.bribetix.service.MainService;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * The discovery rules: which broadcasts count as a network change, the Wi-Fi address's byte
 * order, and how RemoteController registers again by the discovery's state. Discovery here only
 * records its calls, so no address other than loopback is ever bound.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkChangeTest {
    private final AppHost host = new AppHost();
    private final WifiManager wifi = (WifiManager) host.app.getSystemService(Context.WIFI_SERVICE);
    private final ConnectivityManager connectivity =
            (ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE);
    private final NetworkChangeReceiver receiver = new NetworkChangeReceiver(host.app, connectivity, wifi);
    private final RecordingDiscovery discovery = new RecordingDiscovery(wifi);
    private RemoteController controller;

    /**
     * Overrides registration, unregistration and the lock calls so that they only record or do
     * nothing. It keeps the listener it is handed so the test can fire callbacks, and reports
     * whatever state the test assigns.
     */
    static class RecordingDiscovery extends ServiceDiscovery {
        final List<String> calls = new ArrayList<>();
        State state = State.UNREGISTERED;
        Listener listener;

        RecordingDiscovery(WifiManager wifiManager) {
            super(wifiManager);
        }

        @Override
        public void setListener(Listener listener) {
            this.listener = listener;
        }

        @Override
        public void acquireLocks() {
        }

        @Override
        public void releaseLocks() {
        }

        @Override
        public void registerService(InetAddress address, String name, int port) {
            calls.add("register " + address.getHostAddress() + " " + name + " " + port);
        }

        @Override
        public void unregisterService() {
            calls.add("unregister");
        }

        @Override
        public State getState() {
            return state;
        }
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // The controller is stopped before host.stop, which waits for port 37000 to be free; a
            // controller still listening there would make that wait time out.
            controller.stop();
        }
        host.stop();
    }

    private void setWifiAddress(String address) throws Exception {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getByName(address));
        shadowOf(wifi).setConnectionInfo(info);
    }

    private void broadcastWifi(NetworkInfo.State state) {
        broadcast(ConnectivityManager.TYPE_WIFI, state);
    }

    private void broadcast(int type, NetworkInfo.State state) {
        // The info is stored in the connectivity shadow and also put on the intent, so a receiver
        // that reads either source finds the same state.
        NetworkInfo info = ShadowNetworkInfo.newInstance(null, type, 0, true, state);
        shadowOf(connectivity).setNetworkInfo(type, info);
        host.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, info));
        // Idling delivers the broadcast on the main looper before the caller checks anything.
        AppHost.idle();
    }

    @Test
    public void wifiAddressChangeRegistersAgainByDiscoveryState() throws Exception {
        controller = new RemoteController(discovery, receiver, new DeviceName());
        controller.start(new MainService());
        AppHost.waitFor(() -> controller.getPort() != null);
        // The first registration uses the loopback address AppHost set, the Bluetooth name and the
        // port now being listened on.
        assertEquals(List.of("register 127.0.0.1 Test Phone 37000"), discovery.calls);

        // registered: unregister first; the end of unregistering registers at the new address
        discovery.state = ServiceDiscovery.State.REGISTERED;
        setWifiAddress("192.0.2.7");
        broadcastWifi(NetworkInfo.State.CONNECTED);
        // The fake never reports on its own, so the test plays the end of unregistering; only then
        // is the new address registered.
        discovery.listener.onUnregistered();
        // the same address again changes nothing
        broadcastWifi(NetworkInfo.State.CONNECTED);
        assertEquals(List.of("register 127.0.0.1 Test Phone 37000", "unregister",
                "register 192.0.2.7 Test Phone 37000"), discovery.calls);

        // unregistered: register at once
        discovery.calls.clear();
        discovery.state = ServiceDiscovery.State.UNREGISTERED;
        setWifiAddress("192.0.2.8");
        // A DISCONNECTED Wi-Fi broadcast still counts as a change, and with the fake UNREGISTERED
        // the new address is registered straight away, with no unregister before it.
        broadcastWifi(NetworkInfo.State.DISCONNECTED);
        assertEquals(List.of("register 192.0.2.8 Test Phone 37000"), discovery.calls);

        // registering: a registration that finishes after the change is undone
        discovery.calls.clear();
        discovery.state = ServiceDiscovery.State.REGISTERING;
        setWifiAddress("127.0.0.1");
        broadcastWifi(NetworkInfo.State.CONNECTED);
        assertEquals(List.of(), discovery.calls);
        discovery.listener.onServiceRegistered(null);
        discovery.listener.onServiceRegistered(null);
        // Two reports of a finished registration give a single unregister, so the pending change
        // is acted on once only.
        assertEquals(List.of("unregister"), discovery.calls);
    }

    @Test
    public void onlySettledWifiEthernetAndHotspotChangesCount() {
        List<String> changes = new ArrayList<>();
        receiver.setListener(() -> changes.add("changed"));
        receiver.register();

        // Three broadcasts that must not count: Wi-Fi still connecting, a mobile connection, and
        // hotspot state 12.
        broadcastWifi(NetworkInfo.State.CONNECTING);
        broadcast(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.CONNECTED);
        host.app.sendBroadcast(new Intent("android.net.wifi.WIFI_AP_STATE_CHANGED").putExtra("wifi_state", 12));
        AppHost.idle();
        assertEquals(List.of(), changes);

        broadcastWifi(NetworkInfo.State.DISCONNECTED);
        broadcast(ConnectivityManager.TYPE_ETHERNET, NetworkInfo.State.CONNECTED);
        host.app.sendBroadcast(new Intent("android.net.wifi.WIFI_AP_STATE_CHANGED").putExtra("wifi_state", 13));
        host.app.sendBroadcast(new Intent("android.net.wifi.WIFI_AP_STATE_CHANGED").putExtra("wifi_state", 11));
        AppHost.idle();
        // Four changes, one each: Wi-Fi disconnected, Ethernet connected, and hotspot states 13
        // and 11.
        assertEquals(4, changes.size());
        receiver.unregister();
    }

    @Test
    public void wifiAddressKeepsItsLowestByteFirst() throws Exception {
        setWifiAddress("192.168.1.1");
        assertEquals(0x0101A8C0, wifi.getConnectionInfo().getIpAddress());
        assertEquals("192.168.1.1", receiver.getLocalInetAddress().getHostAddress());
    }
}
