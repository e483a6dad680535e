/*
 * Shows the activity_button3 content behind a progress bar until a remote config request answers,
 * then tries ad networks in turn. onCreate initializes AppConfig and the Facebook and Appnext SDKs
 * and starts ConfigFetchTask, and both its success and failure callbacks reveal the content and
 * call loadAds. loadAds asks AdMob first; a failure creates a Facebook rectangle, a Facebook error
 * loads an Appnext banner, and an Appnext error places a StartApp Mrec. The Facebook and StartApp
 * ads reuse one container, and onDestroy destroys the AdMob view and any Facebook view held.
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

public class Button3Activity extends AppCompatActivity {
    private StartAppAd startAppAd = new StartAppAd(this);
    private LinearLayout startAppContainer;
    int counter = 0;
    String label = "0";
    boolean enabled = true;
    /**
     * Null until the first AdMob failure; each later failure destroys the old Facebook view before
     * replacing it here, and onDestroy releases whichever remains.
     */
    public AdView facebookAdView;
    ProgressBar progressBar;
    ScrollView scrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_button3);
        // Must precede loadAds, which reads "fanM" from AppConfig; that holds because loadAds is
        // only called from the fetch callbacks started below.
        AppConfig.init(this);
        progressBar = findViewById(R.id.progb3);
        scrollView = findViewById(R.id.scrollView1);
        // Hidden until the fetch answers; the progress bar stays on screen until the same callback
        // hides it.
        scrollView.setVisibility(View.GONE);
        // The two conditions are complementary, so exactly one branch runs and both ad SDKs are
        // initialized on every API level before loadAds.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setIcon(R.mipmap.ic_launcher);
            AudienceNetworkAds.initialize(this);
            Appnext.init(this);
        }
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O){

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setIcon(R.mipmap.ic_launcher);
            AudienceNetworkAds.initialize(this);
            Appnext.init(this);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setIcon(R.mipmap.ic_launcher);



        // Both callbacks ignore the result and the failure message, so only the end of the request
        // matters to this screen.
        String endPoint = "http://config.example/s_app_config/index.php?pac=com.mk.apps.o";


        // Content and ads are shown whether the config request succeeds or fails
        new ConfigFetchTask(getApplicationContext(), endPoint, new ConfigCallback() {
            @Override
            public void onSuccess(String result) {

                scrollView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);

                loadAds();
            }

            @Override
            public void onFailure(String msg) {

                scrollView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                loadAds();
            }
        }).execute();



    }

    // Tries AdMob first, then falls back to Facebook, Appnext and finally a StartApp banner
    public void loadAds(){
        final com.google.android.gms.ads.AdView adMobView = findViewById(R.id.adView);
        // Hidden at the start so no empty AdMob banner takes space until a load succeeds.
        adMobView.setVisibility(View.GONE);
        adMobView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded(){
                if(adMobView.getVisibility() == View.GONE){
                    adMobView.setVisibility(View.VISIBLE);
                    // The same container holds the Facebook or StartApp fallback, so hiding it
                    // lets a late AdMob ad replace one already shown.
                    startAppContainer = findViewById(R.id.adViewStartApp);
                    startAppContainer.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode){
                adMobView.setVisibility(View.GONE);


                if (facebookAdView != null) {
                    facebookAdView.destroy();
                }
                // Placement ID comes from AppConfig key "fanM", with an empty string passed as the
                // default.
                facebookAdView = new AdView(getApplicationContext(), AppConfig.getString("fanM", ""), AdSize.RECTANGLE_HEIGHT_250);
                // Find the Ad Container
                final LinearLayout adContainer = findViewById(R.id.adViewStartApp);
                // Empties the shared container of any earlier Facebook view or StartApp Mrec so
                // that only the new view sits in it.
                adContainer.removeAllViews();
                // Add the ad view to your activity layout
                adContainer.addView(facebookAdView);

                facebookAdView.setAdListener(new AbstractAdListener() {

                    @Override
                    public void onAdClicked(Ad ad) {
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        super.onError(ad, adError);
                        // Facebook failed: its container is hidden and the Appnext banner from the
                        // layout is requested next.
                        adContainer.setVisibility(View.GONE);


                        final BannerView view = findViewById(R.id.banner);

                        view.loadAd(new BannerAdRequest());
                        view.setBannerListener(new BannerListener() {
                            @Override
                            public void onError(AppnextError appnextError){
                                super.onError(appnextError);

                                // Last fallback: the AdMob and Appnext views are hidden and the
                                // shared container is emptied and given a StartApp Mrec, which has
                                // no further fallback.
                                adMobView.setVisibility(View.GONE);
                                view.setVisibility(View.GONE);
                                startAppContainer = findViewById(R.id.adViewStartApp);
                                startAppContainer.removeAllViews();
                                Mrec bannerAd = new Mrec(getApplicationContext());
                                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                                lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                                startAppContainer.addView(bannerAd, lp);
                                startAppContainer.setVisibility(View.VISIBLE);
                            }
                            @Override
                            public void onAdLoaded(String bannerID){
                                super.onAdLoaded(bannerID);

                                view.setVisibility(View.VISIBLE);
                            }
                            @Override
                            public void adImpression(){
                                super.adImpression();

                            }
                            @Override
                            public void onAdClicked()
                            {
                                super.onAdClicked();
                            }
                        });

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Example: AdMob fails and Facebook loads, so the AdMob view stays hidden
                        // and the container holding this rectangle is shown.
                        adMobView.setVisibility(View.GONE);
                        adContainer.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }

                });

                // Starts only after the listener is attached, so the Facebook result always
                // reaches the handlers above.
                facebookAdView.loadAd();


            }
        });
        adMobView.loadAd(new AdRequest.Builder().build());
    }

    @Override
    protected void onDestroy() {
        // Releases the ad views so that no load answers after the screen has closed.
        ((com.google.android.gms.ads.AdView) findViewById(R.id.adView)).destroy();
        // Null when AdMob never failed, because the Facebook view is only built in
        // onAdFailedToLoad.
        if (facebookAdView != null) {
            facebookAdView.destroy();
        }
        super.onDestroy();
    }

}
