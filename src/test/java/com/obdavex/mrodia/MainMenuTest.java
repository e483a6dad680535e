/*
 * Checks the start path and the main menu. The launcher intent must resolve to MainActivity,
 * running inside MyApplication, and all four buttons must show once the content is up. Each button
 * opens SecondActivity when no ad fills, and an Audience Network interstitial loaded before any
 * tap is shown straight away.
 */
package com.obdavex.mrodia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.Button;

import com.facebook.ads.AudienceNetworkAds;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The start through the launcher, and the main menu. */
public class MainMenuTest extends ScreenTest {

    @Test
    public void launcherStartsMainActivityInMyApplication() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        // setPackage limits the launcher query to this app's own activities.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(launcher, 0);
        assertEquals(MainActivity.class.getName(), info.activityInfo.name);

        // The screen is built from the resolved launcher intent rather than through open(), so it
        // receives the same intent the launcher sends.
        MainActivity main = awaitContent(Robolectric.buildActivity(MainActivity.class,
                launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name))
                .setup().get());
        assertEquals(View.GONE, main.findViewById(R.id.prog).getVisibility());
        StringBuilder shown = new StringBuilder("MainActivity shows:");
        for (int id : new int[] {R.id.mainb1, R.id.mainb2, R.id.mainb3, R.id.mainb4}) {
            Button button = main.findViewById(id);
            assertTrue(button.isShown());
            shown.append(" [").append(button.getText()).append(']');
        }
        // The button labels are printed for a person to read; the test does not assert them.
        System.out.println(shown);
    }

    @Test
    public void eachButtonOpensSecondActivity() {
        MainActivity main = open(MainActivity.class);
        for (int id : new int[] {R.id.mainb1, R.id.mainb2, R.id.mainb3, R.id.mainb4}) {
            // No network fills by default, so each tap starts SecondActivity at once.
            assertEquals(SecondActivity.class.getName(), tap(main, id).getComponent().getClassName());
        }
    }

    @Test
    public void firstAudienceNetworkInterstitialShowsAsSoonAsItLoads() {
        AudienceNetworkAds.testFill = true;
        MainActivity main = open(MainActivity.class);
        // By the time the content shows, showFanOnLoad is already false.
        assertFalse(main.showFanOnLoad);
        // The ad was shown and closed while the screen opened, so running the posted work starts
        // no screen.
        assertNull("closing an ad shown before any tap opens nothing", startedAfterIdle(main));
        assertTrue("reloaded after it closed", main.fanInterstitial.isAdLoaded());
    }
}
