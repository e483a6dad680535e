/*
 * Covers navigation below the main menu: each second-menu button starts its content screen, and Up
 * leads to the screen one level up. It also checks that a content screen keeps its progress view
 * shown and its content hidden while the config request is still pending. CONTENT_SCREENS is
 * reused by BannerChainTest.
 */
package com.obdavex.mrodia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/** The second menu, the content screens and Up. */
public class ContentScreenTest extends ScreenTest {

    /**
     * The order matters: index i must match button secondb(i+1) in the first test.
     */
    static final Class<?>[] CONTENT_SCREENS = {
        Button1Activity.class, Button2Activity.class, Button3Activity.class,
        Button4Activity.class, Button5Activity.class, Button6Activity.class,
        Button7Activity.class, Button8Activity.class, Button9Activity.class,
        Button10Activity.class, Button11Activity.class, Button12Activity.class,
    };

    @Test
    public void eachSecondMenuButtonOpensItsOwnScreen() {
        SecondActivity second = open(SecondActivity.class);
        int[] buttons = {
            R.id.secondb1, R.id.secondb2, R.id.secondb3, R.id.secondb4, R.id.secondb5,
            R.id.secondb6, R.id.secondb7, R.id.secondb8, R.id.secondb9, R.id.secondb10,
            R.id.secondb11, R.id.secondb12,
        };
        for (int i = 0; i < buttons.length; i++) {
            assertEquals(CONTENT_SCREENS[i].getName(),
                    tap(second, buttons[i]).getComponent().getClassName());
        }
    }

    @Test
    public void contentWaitsForTheConfigFetch() throws Exception {
        // The config server is stopped so that the fetch reaches a socket that accepts the
        // connection and never answers.
        stopServer();
        // Port 0 picks a free port, and a backlog of 1 is enough for the single request.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            proxyTo(silent.getLocalPort());
            // The screen is built directly rather than through open(), which would block until the
            // content showed.
            Button1Activity screen = Robolectric.buildActivity(Button1Activity.class).setup().get();
            // accept blocks until the screen's request arrives, so the checks below run while the
            // fetch is still in progress.
            try (Socket request = silent.accept()) {
                idle();
                assertEquals(View.VISIBLE, screen.findViewById(R.id.progb1).getVisibility());
                assertEquals(View.GONE, content(screen).getVisibility());
            }
            // Both sockets are closed before waiting, so the fetch ends at once with an I/O error
            // instead of running into its 10-second read timeout.
            silent.close();
            awaitContent(screen);
            assertEquals(View.GONE, screen.findViewById(R.id.progb1).getVisibility());
        }
    }

    @Test
    public void upGoesToTheParentScreen() {
        assertUpGoesTo(open(SecondActivity.class), MainActivity.class);
        for (Class<?> screen : CONTENT_SCREENS) {
            assertUpGoesTo(open(screen.asSubclass(AppCompatActivity.class)), SecondActivity.class);
        }
    }

    /**
     * Up is handled (the arrow is on and the manifest names a parent) and goes to the parent;
     * moving back down the task is the system's part, which Robolectric does not run.
     */
    static void assertUpGoesTo(AppCompatActivity screen, Class<?> parent) {
        // clickMenuItem returns true only if the screen handled Home.
        assertTrue(shadowOf(screen).clickMenuItem(android.R.id.home));
        assertEquals(parent.getName(),
                screen.getSupportParentActivityIntent().getComponent().getClassName());
    }
}
