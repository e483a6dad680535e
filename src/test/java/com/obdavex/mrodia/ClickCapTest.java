/*
 * Checks the daily cap on Audience Network interstitial clicks. The count of clicks and the day
 * they belong to are kept under "click" and "date" in the default shared preferences. Once two
 * clicks are stored for today, neither menu loads the ad on its next start. The tests write those
 * keys directly and read them back through prefs().
 */
package com.obdavex.mrodia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.facebook.ads.AudienceNetworkAds;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

/** Two Audience Network interstitial clicks a day. */
public class ClickCapTest extends ScreenTest {

    static int todaysStamp() {
        Calendar calendar = Calendar.getInstance();
        // Day 33 of year Y gives Y*1000+33; a day of the year is at most 366, so stamps for
        // different days never collide.
        return calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);
    }

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @Test
    public void twoClicksTodayStopAudienceNetworkLoadsOnTheNextStart() {
        AudienceNetworkAds.testFill = true;
        SecondActivity second = open(SecondActivity.class);
        InterstitialTest.assertOpensAfterTheAd(second, R.id.secondb1, Button1Activity.class);
        // The second click comes from the other menu, which shows that both menus count into the
        // same stored total.
        second.fbInterstitial.click();
        MainActivity main = open(MainActivity.class);
        main.fanInterstitial.click();
        assertEquals(todaysStamp(), prefs().getInt("date", 0));
        assertEquals(2, prefs().getInt("click", 0));

        assertFalse(open(MainActivity.class).fanInterstitial.isAdLoaded());
        assertFalse(open(SecondActivity.class).fbInterstitial.isAdLoaded());
    }

    @Test
    public void stampRules() {
        AudienceNetworkAds.testFill = true;
        // Adding 1000 gives the same day a year later, a stamp that is never today.
        int otherDay = todaysStamp() + 1000;
        // {stamp, clicks before the start, clicks after it}
        int[][] cases = {{otherDay, 2, 0}, {otherDay, 3, 0}, {otherDay, 1, 1}, {todaysStamp(), 1, 1}};
        for (int[] c : cases) {
            prefs().edit().putInt("date", c[0]).putInt("click", c[1]).commit();
            assertTrue(open(MainActivity.class).fanInterstitial.isAdLoaded());
            assertEquals(c[2], prefs().getInt("click", -1));

            // The prefs are written again because starting MainActivity may already have reset the
            // count.
            prefs().edit().putInt("date", c[0]).putInt("click", c[1]).commit();
            assertTrue(open(SecondActivity.class).fbInterstitial.isAdLoaded());
            assertEquals(c[2], prefs().getInt("click", -1));
        }
    }
}
