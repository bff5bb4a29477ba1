package com.bribetix.bribetix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.view.MotionEvent;
import android.view.View;

import com.bribetix.bribetix.demo.R;
import com.bribetix.bribetix.service.MainService;
import com.bribetix.bribetix.ui.main.MainActivity;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * Plays Android's part for the tests and the start: points the Wi-Fi address at 127.0.0.1, names
 * the Bluetooth adapter, creates MainService for MainActivity's start and bind, and launches
 * MainActivity.
 */
public class AppHost {
    public static final String DEVICE_NAME = "Test Phone";

    public final Application app = RuntimeEnvironment.getApplication();
    public ServiceController<MainService> service;
    public ActivityController<MainActivity> activity;

    public AppHost() {
        WifiManager wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        // WifiInfo keeps the lowest address byte first: 127.0.0.1
        shadowOf(info).setInetAddress(java.net.InetAddress.getLoopbackAddress());
        shadowOf(wifiManager).setConnectionInfo(info);
        BluetoothAdapter.getDefaultAdapter().setName(DEVICE_NAME);
    }

    /** Creates MainService as Android does for a start or bind, and hands its binder on. */
    public MainService startService() {
        service = Robolectric.buildService(MainService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MainService.class), service.get().onBind(new Intent()));
        return service.get();
    }

    /** Launches MainActivity, with MainService ready for its start and bind. */
    public MainActivity launch() {
        if (service == null) {
            startService();
        }
        // a phone that is used by touch is in touch mode
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        activity = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return activity.get();
    }

    /**
     * Ends the activity and the service, and waits until the port is free again and the
     * background work (the discovery's unregistering) has ended.
     */
    public void stop() {
        if (activity != null && !activity.get().isDestroyed()) {
            activity.pause().stop().destroy();
        }
        stopService();
        CountDownLatch backgroundDone = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(backgroundDone::countDown);
        waitFor(() -> portFree() && backgroundDone.getCount() == 0);
    }

    /** Ends MainService, as Android does once it is stopped and unbound. */
    public void stopService() {
        if (service != null) {
            service.destroy();
            service = null;
        }
    }

    private static long downTime;

    /** A touch on the activity's window at the given screen point. */
    public static void touch(Activity activity, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN) {
            downTime = now;
        }
        MotionEvent event = MotionEvent.obtain(downTime, now, action, x, y, 0);
        activity.dispatchTouchEvent(event);
        event.recycle();
        SystemClock.sleep(10);
    }

    /** A tap on the middle of the view. */
    public static void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        float x = location[0] + view.getWidth() / 2f;
        float y = location[1] + view.getHeight() / 2f;
        touch(activity, MotionEvent.ACTION_DOWN, x, y);
        touch(activity, MotionEvent.ACTION_UP, x, y);
    }

    /** Picks a drawer item. */
    public static void pick(Activity activity, int id) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Advances the main looper's clock, running what falls due. */
    public static void advance(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** Runs the main looper until the condition holds, for thirty seconds at most. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static boolean portFree() {
        try (java.net.ServerSocket socket = new java.net.ServerSocket(37000)) {
            return true;
        } catch (java.io.IOException e) {
            return false;
        }
    }
}
