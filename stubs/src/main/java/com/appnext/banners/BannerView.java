// Stand-in for Appnext (not rebuilt here): the banner, a plain View from a layout. A load answers
// later on the main thread to the listener set by then (the app sets it after loadAd), loaded
// only where a test set Appnext.testFill.
package com.appnext.banners;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.appnext.base.Appnext;
import com.appnext.core.AppnextError;

public class BannerView extends View {

    private BannerListener listener;

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBannerListener(BannerListener listener) {
        this.listener = listener;
    }

    public void loadAd(BannerAdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (Appnext.testFill) {
                    listener.onAdLoaded("banner");
                } else {
                    listener.onError(new AppnextError());
                }
            }
        });
    }
}
