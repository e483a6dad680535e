/*
 * Shows a scrollable content screen behind a progress bar, waits for a remote configuration fetch
 * to finish, then fills one ad slot by trying ad networks in turn. onCreate initialises the ad
 * SDKs and starts ConfigFetchTask. Whichever way the task reports back, its callback reveals the
 * content and calls loadBannerAd. loadBannerAd requests a Google banner first; on each failure it
 * moves to a Facebook Audience Network rectangle, then an Appnext banner, then a StartApp Mrec,
 * with the Facebook and StartApp ads sharing the adViewStartApp container.
 */
package com.obdavex.mrodia;

import android.os.Build;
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
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.obdavex.mrodia.config.AppConfig;
import com.obdavex.mrodia.config.ConfigCallback;
import com.obdavex.mrodia.config.ConfigFetchTask;
import com.startapp.android.publish.ads.banner.Mrec;
import com.startapp.android.publish.adsCommon.StartAppAd;

public class Button10Activity extends AppCompatActivity {

    private StartAppAd startAppAd = new StartAppAd(this);
    /**
     * Holds the current Facebook rectangle. It stays null until the Google banner fails, and each
     * later failure destroys the previous one before replacing it.
     */
    public AdView fbAdView;
    /**
     * Points at the adViewStartApp container. Each handler that uses it looks it up again, so it
     * is null until one of those handlers has run.
     */
    private LinearLayout adContainer;
    ProgressBar progressBar;
    ScrollView scrollView;
    int count = 0;
    String lastValue = "0";
    boolean active = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_button10);
        AppConfig.init(this);

        progressBar = findViewById(R.id.progb10);
        scrollView = findViewById(R.id.scrollView1);
        // The content stays hidden, with the progress bar showing, until the configuration
        // callback runs.
        scrollView.setVisibility(View.GONE);

        // Exactly one of this condition and the next holds on any device, so the Facebook and
        // Appnext SDKs are initialised once before any ad request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setIcon(R.mipmap.ic_launcher);
            AudienceNetworkAds.initialize(this);
            Appnext.init(this);

        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setIcon(R.mipmap.ic_launcher);
            AudienceNetworkAds.initialize(this);
            Appnext.init(this);

        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setIcon(R.mipmap.ic_launcher);

        // Success and failure are handled alike, so the screen and the ads appear even when the
        // configuration cannot be fetched.
        ConfigCallback configCallback = new ConfigCallback() {
            @Override
            public void onSuccess(String response) {
                scrollView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                loadBannerAd();
            }

            @Override
            public void onFailure(String error) {
                scrollView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                loadBannerAd();
            }
        };

        // The fetch only starts here; loadBannerAd is reached through the callback above, never
        // directly from onCreate.
        new ConfigFetchTask(getApplicationContext(), "http://config-host.example/s_app_config/index.php?pac=com.mk.apps.o", configCallback).execute();

    }

    /**
     * Metoda pentru incarcarea bannerului. Google - FAN - Appnext - StartApp
     */
    public void loadBannerAd() {
        final com.google.android.gms.ads.AdView adView = findViewById(R.id.adView);

        // Starts hidden so that onAdLoaded below can use GONE as the sign that no Google ad is
        // showing yet.
        adView.setVisibility(View.GONE);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                if (adView.getVisibility() == View.GONE) {
                    // A Google ad takes over the slot, so the container holding any Facebook
                    // rectangle or Mrec is hidden.
                    adView.setVisibility(View.VISIBLE);
                    adContainer = findViewById(R.id.adViewStartApp);
                    adContainer.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
                adView.setVisibility(View.GONE);

                // Destroys the rectangle from an earlier failure before the field is overwritten,
                // so only one Facebook view stays alive.
                if (fbAdView != null) {
                    fbAdView.destroy();
                }
                // The placement ID is read from the configuration key "fanM", with an empty string
                // passed as the fallback. The ad is a rectangle 250 dp high.
                fbAdView = new com.facebook.ads.AdView(Button10Activity.this.getApplicationContext(), AppConfig.getString("fanM", ""), AdSize.RECTANGLE_HEIGHT_250);
                final LinearLayout layout = findViewById(R.id.adViewStartApp);
                // Clears whatever an earlier pass left in the container so the new rectangle is
                // its only child.
                layout.removeAllViews();
                layout.addView(fbAdView);

                fbAdView.setAdListener(new AbstractAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        super.onError(ad, adError);
                        // Hiding the container leaves the slot to the Appnext banner, which lives
                        // in its own view, R.id.banner.
                        layout.setVisibility(View.GONE);
                        final BannerView view = findViewById(R.id.banner);
                        view.loadAd(new BannerAdRequest());

                        view.setBannerListener(new BannerListener() {
                            @Override
                            public void onError(AppnextError appnextError) {
                                super.onError(appnextError);
                                // This is the last step. For example, if Google, Facebook and
                                // Appnext all fail, only the container is left visible, now
                                // holding a StartApp Mrec in place of the rectangle.
                                adView.setVisibility(View.GONE);
                                view.setVisibility(View.GONE);
                                adContainer = findViewById(R.id.adViewStartApp);
                                adContainer.removeAllViews();
                                Mrec mrec = new Mrec(getApplicationContext());
                                // The Mrec is sized to wrap its content, centred horizontally and
                                // aligned to the parent's bottom.
                                RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                                rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                                adContainer.addView(mrec, rlp);
                                adContainer.setVisibility(View.VISIBLE);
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

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // A Facebook rectangle that loads hides the Google view and shows its own
                        // container.
                        adView.setVisibility(View.GONE);
                        layout.setVisibility(View.VISIBLE);

                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }

                });
                fbAdView.loadAd();

            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        // Starts the chain. Every later step runs from the load callbacks registered above, which
        // is why they are set before this call.
        adView.loadAd(adRequest);


    }

    @Override
    protected void onDestroy() {
        // Releases the ad views so that no load answers after the screen has closed.
        ((com.google.android.gms.ads.AdView) findViewById(R.id.adView)).destroy();
        // fbAdView is still null if the Google banner never failed, because only onAdFailedToLoad
        // assigns it.
        if (fbAdView != null) {
            fbAdView.destroy();
        }
        super.onDestroy();
    }

}
