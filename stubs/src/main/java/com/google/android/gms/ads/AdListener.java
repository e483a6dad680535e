// Stand-in for Google Mobile Ads (not rebuilt here): the ad callbacks, under the names the app
// calls them by; c() is the one told when an interstitial is closed.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void c() {
    }
}
