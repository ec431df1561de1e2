package com.valmevan.emptymate;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** Starts the app as a person does, with the stand-in server behind it. */
public class AppTestSupport {
    public static final File UPLOAD_DIR = new File("target/standin-uploads");

    // The settings are read once, when the app's classes load: one server serves every test
    static {
        if (System.getProperty("news.host") == null) {
            try {
                HttpServer server = StandInServer.start(0, UPLOAD_DIR, new File("stubs/standin/news.json"));
                String host = "http://127.0.0.1:" + server.getAddress().getPort();
                System.setProperty("news.host", host);
                System.setProperty("upload.host", host);
                System.setProperty("checkip.url", host + "/");
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static SplashActivity startApp() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    public static void typeLogin(SplashActivity splash, String id, String password) {
        ((EditText) splash.findViewById(R.id.ed_idpetugas)).setText(id);
        ((EditText) splash.findViewById(R.id.ed_sandi)).setText(password);
        splash.findViewById(R.id.buttonLoginPetugas).performClick();
    }

    /** Logs in from a fresh start and opens the screen that the login starts. */
    public static MainActivity login() {
        SplashActivity splash = startApp();
        typeLogin(splash, "budi", "rahasia");
        Intent next = shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** Runs the main looper until the condition holds, for answers that come from other threads. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
