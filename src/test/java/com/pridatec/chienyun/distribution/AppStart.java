package com.pridatec.chienyun.distribution;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import server.DeliveryServer;

/**
 * The host's part, Robolectric being this app's host here: starts the launcher screen with the
 * real Application, lets the splash pass and prints the screen that shows and its texts. Uses the
 * server that -Dapi.server names, or starts the stand-in on a free port.
 * Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        if (System.getProperty("api.server") == null) {
            DeliveryServer server = DeliveryServer.start(0, "stubs/server/data.json");
            System.setProperty("api.server", "http://127.0.0.1:" + server.port());
        }
        Activity screen = AppTestBase.launch();
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        for (String text : AppTestBase.texts(screen.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
    }
}
