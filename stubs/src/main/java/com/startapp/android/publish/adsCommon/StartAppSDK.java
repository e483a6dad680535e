// Stand-in for the StartApp SDK (not rebuilt here): its start-up call, which does nothing, and
// the switch a test sets to make this network fill.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {

    /** False: every StartApp ad load fails. Only a test's own code sets it. */
    public static boolean testFill = false;

    public static void init(Context context, String appId, boolean returnAds) {
    }
}
