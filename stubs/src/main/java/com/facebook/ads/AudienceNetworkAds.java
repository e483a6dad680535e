// Stand-in for Audience Network (not rebuilt here): its start-up call, which does nothing, and
// the switch a test sets to make this network fill.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    /** False: every Audience Network load answers an error. Only a test's own code sets it. */
    public static boolean testFill = false;

    public static void initialize(Context context) {
    }
}
