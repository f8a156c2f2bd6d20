/*
 * Before each test, starts a local DeliveryServer and points the app at it through the api.server
 * system property; it is stopped after the test. Static helpers drive the UI as a user would.
 * launch builds the splash screen, advances the main looper two seconds and opens the screen it
 * started; login continues through the login form to home. until runs the looper while polling a
 * condition, for replies that arrive on other threads. texts collects every shown text, and post
 * calls the server over HTTP without the app.
 */
package com.pridatec.chienyun.distribution;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lidroid.xutils.http.RequestParams;
import com.pridatec.chienyun.distribution.activity.HomeActivity;
import com.pridatec.chienyun.distribution.activity.LoadingActivity;
import com.pridatec.chienyun.distribution.activity.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.DeliveryServer;

/** Runs the app from its start against a fresh delivery server stand-in for each test, on a tall screen that shows a whole page of orders. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public abstract class AppTestBase {
    /**
     * Phone number used as an existing courier throughout the tests.
     */
    public static final String COURIER = "13800000000";
    protected DeliveryServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the server take a free port, which port() reports back.
        server = DeliveryServer.start(0, dataFile());
        System.setProperty("api.server", "http://127.0.0.1:" + server.port());
    }

    /**
     * Subclasses override this to start the server with other data.
     */
    protected String dataFile() throws Exception {
        return "stubs/server/data.json";
    }

    @After
    public void stopServer() {
        server.stop();
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, while answers come from other threads. */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        // After 10 seconds of wall time an AssertionError fails the test instead of letting it
        // hang.
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            // The looper is drained before each check, so callbacks posted back to the main thread
            // run first.
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            // The short sleep gives network threads time to advance between polls.
            Thread.sleep(5);
        }
    }

    /**
     * Sets the text directly, with no key events.
     */
    public static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    public static void click(View view) {
        view.performClick();
        // Idling after the click runs whatever the click posted, so its toast can be read at once.
        idle();
    }

    public static String toast() {
        // Text of the latest toast in the test, not only one raised by the last click.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Opens the screen that the app started last, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next() throws Exception {
        // Takes the next intent from Robolectric's record of started activities; each call
        // consumes one, and the message tells when none was started.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // setup drives the new screen through create, start and resume with the intent it was
        // started with.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The launcher screen, and the screen it opens after its 2 s. */
    public static Activity launch() throws Exception {
        Robolectric.buildActivity(LoadingActivity.class).setup();
        // Moves the main looper's clock on so the splash's delayed step runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return next();
    }

    /** Logs the courier in from the app's start and opens the home screen. */
    public static HomeActivity login(String phone, String password) throws Exception {
        LoginActivity login = (LoginActivity) launch();
        type(login, R.id.et_al_phone, phone);
        type(login, R.id.et_al_pwd, password);
        click(login.findViewById(R.id.btn_al_login));
        // The login screen finishing shows that the server's answer was handled.
        until(() -> login.isFinishing());
        return next();
    }

    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Only shown views count; an empty TextView gives its hint instead, and nothing when it
        // has no hint either.
        if (view.isShown() && view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null) {
                texts.add(shown.toString());
            }
        }
        // Depth-first, so a parent's text comes before its children's, in child order.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /** Calls the server directly, as another courier's phone would. */
    public JsonObject post(String path, String... pairs) throws Exception {
        RequestParams params = new RequestParams();
        // pairs alternate name and value; an odd count throws on the last name.
        for (int i = 0; i < pairs.length; i += 2) {
            params.addBodyParameter(pairs[i], pairs[i + 1]);
        }
        HttpURLConnection conn = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + path).openConnection();
        // setDoOutput makes HttpURLConnection send a POST with this body.
        conn.setDoOutput(true);
        try (OutputStream out = conn.getOutputStream()) {
            out.write(params.encode().getBytes(StandardCharsets.UTF_8));
        }
        // The whole reply is parsed as one JSON object; a reply that is not an object throws, and
        // an HTTP error status throws from getInputStream.
        return JsonParser.parseString(new String(conn.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
