/*
 * Checks how taps on menu buttons pass through interstitials: with an ad loaded, the target screen
 * starts only after the ad closes; with none loaded, it starts at once. The Audience Network rule
 * is traced step by step in assertAudienceNetworkRule. The two opening helpers here are also used
 * by ClickCapTest.
 */
package com.obdavex.mrodia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;

import com.appnext.base.Appnext;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdRequest;

import org.junit.Test;

/** The interstitial step of MainActivity and SecondActivity. */
public class InterstitialTest extends ScreenTest {

    @Test
    public void loadedAdMobOpensTheScreenOnlyWhenItCloses() {
        AdRequest.testFill = true;
        assertOpensAfterTheAd(open(MainActivity.class), R.id.mainb1, SecondActivity.class);
        assertOpensAfterTheAd(open(SecondActivity.class), R.id.secondb1, Button1Activity.class);
    }

    @Test
    public void appnextShowsWhenOnlyItIsLoaded() {
        Appnext.testFill = true;
        assertOpensAfterTheAd(open(MainActivity.class), R.id.mainb2, SecondActivity.class);
        assertOpensAfterTheAd(open(SecondActivity.class), R.id.secondb2, Button2Activity.class);
    }

    @Test
    public void audienceNetworkShowsEveryOtherTapAndUnderTwoClicks() {
        AudienceNetworkAds.testFill = true;
        MainActivity main = open(MainActivity.class);
        assertAudienceNetworkRule(main, main.fanInterstitial, R.id.mainb1, SecondActivity.class);
        // The clicks made on MainActivity are cleared so that SecondActivity starts under the cap;
        // it is opened afterwards because the ad loads on start.
        ClickCapTest.prefs().edit().clear().commit();
        SecondActivity second = open(SecondActivity.class);
        assertAudienceNetworkRule(second, second.fbInterstitial, R.id.secondb3, Button3Activity.class);
    }

    private static void assertAudienceNetworkRule(Activity menu, InterstitialAd ad, int button,
            Class<?> target) {
        // The first tap waits for the ad, the second opens at once, and the third waits again, so
        // the ad shows on every other tap.
        assertOpensAfterTheAd(menu, button, target);
        assertOpensAtOnce(menu, button, target);
        assertOpensAfterTheAd(menu, button, target);
        // Two clicks reach the daily cap, so both later taps open at once even though their turn
        // would show the ad.
        ad.click();
        ad.click();
        assertOpensAtOnce(menu, button, target);
        assertOpensAtOnce(menu, button, target);
    }

    static void assertOpensAfterTheAd(Activity menu, int button, Class<?> target) {
        // Null means the tap itself started nothing, and the screen starts only once the posted
        // close has run.
        assertNull("opened before the ad closed", tap(menu, button));
        assertEquals(target.getName(), startedAfterIdle(menu).getComponent().getClassName());
    }

    static void assertOpensAtOnce(Activity menu, int button, Class<?> target) {
        Intent started = tap(menu, button);
        assertEquals(target.getName(), started == null ? null : started.getComponent().getClassName());
        // Nothing more is started later, so an ad did not also open the screen a second time.
        assertNull(startedAfterIdle(menu));
    }
}
