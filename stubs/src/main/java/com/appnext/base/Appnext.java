// Stand-in for Appnext (not rebuilt here): its start-up call, which does nothing, and the switch
// a test sets to make this network fill.
package com.appnext.base;

import android.content.Context;

public class Appnext {

    /** False: every Appnext load answers an error. Only a test's own code sets it. */
    public static boolean testFill = false;

    public static void init(Context context) {
    }
}
