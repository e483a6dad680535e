/*
 * Checks which of the three banner places (adView, adViewStartApp, banner) each screen shows while
 * at most one network fills through its testFill switch. assertOnly is the shared check: the
 * expected place must be VISIBLE and the other two GONE. Both tests start from ScreenTest's reset,
 * in which no network fills.
 */
package com.obdavex.mrodia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.appnext.base.Appnext;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdRequest;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.banner.Mrec;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** One banner, picked AdMob, Audience Network, Appnext, then StartApp, on all screens. */
public class BannerChainTest extends ScreenTest {

    static final Class<?>[] MENUS = {MainActivity.class, SecondActivity.class};

    /**
     * Built once in the static block: the 2 menus followed by the 12 content screens, 14 screens
     * in all.
     */
    static final List<Class<?>> ALL_SCREENS = new ArrayList<>();

    static {
        ALL_SCREENS.addAll(Arrays.asList(MENUS));
        ALL_SCREENS.addAll(Arrays.asList(ContentScreenTest.CONTENT_SCREENS));
    }

    @Test
    public void nothingFillsEndsOnStartAppInItsContainer() {
        for (Class<?> menu : MENUS) {
            // asSubclass is needed because the arrays are typed Class<?>, and it throws
            // ClassCastException for a class that is not an Activity.
            ViewGroup container = assertOnly(open(menu.asSubclass(Activity.class)), R.id.adViewStartApp);
            // With nothing filling, each menu's StartApp container holds two Banner views and each
            // content screen holds one Mrec.
            assertEquals(2, container.getChildCount());
            assertTrue(container.getChildAt(0) instanceof Banner);
            assertTrue(container.getChildAt(1) instanceof Banner);
        }
        for (Class<?> screen : ContentScreenTest.CONTENT_SCREENS) {
            ViewGroup container = assertOnly(open(screen.asSubclass(Activity.class)), R.id.adViewStartApp);
            assertEquals(1, container.getChildCount());
            assertTrue(container.getChildAt(0) instanceof Mrec);
        }
    }

    @Test
    public void eachNetworkThatFillsIsTheOneShown() {
        // Each step switches off the network that filled before, so an earlier network in the
        // chain cannot win the next step.
        AdRequest.testFill = true;
        assertEveryScreenShowsOnly(R.id.adView);

        AdRequest.testFill = false;
        AudienceNetworkAds.testFill = true;
        // The Audience Network banner does not get a place of its own; it is shown as the single
        // AdView child of the StartApp container.
        for (Activity screen : assertEveryScreenShowsOnly(R.id.adViewStartApp)) {
            ViewGroup container = screen.findViewById(R.id.adViewStartApp);
            assertEquals(1, container.getChildCount());
            assertTrue(container.getChildAt(0) instanceof com.facebook.ads.AdView);
        }

        AudienceNetworkAds.testFill = false;
        Appnext.testFill = true;
        assertEveryScreenShowsOnly(R.id.banner);
    }

    /**
     * Opens the screens one after another and returns them in ALL_SCREENS order.
     */
    private static List<Activity> assertEveryScreenShowsOnly(int bannerId) {
        List<Activity> screens = new ArrayList<>();
        for (Class<?> screen : ALL_SCREENS) {
            screens.add(open(screen.asSubclass(Activity.class)));
            assertOnly(screens.get(screens.size() - 1), bannerId);
        }
        return screens;
    }

    /** Asserts that of the three banner places only this one shows, and returns it. */
    private static <T extends View> T assertOnly(Activity screen, int bannerId) {
        for (int id : new int[] {R.id.adView, R.id.adViewStartApp, R.id.banner}) {
            // The failure message names the screen and the place, for example "Button3Activity
            // adView".
            assertEquals(screen.getClass().getSimpleName() + " " + screen.getResources().getResourceEntryName(id),
                    id == bannerId ? View.VISIBLE : View.GONE, screen.findViewById(id).getVisibility());
        }
        // T is inferred at the call, so a view of another type fails there with
        // ClassCastException.
        return screen.findViewById(bannerId);
    }
}
