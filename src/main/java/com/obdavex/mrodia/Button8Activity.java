/*
 * Shows a content screen behind a progress bar until a remote config request answers, then fills
 * ad slots through a fallback chain. onCreate inflates the layout, initializes AppConfig and the
 * Audience Network and Appnext SDKs, and starts ConfigFetchTask, whose callbacks both reveal the
 * scroll view and call loadAds. loadAds requests an AdMob banner. If it fails, a Facebook
 * rectangle goes into the adViewStartApp container; if that fails, the Appnext banner loads; if
 * that fails, a StartApp Mrec replaces the container's content. The facebookAdView field is shared
 * by these callbacks and onDestroy.
 */
package com.obdavex.mrodia;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerListener;
import com.appnext.banners.BannerView;
import com.appnext.base.Appnext;
import com.appnext.core.AppnextError;
import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.obdavex.mrodia.config.AppConfig;
import com.obdavex.mrodia.config.ConfigCallback;
import com.obdavex.mrodia.config.ConfigFetchTask;
import com.startapp.android.publish.ads.banner.Mrec;
import com.startapp.android.publish.adsCommon.StartAppAd;

public class Button8Activity extends AppCompatActivity {
    ProgressBar progressBar;

    ScrollView scrollView;

    private StartAppAd startAppAd = new StartAppAd(this);
    /**
     * Reassigned to the adViewStartApp layout whenever a callback uses it. That container holds
     * either the Facebook banner or the StartApp Mrec, because each insertion first calls
     * removeAllViews.
     */
    private LinearLayout startAppContainer;
    int retryCount = 0;
    /**
     * Current Facebook banner, null until the first AdMob failure. Each new one destroys the
     * previous one, and onDestroy releases the last.
     */
    public com.facebook.ads.AdView facebookAdView;

    String lastValue = "0";
    boolean isEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_button8);

        // Initialized here so AppConfig is ready before loadAds reads the Facebook placement from
        // it.
        AppConfig.init(this);


        progressBar = findViewById(R.id.progb8);

        scrollView = findViewById(R.id.scrollView1);


        scrollView.setVisibility(View.GONE);

        // Both version branches run the same calls, so every API level sets up the action bar and
        // both ad SDKs before any ad is requested.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            //OREO stuff
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setIcon(R.mipmap.ic_launcher);

            AudienceNetworkAds.initialize(this);
            Appnext.init(this);


        }

        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
            //Pre oreo stuff
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setIcon(R.mipmap.ic_launcher);


            AudienceNetworkAds.initialize(this);
            Appnext.init(this);

        }


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setIcon(R.mipmap.ic_launcher);



        // Neither callback uses its argument, so content and ads appear either way; only the
        // timing depends on the network.
        new ConfigFetchTask(getApplicationContext(), "http://config.example/s_app_config/index.php?pac=com.mk.apps.o",
                new ConfigCallback() {
                    @Override
                    public void onSuccess(String response) {
                        scrollView.setVisibility(View.VISIBLE);

                        progressBar.setVisibility(View.GONE);

                        loadAds();
                    }

                    @Override
                    public void onFailure(String error) {
                        // Ads are loaded even when the config request fails
                        scrollView.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);

                        loadAds();


                    }
                }).execute();


    }


    /**
     * Each fallback stage starts only from the failure callback of the stage before it: AdMob,
     * then Facebook, then Appnext, then StartApp.
     */
    public void loadAds() {
        final AdView adView = findViewById(R.id.adView);
        // Kept GONE until an AdMob ad arrives, because onAdLoaded checks for this state to decide
        // whether to reveal the view.
        adView.setVisibility(View.GONE);


        // The listener is attached before loadAd at the end of this method, so it is in place when
        // results arrive.
        adView.setAdListener(new AdListener() {
            // Starts the Facebook stage. adView stays GONE, so it takes no space while the
            // fallback loads.
            @Override
            public void onAdFailedToLoad(int errorCode) {
                adView.setVisibility(View.GONE);


                if (facebookAdView != null) {
                    facebookAdView.destroy();
                }
                // The placement id is read from the config key fanM, with an empty default when
                // the key is absent.
                facebookAdView = new com.facebook.ads.AdView(getApplicationContext(), AppConfig.getString("fanM",""), AdSize.RECTANGLE_HEIGHT_250);

                final LinearLayout layout = findViewById(R.id.adViewStartApp);
                layout.removeAllViews();
                layout.addView(facebookAdView);

                facebookAdView.setAdListener(new AbstractAdListener() {
                    // Facebook failed, so its container is hidden and the chain moves on to the
                    // Appnext banner declared in the layout.
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        super.onError(ad, adError);
                        layout.setVisibility(View.GONE);

                        final BannerView view = findViewById(R.id.banner);

                        view.loadAd(new BannerAdRequest());
                        view.setBannerListener(new BannerListener() {
                            // Last stage: AdMob and Appnext are hidden. A StartApp Mrec goes into
                            // the cleared container, which is shown again after the Facebook error
                            // hid it.
                            @Override
                            public void onError(AppnextError error) {
                                super.onError(error);

                                adView.setVisibility(View.GONE);
                                view.setVisibility(View.GONE);

                                startAppContainer = findViewById(R.id.adViewStartApp);
                                startAppContainer.removeAllViews();

                                Mrec bannerStartapp = new Mrec(getApplicationContext());
                                RelativeLayout.LayoutParams bannerParameters =
                                        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                                                RelativeLayout.LayoutParams.WRAP_CONTENT);

                                bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
                                bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

                                startAppContainer.addView(bannerStartapp, bannerParameters);


                                startAppContainer.setVisibility(View.VISIBLE);


                            }

                            @Override
                            public void onAdLoaded(String bannerId) {
                                super.onAdLoaded(bannerId);
                                view.setVisibility(View.VISIBLE);


                            }

                            @Override
                            public void adImpression() {
                                super.adImpression();
                            }

                            @Override
                            public void onAdClicked() {
                                super.onAdClicked();
                            }
                        });

                    }

                    // Facebook succeeded, so AdMob is hidden and the container holding the
                    // Facebook banner is shown.
                    @Override
                    public void onAdLoaded(Ad ad) {
                        adView.setVisibility(View.GONE);
                        layout.setVisibility(View.VISIBLE);
                        // Ad loaded callback
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Ad clicked callback
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Ad impression logged callback
                    }
                });

                // Request an ad
                facebookAdView.loadAd();

            }


            // Example: the first load finds adView GONE, shows it and hides the fallback
            // container. A load while adView is already VISIBLE changes nothing. A success after a
            // failure brings AdMob back over the fallback.
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                if (adView.getVisibility() == View.GONE) {
                    adView.setVisibility(View.VISIBLE);
                    startAppContainer = findViewById(R.id.adViewStartApp);
                    startAppContainer.setVisibility(View.GONE);
                }

            }

        });


        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    @Override
    protected void onDestroy() {
        // Releases the ad views so that no load answers after the screen has closed.
        ((AdView) findViewById(R.id.adView)).destroy();
        // The field is still null if AdMob never failed, so there is nothing to release.
        if (facebookAdView != null) {
            facebookAdView.destroy();
        }
        super.onDestroy();
    }
}
