// Stand-in for Google Mobile Ads (not rebuilt here): an ad request, and the switch a test sets
// to make this network fill.
package com.google.android.gms.ads;

public class AdRequest {

    /** False: every AdMob load answers "no fill". Only a test's own code sets it. */
    public static boolean testFill = false;

    public static class Builder {

        public Builder setRequestAgent(String requestAgent) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
