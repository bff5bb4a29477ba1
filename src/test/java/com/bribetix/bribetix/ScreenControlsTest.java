/*
 * Drives MainActivity and its side screens under Robolectric through a shared AppHost, and checks
 * the intents, dialogs and views each control produces. Each test launches through the host, and
 * tearDown stops it. Started activities are read off Robolectric's queue one intent at a time, so
 * a test must drain the tour intent of a first launch before it checks a later one. The dialog
 * helpers idle the main looper before they read or after they click. Timed behaviour is driven by
 * advancing the host's clock, and the stopwatch also needs real sleeps.
 */
package com.bribetix.bribetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.bribetix.bribetix.demo.R;
import com.bribetix.bribetix.service.MainService;
import com.bribetix.bribetix.ui.about.AboutActivity;
import com.bribetix.bribetix.ui.main.ConnectDialog;
import com.bribetix.bribetix.ui.main.MainActivity;
import com.bribetix.bribetix.ui.tour.TourActivity;

import java.time.Duration;
import java.util.Date;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The tour, the clock and stopwatch, the connect dialog, the drawer links, exit, the demo dialog. */
@RunWith(RobolectricTestRunner.class)
public class ScreenControlsTest {
    /**
     * The store's own link, which the upgrade item and the demo dialog's Upgrade button open
     * first.
     */
    private static final String STORE = "market://details?id=com.bribetix.bribetix";
    /**
     * The web page for the same listing, opened when nothing resolves the store link, and shared
     * as text by the share item.
     */
    private static final String WEB = "https://play.google.com/store/apps/details?id=com.bribetix.bribetix";
    /**
     * A fresh host for each test, since JUnit builds a new instance for each test method.
     */
    private final AppHost host = new AppHost();

    @After
    public void tearDown() {
        host.stop();
    }

