package com.bribetix.bribetix;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.bribetix.bribetix.ui.main.MainActivity;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: launches the app as Android would, keeps it running in step with real time for the
 * seconds given (-Dseconds=N) so that a PC client can use 127.0.0.1:37000, then writes the screen
 * to target/screen.png and ends the activity and the service. The plain test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {
    @Test
    public void run() throws Exception {
        AppHost host = new AppHost();
        MainActivity activity = host.launch();
        System.out.println("The app runs; a PC client can connect to 127.0.0.1:37000");

        long last = System.currentTimeMillis();
        long end = last + Long.getLong("seconds", 10) * 1000;
        while (last < end) {
            Thread.sleep(20);
            long now = System.currentTimeMillis();
            if (now / 60000 != last / 60000) {
                // as Android does at each minute's turn
                host.app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
            }
            AppHost.advance(Duration.ofMillis(now - last));
            last = now;
        }

        View root = activity.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote target/screen.png");
        host.stop();
    }
}
