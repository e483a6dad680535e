package com.obdavex.mrodia;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.appnext.base.Appnext;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdRequest;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import configserver.ConfigServer;

/**
 * Runs each test with no ad network filling and the config server's replacement serving
 * stubs/config, the app's config URLs pointed at it through the JVM's HTTP proxy settings.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {

    static final File CONFIG_DIR = new File("stubs/config");

    HttpServer server;

    @Before
    public void resetAdsAndServeConfig() throws IOException {
        AdRequest.testFill = false;
        AudienceNetworkAds.testFill = false;
        Appnext.testFill = false;
        StartAppSDK.testFill = false;
        serve(CONFIG_DIR);
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    void serve(File dir) throws IOException {
        stopServer();
        server = ConfigServer.start(0, dir);
        proxyTo(server.getAddress().getPort());
    }

    static void proxyTo(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    /** Starts the screen and waits until its config fetch has ended and its ads have answered. */
    static <T extends Activity> T open(Class<T> screen) {
        return awaitContent(Robolectric.buildActivity(screen).setup().get());
    }

    static <T extends Activity> T awaitContent(final T activity) {
        await(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return content(activity).getVisibility() == View.VISIBLE;
            }
        });
        idle();
        return activity;
    }

    /** Runs the main looper until the config fetch has called back, within 10 seconds. */
    static void await(BooleanSupplier fetchEnded) {
        long end = System.currentTimeMillis() + 10000;
        while (!fetchEnded.getAsBoolean()) {
            assertTrue("config fetch did not end", System.currentTimeMillis() < end);
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static View content(Activity activity) {
        View second = activity.findViewById(R.id.scrollView2);
        return second != null ? second : activity.findViewById(R.id.scrollView1);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the button and returns the screen it started at once, or null. */
    static Intent tap(Activity activity, int buttonId) {
        activity.findViewById(buttonId).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The screen started once the posted work (an ad closing) has run, or null. */
    static Intent startedAfterIdle(Activity activity) {
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }
}
