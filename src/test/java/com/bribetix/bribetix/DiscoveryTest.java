/*
 * Checks the mDNS advertisement in two ways. First through a started MainService, which a JmDNS
 * browser on the loopback address must find under the device name and port 37000. Then through
 * ServiceDiscovery alone, whose state moves from REGISTERING to REGISTERED to UNREGISTERED while
 * its listener hears each step. The Wi-Fi lock count shows that locks are held while the service
 * runs and that the count drops to zero once the service is destroyed.
 */
package com.bribetix.bribetix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.bribetix.bribetix.connection.ServiceDiscovery;
import com.bribetix.bribetix.service.MainService;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The service is advertised by mDNS on the Wi-Fi address (here 127.0.0.1). */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryTest {
    private final AppHost host = new AppHost();
    private final WifiManager wifi = (WifiManager) host.app.getSystemService(Context.WIFI_SERVICE);

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void pcFindsThePhoneUnderItsNameAndPort() throws Exception {
        MainService service = host.startService();
        AppHost.waitFor(() -> service.getRemoteController().getPort() != null);
        // Two Wi-Fi locks are held while the service runs; stopService below must bring the count
        // back to zero.
        assertEquals(2, shadowOf(wifi).getActiveLockCount());

        JmDNS browser = JmDNS.create(InetAddress.getLoopbackAddress());
        try {
            // list waits up to 8000 ms for answers, which gives the registration time to be
            // announced.
            ServiceInfo[] found = browser.list("_bribetix._tcp.local.", 8000);
            assertEquals(1, found.length);
            assertEquals(AppHost.DEVICE_NAME, found[0].getName());
            assertEquals(37000, found[0].getPort());
            assertEquals("127.0.0.1", found[0].getInet4Addresses()[0].getHostAddress());
        } finally {
            browser.close();
        }

        host.stopService();
        assertEquals(0, shadowOf(wifi).getActiveLockCount());
    }

    @Test
    public void registrationReportsItsStateAndInformsTheListener() throws Exception {
        ServiceDiscovery discovery = new ServiceDiscovery(wifi);
        List<String> calls = new ArrayList<>();
        discovery.setListener(new ServiceDiscovery.Listener() {
            @Override
            public void onUnregistered() {
                calls.add("unregistered");
            }

            @Override
            public void onServiceRegistered(ServiceInfo info) {
                calls.add("registered " + info.getName() + " " + info.getPort());
            }

            @Override
            public void onServiceFailed(ServiceInfo info) {
                calls.add("failed");
            }
        });

        discovery.registerService(InetAddress.getLoopbackAddress(), "Phone", 37001);
        // The state is already REGISTERING when registerService returns, before the registration
        // has finished.
        assertEquals(ServiceDiscovery.State.REGISTERING, discovery.getState());
        AppHost.waitFor(() -> discovery.getState() == ServiceDiscovery.State.REGISTERED);
        discovery.unregisterService();
        AppHost.waitFor(() -> discovery.getState() == ServiceDiscovery.State.UNREGISTERED);
        // There is no "failed" entry, so no failure may be reported, and the two listener calls
        // must come in the order registered, then unregistered.
        assertEquals(List.of("registered Phone 37001", "unregistered"), calls);
    }
}