    /**
     * Pops the oldest activity intent started since the last call, or gives null when none is
     * left, so each call consumes one.
     */
    private Intent nextActivity() {
        return shadowOf(host.app).getNextStartedActivity();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Idles first, so a dialog posted to the main looper has been shown before Robolectric's
     * latest dialog is read; the cast holds only for support-library alert dialogs.
     */
    private static AlertDialog latestDialog() {
        AppHost.idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Clicks the button whose label matches exactly, trying positive, then negative, then neutral,
     * and idles so the click's effects land; a label found on no button fails the test.
     */
    private static void click(AlertDialog dialog, String label) {
        for (int which : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE,
                DialogInterface.BUTTON_NEUTRAL}) {
            if (label.equals(dialog.getButton(which).getText().toString())) {
                dialog.getButton(which).performClick();
                AppHost.idle();
                return;
            }
        }
        throw new AssertionError("no button " + label);
    }

    /**
     * Sleeps for real and then moves the host clock by the same span, because the stopwatch reads
     * the real clock while its display updates run on the looper; 1200 ms passes one whole second,
     * shown as 00:00:01.
     */
    private static void waitAndTick(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        AppHost.advance(Duration.ofMillis(millis));
    }

    @Test
    public void tourOpensOnFirstLaunchAndFromTheDrawer() {
        MainActivity activity = host.launch();
        Intent tour = nextActivity();
        assertEquals(TourActivity.class.getName(), tour.getComponent().getClassName());
        // The first launch finds no stored version, so it opens the tour and stores the current
        // version.
        assertEquals("1.0.0", PreferenceManager.getDefaultSharedPreferences(host.app).getString("version", null));

        TourActivity tourActivity = Robolectric.buildActivity(TourActivity.class, tour).setup().get();
        assertEquals(4, tourActivity.getSlides().size());
        assertEquals("Welcome to BribeTix", tourActivity.getSlides().get(0).getArguments().getString("title"));
        // Skip and done each end the tour, so each is tried on its own fresh activity.
        tourActivity.findViewById(com.github.paolorotolo.appintro.R.id.skip).performClick();
        assertTrue(tourActivity.isFinishing());
        tourActivity = Robolectric.buildActivity(TourActivity.class, tour).setup().get();
        tourActivity.findViewById(com.github.paolorotolo.appintro.R.id.done).performClick();
        assertTrue(tourActivity.isFinishing());

        // A second launch now finds the version stored and opens no tour; it is torn down so only
        // the first activity stays live.
        ActivityController<MainActivity> second = Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(nextActivity());
        second.pause().stop().destroy();

        // The drawer item opens the tour whatever version is stored.
        AppHost.pick(activity, R.id.nav_tour);
        assertEquals(TourActivity.class.getName(), nextActivity().getComponent().getClassName());
    }

    @Test
    public void anOlderStoredVersionOpensNoTourAndIsUpdated() {
        // Any stored version, here one older than 1.0.0, keeps the tour shut, and launch
        // overwrites it with the current version.
        PreferenceManager.getDefaultSharedPreferences(host.app).edit().putString("version", "0.9").commit();
        host.launch();
        assertNull(nextActivity());
        assertEquals("1.0.0", PreferenceManager.getDefaultSharedPreferences(host.app).getString("version", null));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void clockAndStopwatch() {
        MainActivity activity = host.launch();
        TextView clock = activity.findViewById(R.id.clock);
        // Blanking the clock first proves that the tick broadcast rewrote it, in the locale's time
        // format for the current minute.
        clock.setText("");
        host.app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        AppHost.idle();
        assertEquals(android.text.format.DateFormat.getTimeFormat(activity).format(new Date()), clock.getText().toString());

        // Tapping the clock hides it and shows the stopwatch at zero with its start button.
        AppHost.tap(activity, R.id.clock);
        View startPause = activity.findViewById(R.id.stopwatch_start_pause);
        TextView stopwatch = activity.findViewById(R.id.stopwatch_clock);
        assertEquals(View.INVISIBLE, clock.getVisibility());
        assertEquals("00:00:00", stopwatch.getText().toString());
        assertEquals("Start", startPause.getContentDescription());
        // the time shows on one line between its two buttons, all three inside the screen
        AppHost.idle();
        // The idle above has let the layout pass run, so the positions read here are real.
        View reset = activity.findViewById(R.id.stopwatch_reset);
        assertEquals(1, stopwatch.getLineCount());
        assertTrue(0 <= startPause.getLeft() && startPause.getRight() <= stopwatch.getLeft());
        assertTrue(stopwatch.getRight() <= reset.getLeft() && reset.getRight() <= clock.getRootView().getWidth());

        // the stopwatch runs on the real clock
        AppHost.tap(activity, R.id.stopwatch_start_pause);
        waitAndTick(1200);
        assertEquals("00:00:01", stopwatch.getText().toString());
        assertEquals("Pause", startPause.getContentDescription());

        AppHost.tap(activity, R.id.stopwatch_start_pause);
        waitAndTick(1200);
        assertEquals("00:00:01", stopwatch.getText().toString());
        assertEquals("Start", startPause.getContentDescription());

        // started again, it goes on from the time it held
        AppHost.tap(activity, R.id.stopwatch_start_pause);
        waitAndTick(1200);
        // The 1200 ms before the pause plus the 1200 ms now make 2400 ms, shown as two whole
        // seconds.
        assertEquals("00:00:02", stopwatch.getText().toString());
        // a start while it runs keeps its time
        host.service.get().getStopwatchController().startStopwatch();
        AppHost.idle();
        assertEquals("00:00:02", stopwatch.getText().toString());

        // Reset while the stopwatch runs brings the display back to zero.
        AppHost.tap(activity, R.id.stopwatch_reset);
        assertEquals("00:00:00", stopwatch.getText().toString());

        // Tapping the stopwatch's time switches back to the clock.
        AppHost.tap(activity, R.id.stopwatch_clock);
        assertEquals(View.VISIBLE, clock.getVisibility());
        assertEquals(View.INVISIBLE, stopwatch.getVisibility());
    }

    @Test
    public void connectDialogShowsTheAddress() {
        MainActivity activity = host.launch();
        // Waits until the remote controller has a port, so the dialog has an address to show.
        AppHost.waitFor(() -> host.service.get().getRemoteController().getPort() != null);
        AppHost.pick(activity, R.id.nav_connect);
        AlertDialog dialog = latestDialog();
        assertTrue(text(dialog.getWindow().getDecorView(), android.R.id.message).contains("127.0.0.1"));
        assertEquals("Got it", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void connectDialogErrorsOfferTheFaq() {
        MainActivity activity = host.launch();
        // Each case gives an address, a port and a word the error message must hold: a missing
        // port is named even when the address is missing too, and a missing address is named when
        // only the port is given.
        String[][] cases = {{null, null, "port"}, {"10.0.0.2", null, "port"}, {null, "37000", "network address"}};
        for (String[] c : cases) {
            ConnectDialog.newInstance(c[0], c[1] == null ? null : Integer.valueOf(c[1]))
                    .show(activity.getSupportFragmentManager(), "connect_dialog");
            AlertDialog dialog = latestDialog();
            assertTrue(text(dialog.getWindow().getDecorView(), android.R.id.message).contains(c[2]));
            assertEquals("Cancel", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
            // Open on each error dialog opens the FAQ page.
            click(dialog, "Open");
            assertEquals("https://slides-remote.example/faq", nextActivity().getData().toString());
        }
    }

    @Test
    public void drawerLinks() {
        MainActivity activity = host.launch();
        // Drains the tour intent of this first launch.
        nextActivity();

        AppHost.pick(activity, R.id.nav_upgrade);
        assertEquals(STORE, nextActivity().getData().toString());
        // With activity checks on, Robolectric throws on an intent that nothing resolves; only the
        // web link gets a resolver, so the upgrade item must fall back to it. The checks are
        // turned off afterwards, so the later items need no resolver.
        shadowOf(host.app).checkActivities(true);
        shadowOf(host.app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(WEB)), new ResolveInfo());
        AppHost.pick(activity, R.id.nav_upgrade);
        assertEquals(WEB, nextActivity().getData().toString());
        shadowOf(host.app).checkActivities(false);

        AppHost.pick(activity, R.id.nav_share);
        Intent chooser = nextActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share chooser wraps a send intent that carries the web link as its text.
        assertEquals(WEB, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        AppHost.pick(activity, R.id.nav_about);
        Intent about = nextActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        AboutActivity aboutActivity = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        assertEquals("file:///android_asset/about.html",
                shadowOf((android.webkit.WebView) aboutActivity.findViewById(R.id.web_view)).getLastLoadedUrl());
        // The up arrow ends the about screen.
        shadowOf(aboutActivity).clickMenuItem(android.R.id.home);
        assertTrue(aboutActivity.isFinishing());

        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        // Back with the drawer open closes the drawer rather than the activity.
        activity.onBackPressed();
        // the drawer slides shut over the frames drawn in the next second
        AppHost.advance(Duration.ofSeconds(1));
        // Runs the drawer's scroller at the advanced time so the close completes.
        drawer.computeScroll();
        AppHost.idle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());

        // Exit stops the service and ends the activity.
        AppHost.pick(activity, R.id.nav_exit);
        assertEquals(MainService.class.getName(),
                shadowOf(host.app).getNextStoppedService().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void notificationExitEndsNewAndRunningScreens() {
        // The notification's first action carries the exit intent, read back from its pending
        // intent.
        Notification notification = shadowOf(host.startService()).getLastForegroundNotification();
        Intent exit = shadowOf(notification.actions[0].actionIntent).getSavedIntent();

        // A screen created with the exit intent finishes at once and stops the service.
        ActivityController<MainActivity> fresh = Robolectric.buildActivity(MainActivity.class, exit).create();
        assertTrue(fresh.get().isFinishing());
        assertEquals(MainService.class.getName(),
                shadowOf(host.app).getNextStoppedService().getComponent().getClassName());
        fresh.destroy();

        MainActivity running = host.launch();
        assertFalse(running.isFinishing());
        // The same intent delivered to a running screen ends it too.
        host.activity.newIntent(exit);
        assertTrue(running.isFinishing());
        assertEquals(MainService.class.getName(),
                shadowOf(host.app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void demoDialogComesTwoMinutesAfterResumeAndEachDismissal() {
        host.launch();
        // Drains the tour intent so the next read gets the upgrade link.
        nextActivity();
        // The dialog is due 120 s after resume: 119 s shows none, and the next second brings it.
        AppHost.advance(Duration.ofSeconds(119));
        assertEquals(0, ShadowDialog.getShownDialogs().size());
        AppHost.advance(Duration.ofSeconds(1));
        AlertDialog dialog = latestDialog();
        assertEquals("Demo version", text(dialog.getWindow().getDecorView(), R.id.alertTitle));
        click(dialog, "Upgrade");
        assertEquals(STORE, nextActivity().getData().toString());

        // The timer restarts on each dismissal, so 120 s after Upgrade the second dialog appears.
        AppHost.advance(Duration.ofSeconds(120));
        dialog = latestDialog();
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        click(dialog, "Feedback");
        // Feedback opens a chooser around a mail intent whose data URI holds the address.
        Intent mail = (Intent) nextActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("support@slides-remote.example", mail.getData().getSchemeSpecificPart());

        AppHost.advance(Duration.ofSeconds(120));
        click(latestDialog(), "Dismiss");
        // Dismiss closes the third dialog, and the fourth comes 120 s later, so the count of shown
        // dialogs reaches four.
        assertFalse(latestDialog().isShowing());
        AppHost.advance(Duration.ofSeconds(120));
        assertEquals(4, ShadowDialog.getShownDialogs().size());

        // paused, no dialog comes
        click(latestDialog(), "Dismiss");
        // While the screen is paused the timer stays off, so 300 s pass with no new dialog.
        host.activity.pause();
        AppHost.advance(Duration.ofSeconds(300));
        assertEquals(4, ShadowDialog.getShownDialogs().size());
        host.activity.resume();
    }
}
