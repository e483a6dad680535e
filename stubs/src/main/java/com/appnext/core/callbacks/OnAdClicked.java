// Stand-in for Appnext (not rebuilt here): an interstitial callback.
package com.appnext.core.callbacks;

public interface OnAdClicked {

    void adClicked();
}
