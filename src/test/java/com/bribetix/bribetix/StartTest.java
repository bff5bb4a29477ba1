/*
 * Launches the main screen through AppHost and checks the first state it sets up: the main service
 * started, bound and in the foreground with an Exit action, the drawer header's version, the "No
 * PC" item while no PC is connected, and a pager of three pages.
 */
package com.bribetix.bribetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.bribetix.bribetix.demo.R;
import com.bribetix.bribetix.service.MainService;
import com.bribetix.bribetix.ui.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final AppHost host = new AppHost();

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void mainScreenOpensAndStartsTheService() {
        MainActivity activity = host.launch();

        assertEquals(MainService.class.getName(),
                shadowOf(host.app).getNextStartedService().getComponent().getClassName());
        // Exactly one service binding exists after launch.
        assertEquals(1, shadowOf(host.app).getBoundServiceConnections().size());
        Notification notification = shadowOf(host.service.get()).getLastForegroundNotification();
        assertNotNull(notification);
        assertEquals("Exit", notification.actions[0].title.toString());

        NavigationView nav = activity.findViewById(R.id.nav_view);
        assertEquals("Version 1.0.0",
                ((TextView) nav.getHeaderView(0).findViewById(R.id.version)).getText().toString());
        assertEquals("No PC", nav.getMenu().findItem(R.id.nav_pc).getTitle().toString());
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.pager)).getAdapter().getCount());
    }
}
