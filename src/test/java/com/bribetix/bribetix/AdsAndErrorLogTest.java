/*
 * Launches the main screen to check that the ad view is shown and that one entry is logged under
 * the AdView tag. It also sends an error through Logger to check that the error reaches both the
 * log and the crash-report tag. Each tearDown stops the host, so the next test starts clean.
 */
package com.bribetix.bribetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.bribetix.bribetix.demo.R;
import com.bribetix.bribetix.transport.Logger;
import com.bribetix.bribetix.ui.main.MainActivity;

import java.io.IOException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The ad banner is loaded into the layout's ad_view; errors are logged and reported. */
@RunWith(RobolectricTestRunner.class)
public class AdsAndErrorLogTest {
    private final AppHost host = new AppHost();

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void bannerIsLoadedAndTheScreenOpens() {
        MainActivity activity = host.launch();
        assertTrue(activity.findViewById(R.id.ad_view).isShown());
        // Exactly one log entry under this tag is expected by the time the screen is up.
        assertEquals(1, ShadowLog.getLogsForTag("AdView").size());
    }

    @Test
    public void errorsAreLoggedAndReported() {
        IOException error = new IOException("no socket");
        Logger.logError("ServiceDiscovery", "Discovery registration error", error);
        ShadowLog.LogItem logged = ShadowLog.getLogsForTag("ServiceDiscovery").get(0);
        assertEquals(Log.ERROR, logged.type);
        assertEquals("Discovery registration error", logged.msg);
        assertEquals(error, logged.throwable);
        // Index 1 means the crash-report tag must hold at least two entries, and the second one
        // carries the same exception object.
        assertEquals(error, ShadowLog.getLogsForTag("FirebaseCrash").get(1).throwable);
    }
}
