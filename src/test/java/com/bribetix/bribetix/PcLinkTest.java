/*
 * Runs PcClients against the live service and checks the results through the service's slide state
 * and through the activity's views and drawer menu. A second client is closed while the first
 * stays open, and the screen and menu switch to the connected look and back again. A heartbeat
 * comes after five seconds, and a silent client is dropped.
 */
package com.bribetix.bribetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.NavigationView;
import android.view.Menu;
import android.view.View;

import com.bribetix.bribetix.demo.R;
import com.bribetix.bribetix.service.MainService;
import com.bribetix.bribetix.ui.main.MainActivity;

import java.time.Duration;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** One PC client at a time, the connected screen, heartbeats, the watchdog, Disconnect. */
@RunWith(RobolectricTestRunner.class)
public class PcLinkTest {
    private final AppHost host = new AppHost();

    @After
    public void tearDown() {
        host.stop();
    }

    private boolean connected(MainService service) {
        return service.getSlideState().isClientConnected();
    }

    @Test
    public void pcConnectsTurnsTheScreenAndDisconnects() throws Exception {
        MainActivity activity = host.launch();
        MainService service = host.service.get();
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        View status = activity.findViewById(R.id.status);
        assertEquals(View.VISIBLE, status.getVisibility());

        try (PcClient pc = new PcClient(); PcClient second = new PcClient()) {
            AppHost.waitFor(() -> connected(service));
            // The second connection is closed by the app, while the first one, accepted earlier,
            // stays open.
            AppHost.waitFor(() -> second.closedByApp);
            assertFalse(pc.closedByApp);

            assertEquals(View.INVISIBLE, status.getVisibility());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.pager).getVisibility());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.swipe_text).getVisibility());
            assertEquals(activity.getColor(R.color.primary),
                    ((ColorDrawable) activity.findViewById(R.id.tabs).getBackground()).getColor());
            assertEquals("PC", menu.findItem(R.id.nav_pc).getTitle().toString());
            assertTrue(menu.findItem(R.id.nav_disconnect).isVisible());

            // Moving the looper clock 5 seconds is enough for a heartbeat; nextLine is used
            // because next skips heartbeats.
            AppHost.advance(Duration.ofSeconds(5));
            assertEquals("/heartbeat", new JSONObject(pc.nextLine(2000)).getString("path"));

            AppHost.pick(activity, R.id.nav_disconnect);
            // Disconnect clears the connected flag and also closes the socket from the app's side,
            // which ends PcClient's reader thread.
            AppHost.waitFor(() -> !connected(service) && pc.closedByApp);
        }
        // Both clients are closed by this point, and the screen and menu must be back in their
        // unconnected look.
        assertEquals(View.VISIBLE, status.getVisibility());
        assertEquals("No PC", menu.findItem(R.id.nav_pc).getTitle().toString());
        assertFalse(menu.findItem(R.id.nav_disconnect).isVisible());
    }

    @Test
    public void watchdogDropsAClientSilentForThreeTicks() throws Exception {
        MainService service = host.startService();
        AppHost.waitFor(() -> service.getRemoteController().getPort() != null);
        try (PcClient pc = new PcClient()) {
            AppHost.waitFor(() -> connected(service));
            AppHost.advance(Duration.ofSeconds(10));
            // any line is a sign of life: the count starts again
            pc.send("{\"path\":\"/ping\"}");
            // The pause lets the line reach the app's socket reader before the idle below runs the
            // main looper.
            Thread.sleep(300);
            AppHost.idle();
            AppHost.advance(Duration.ofSeconds(10));
            // Ten seconds after the ping the client is still kept, even though twenty seconds have
            // passed since it connected.
            assertTrue(connected(service));
            assertFalse(pc.closedByApp);

            // Five more seconds, fifteen in all since the ping, is where the app must drop the
            // client.
            AppHost.advance(Duration.ofSeconds(5));
            AppHost.waitFor(() -> !connected(service) && pc.closedByApp);
        }
    }
}
