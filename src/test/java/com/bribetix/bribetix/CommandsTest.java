/*
 * Drives MainActivity with key presses, swipes on the pager, button taps and touches on the laser
 * tab, and reads what a PcClient receives to check the path of each message. The screen is fixed
 * at 360 by 640 dp at xhdpi, so one dp is two pixels and pager distances in pixels turn into dp.
 * Commands are expected only after the service reports a connected client. Before that, and for
 * held keys and for short or vertical swipes, nothing may arrive.
 */
package com.bribetix.bribetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Rect;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.bribetix.bribetix.demo.R;
import com.bribetix.bribetix.ui.main.MainActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Keys, flings, taps and laser drags send their commands to the connected PC. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CommandsTest {
    private final AppHost host = new AppHost();
    private MainActivity activity;

    @After
    public void tearDown() {
        host.stop();
    }

    private void touch(int action, float x, float y) {
        AppHost.touch(activity, action, x, y);
    }

    private void tap(int id) {
        AppHost.tap(activity, id);
    }

    /**
     * Sends a down, one move halfway along, and an up on the same row; AppHost.touch sleeps 10 ms
     * after each event, so a swipe takes about 30 ms.
     */
    private void fling(float fromX, float toX, float y) {
        touch(MotionEvent.ACTION_DOWN, fromX, y);
        touch(MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y);
        touch(MotionEvent.ACTION_UP, toX, y);
    }

    private void key(int code, int repeat) {
        long now = SystemClock.uptimeMillis();
        // The repeat count goes only on the down event, and a count above zero marks a key that is
        // being held.
        activity.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, repeat));
        activity.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, code, 0));
    }

    private static String path(JSONObject message) throws Exception {
        return message.getString("path");
    }

    @Test
    public void keysFlingsTapsAndLaserSendCommands() throws Exception {
        activity = host.launch();
        try (PcClient pc = new PcClient()) {
            // Waits until the service has taken this client before sending anything, since
            // commands go only to a connected PC.
            AppHost.waitFor(() -> host.service.get().getSlideState().isClientConnected());

            key(KeyEvent.KEYCODE_VOLUME_DOWN, 0);
            assertEquals("/next", path(pc.next()));
            key(KeyEvent.KEYCODE_VOLUME_UP, 0);
            assertEquals("/previous", path(pc.next()));

            Rect pager = new Rect();
            activity.findViewById(R.id.pager).getGlobalVisibleRect(pager);
            // Runs from 20 px inside the right edge to 20 px inside the left edge: a right-to-left
            // swipe across nearly the whole pager, far past 80 dp, which must send /next.
            fling(pager.right - 20, pager.left + 20, pager.centerY());
            assertEquals("/next", path(pc.next()));
            fling(pager.left + 20, pager.right - 20, pager.centerY());
            assertEquals("/previous", path(pc.next()));

            tap(R.id.blackout_button);
            assertEquals("/blackout", path(pc.next()));
            tap(R.id.start_stop_button);
            assertEquals("/start-stop", path(pc.next()));

            ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(2).select();
            touch(MotionEvent.ACTION_DOWN, pager.centerX(), pager.centerY());
            JSONObject down = pc.next();
            assertEquals("/laser-down", path(down));
            assertEquals(true, down.getJSONObject("data").getBoolean("demo"));
            // 40 and -20 px at density 2 are 20 and -10 dp
            touch(MotionEvent.ACTION_MOVE, pager.centerX() + 40, pager.centerY() - 20);
            JSONObject move = pc.next();
            assertEquals("/laser-move", path(move));
            assertEquals(20, move.getJSONObject("data").getInt("x"));
            assertEquals(-10, move.getJSONObject("data").getInt("y"));
            touch(MotionEvent.ACTION_UP, pager.centerX() + 40, pager.centerY() - 20);
            assertEquals("/laser-up", path(pc.next()));
        }
    }

    @Test
    public void heldKeysAndShortOrUnconnectedGesturesSendNothing() throws Exception {
        activity = host.launch();
        Rect pager = new Rect();
        activity.findViewById(R.id.pager).getGlobalVisibleRect(pager);
        // not connected yet
        key(KeyEvent.KEYCODE_VOLUME_DOWN, 0);
        fling(pager.right - 20, pager.left + 20, pager.centerY());
        try (PcClient pc = new PcClient()) {
            AppHost.waitFor(() -> host.service.get().getSlideState().isClientConnected());
            // a held key repeats; a swipe under 80 dp or mostly vertical is no fling
            key(KeyEvent.KEYCODE_VOLUME_DOWN, 1);
            // 100 px at density 2 is 50 dp, which is under the 80 dp needed.
            fling(pager.centerX(), pager.centerX() - 100, pager.centerY());
            // Starting near the top and ending near the bottom moves about the pager's height down
            // but only 20 px across.
            touch(MotionEvent.ACTION_DOWN, pager.centerX(), pager.top + 10);
            touch(MotionEvent.ACTION_MOVE, pager.centerX() + 10, pager.centerY());
            touch(MotionEvent.ACTION_UP, pager.centerX() + 20, pager.bottom - 10);
            // next waits two seconds for any line other than a heartbeat, so null means no gesture
            // sent a command in that time, including the two made before connecting.
            assertNull(pc.next());
        }
    }
}
