/*
 * Plays the watch's side against the data and message APIs kept in this process: the test calls
 * the app's message listener directly, and a PcClient reads what the app passes on. It checks that
 * the app publishes its state and start items, turns each command byte into a PC message, drops
 * malformed commands, and removes its listener and items when the service stops. It also covers
 * the listener service's "/start-mobile" message and the nullable DataMap puts.
 */
package com.bribetix.bribetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.view.MenuItem;

import com.bribetix.bribetix.demo.R;
import com.bribetix.bribetix.service.DataLayerListenerService;
import com.bribetix.bribetix.transport.JsonDataHelper;
import com.bribetix.bribetix.ui.main.MainActivity;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Wearable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The watch, played through the data layer's stand-in, reaches the PC. */
@RunWith(RobolectricTestRunner.class)
public class WatchTest {
    private final AppHost host = new AppHost();

    @After
    public void tearDown() {
        host.stop();
    }

    /**
     * Reads one value of the state item the app puts at "/state"; if no such item was put, the
     * call throws a NullPointerException.
     */
    private static Object state(String key) {
        return Wearable.DataApi.items.get("/state").data.get(key);
    }

    @Test
    public void watchCommandsReachThePcAndStateFollows() throws Exception {
        MainActivity activity = host.launch();
        MenuItem wear = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_wear);
        assertEquals("Wear", wear.getTitle().toString());
        assertTrue(Wearable.DataApi.items.containsKey("/start-wear"));
        assertEquals(Boolean.FALSE, state("clientConnected"));
        // Exactly one listener is registered after launch, the app's, which the test calls as the
        // watch would.
        assertEquals(1, Wearable.MessageApi.listeners.size());
        MessageApi.MessageListener app = Wearable.MessageApi.listeners.get(0);

        try (PcClient pc = new PcClient()) {
            // The app reports the PC's connection to the watch through the state item.
            AppHost.waitFor(() -> Boolean.TRUE.equals(state("clientConnected")));

            app.onMessageReceived(new MessageEvent("/command", new byte[] {0}));
            assertEquals("/next", pc.next().getString("path"));
            app.onMessageReceived(new MessageEvent("/command", new byte[] {1}));
            assertEquals("/previous", pc.next().getString("path"));
            app.onMessageReceived(new MessageEvent("/command", new byte[] {2}));
            assertEquals("/laser-down", pc.next().getString("path"));
            // Command 3 is a laser move followed by two four-byte big-endian ints: 0,0,1,0x2C
            // gives 300, and FF,FF,FF,FE gives -2.
            app.onMessageReceived(new MessageEvent("/command", new byte[] {3, 0, 0, 1, 0x2C, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFE}));
            JSONObject move = pc.next();
            assertEquals("/laser-move", move.getString("path"));
            assertEquals(300, move.getJSONObject("data").getInt("x"));
            assertEquals(-2, move.getJSONObject("data").getInt("y"));
            app.onMessageReceived(new MessageEvent("/command", new byte[] {4}));
            assertEquals("/laser-up", pc.next().getString("path"));

            // ignored: an empty payload, an unknown byte, a short move, another path
            app.onMessageReceived(new MessageEvent("/command", new byte[0]));
            app.onMessageReceived(new MessageEvent("/command", new byte[] {9}));
            // This move carries seven bytes after its command byte, one short of the eight that
            // two ints need.
            app.onMessageReceived(new MessageEvent("/command", new byte[] {3, 0, 0, 0, 1, 0, 0, 0}));
            app.onMessageReceived(new MessageEvent("/other", new byte[] {0}));
            // Null here means that none of the four messages above reached the PC.
            assertNull(pc.next());
        }

        // Stopping the service resets the menu title, removes the listener and deletes every data
        // item.
        host.stopService();
        assertEquals("No watch", wear.getTitle().toString());
        assertEquals(0, Wearable.MessageApi.listeners.size());
        assertEquals(0, Wearable.DataApi.items.size());
    }

    @Test
    public void startMobileMessageOpensTheMainScreen() {
        DataLayerListenerService service = Robolectric.buildService(DataLayerListenerService.class).create().get();
        service.onMessageReceived(new MessageEvent("/other", new byte[0]));
        assertNull(shadowOf(host.app).getNextStartedActivity());
        // Only "/start-mobile" opens the main screen, as a new task with any screens above it
        // cleared.
        service.onMessageReceived(new MessageEvent("/start-mobile", new byte[0]));
        Intent intent = shadowOf(host.app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags());
    }

    @Test
    public void nullablePutsKeepTheirTypeOrNull() {
        // Each helper stores a present value with its own type, and a null reads back as null.
        DataMap map = new DataMap();
        JsonDataHelper.putNullableLong(map, "long", 5L);
        JsonDataHelper.putNullableInteger(map, "int", 3);
        JsonDataHelper.putNullableBoolean(map, "bool", true);
        JsonDataHelper.putNullableLong(map, "none", null);
        assertEquals(5L, map.get("long"));
        assertEquals(3, map.get("int"));
        assertEquals(true, map.get("bool"));
        assertNull(map.get("none"));
    }
}
