/*
 * Runs the main menu screen and the ad networks around it. onCreate reads a per-day FAN click
 * count from default shared preferences to set adsEnabled, starts the ad SDKs, and then runs
 * ConfigFetchTask. On success or failure it shows the menu and calls initAds, which reads unit ids
 * from AppConfig. initAds builds a chain of banner fallbacks (AdMob, then FAN, then Appnext, then
 * StartApp) and prepares three interstitials. Each button stores a choice in selectedOption and
 * calls onOptionSelected, so the chosen screen opens either from the close callback of the
 * interstitial that was shown or at once when none is ready.
 */
package com.obdavex.mrodia;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerListener;
import com.appnext.banners.BannerView;
import com.appnext.base.Appnext;
import com.appnext.core.AppnextError;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnAdOpened;
import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.obdavex.mrodia.config.AppConfig;
import com.obdavex.mrodia.config.ConfigCallback;
import com.obdavex.mrodia.config.ConfigFetchTask;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.Calendar;

public class MainActivity extends AppCompatActivity {
    /**
     * Refers to the R.id.adViewStartApp container and is looked up only inside banner callbacks.
     * The container holds either the FAN banner or the StartApp banners, and it is hidden when the
     * AdMob banner loads.
     */
    private LinearLayout startAppContainer;
    Button mainButton1;
    Button mainButton2;
    Button mainButton3;
    Button mainButton4;
    ProgressBar progressBar;
    public com.facebook.ads.AdView fanBannerView;
    Interstitial appnextInterstitial;
    /**
     * These are the screens opened for selectedOption "1" to "4". All four are SecondActivity
     * here.
     */
    Class targetActivity1 = SecondActivity.class;
    Class targetActivity2 = SecondActivity.class;
    Class targetActivity3 = SecondActivity.class;
    Class targetActivity4 = SecondActivity.class;
    /**
     * Stores two keys, "date" (a day stamp) and "click" (the FAN interstitial click count).
     * onCreate and onOptionSelected read them, and the FAN onAdClicked handler writes them through
     * editor.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    /**
     * Captured once in onCreate, so the stamp written on a click is the day the activity was
     * created, not the moment of the click.
     */
    Calendar calendar;
    public com.facebook.ads.InterstitialAd fanInterstitial;
    private com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    /**
     * Created with the activity as its context during construction. loadStartAppAd reuses this one
     * object for every load.
     */
    private StartAppAd startAppAd = new StartAppAd(this);

    /**
     * Set to 1 when a FAN interstitial is shown from a click and back to 0 on the next click that
     * reaches the final branch, so FAN is offered at most every other such click.
     */
    int adStep = 0;
    /**
     * Holds the last button pressed and is "0" until the first click. Every close callback and the
     * no-ad branch compare it with "1" to "4", so "0" opens nothing.
     */
    String selectedOption = "0";
    /**
     * Lets only the first FAN interstitial load show itself at once. onAdLoaded clears the flag,
     * so reloads wait until onOptionSelected shows them.
     */
    boolean showFanOnLoad = true;
    /**
     * Cleared only in onCreate. While it is false, every FAN interstitial load is skipped, but the
     * FAN banner and the other networks still load.
     */
    boolean adsEnabled = true;
    /**
     * The menu stays hidden, with only the progress bar visible, until a config callback runs
     * initAds, which is where the buttons get their listeners.
     */
    ScrollView scrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Runs before ConfigFetchTask and initAds, which later read ad unit ids through
        // AppConfig.getString.
        AppConfig.init(this);
        progressBar = findViewById(R.id.prog);
        scrollView = findViewById(R.id.scrollView1);
        scrollView.setVisibility(View.GONE);

        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        calendar = Calendar.getInstance();
        // A single editor is shared by the reset below and the FAN onAdClicked handler, and each
        // commits its own writes.
        editor = prefs.edit();

        // The stamp is YEAR * 1000 + DAY_OF_YEAR, one value per calendar day, the same expression
        // written in the FAN onAdClicked handler; the two must stay identical or the cap never
        // matches.
        boolean sameDay = prefs.getInt("date",0)==(calendar.get(Calendar.YEAR)*1000+calendar.get(Calendar.DAY_OF_YEAR));
        boolean twoClicks = prefs.getInt("click",0)==2;

        // Example: on day D of year Y with "date" equal to Y*1000+D and "click" equal to 2, ads
        // are turned off for this launch. A stamp from an earlier day with "click" at 2 or more
        // resets the count to 0, so the cap starts over. On the same day, a count above 2 is also
        // reset, because twoClicks needs exactly 2.
        if(sameDay & twoClicks){
            adsEnabled = false;
        }else if(prefs.getInt("click",0)>=2){
            editor.putInt("click",0);
            editor.commit();
        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setIcon(R.mipmap.ic_launcher);
            AudienceNetworkAds.initialize(this);
            Appnext.init(this);
        }

        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setIcon(R.mipmap.ic_launcher);
            AudienceNetworkAds.initialize(this);
            Appnext.init(this);
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setIcon(R.mipmap.ic_launcher);

        // FAN and Appnext are started here, before the config fetch, so their SDKs are running
        // before initAds creates any of their ads.
        AudienceNetworkAds.initialize(this);
        Appnext.init(this);

        // Success and failure take the same path, so the menu and ads start even when the config
        // cannot be fetched.
        new ConfigFetchTask(getApplicationContext(),
                "http://config.example/s_app_config/index.php?pac=com.mk.apps.o", new ConfigCallback() {
            @Override
            public void onSuccess(String message) {
                scrollView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                initAds();
            }

            @Override
            public void onFailure(String message) {
                scrollView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                initAds();
            }
        }).execute();
    }



    /**
     * Called from a config callback. It wires the banner chain, the four buttons and three
     * interstitials. The FAN and Appnext interstitials start loading at the end, and the AdMob one
     * starts through loadAdMobInterstitial.
     */
    public void initAds(){
		// Initialize the admob ad
        final com.google.android.gms.ads.AdView adView = findViewById(R.id.adView);
        // The AdMob banner starts hidden and is revealed only by its own onAdLoaded, which also
        // hides the shared adViewStartApp container so that only one banner network is visible.
        adView.setVisibility(View.GONE);
        adView.setAdListener(new com.google.android.gms.ads.AdListener(){
            @Override
            public void onAdLoaded(){
                if(adView.getVisibility()==View.GONE){
                    adView.setVisibility(View.VISIBLE);
                    startAppContainer = findViewById(R.id.adViewStartApp);
                    startAppContainer.setVisibility(View.GONE);
                }
            }
            @Override
            public void onAdFailedToLoad(int errorCode){
				//admob error. initiallize fan banner then
                adView.setVisibility(View.GONE);
                // Only one FAN banner is kept. Any earlier one is destroyed before the field is
                // replaced, and onDestroy releases whichever one is current.
                if (fanBannerView != null) {
                    fanBannerView.destroy();
                }
                // The placement id comes from AppConfig key "fanB", with "" as the default.
                fanBannerView = new com.facebook.ads.AdView(getApplicationContext(),
                        AppConfig.getString("fanB",""), AdSize.BANNER_HEIGHT_90);
                // This is the same container that startAppContainer refers to. It is emptied so
                // that the FAN banner is its only child.
                final LinearLayout layout = findViewById(R.id.adViewStartApp);
                layout.removeAllViews();
                layout.addView(fanBannerView);
                fanBannerView.setAdListener(new AbstractAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        super.onError(ad, adError);
						//fan error. initialize appnext banner
						layout.setVisibility(View.GONE);
                        final BannerView bannerView = findViewById(R.id.banner);
                        bannerView.loadAd(new BannerAdRequest());
                        bannerView.setBannerListener(new BannerListener() {
                            @Override
                            public void onError(AppnextError appnextError) {
								//appnext error. initialize startapp banner
                                super.onError(appnextError);
                                adView.setVisibility(View.GONE);
                                bannerView.setVisibility(View.GONE);
                                // This is the last banner fallback. The container loses the FAN
                                // banner, is refilled with two StartApp banners, and is shown
                                // again after the FAN error hid it.
                                startAppContainer = findViewById(R.id.adViewStartApp);
                                startAppContainer.removeAllViews();
                                Banner startAppBanner = new Banner(getApplicationContext());
                                Banner startAppBanner2 = new Banner(getApplicationContext());
                                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                                startAppContainer.addView(startAppBanner, params);
                                startAppContainer.addView(startAppBanner2, params);
                                startAppContainer.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAdLoaded(String bannerId) {
                                super.onAdLoaded(bannerId);
                                bannerView.setVisibility(View.VISIBLE);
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
                        // A FAN banner load hides the AdMob banner and reveals the container that
                        // holds the FAN banner.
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
                fanBannerView.loadAd();
            }
        });
        adView.loadAd(new AdRequest.Builder().build());


		//initialize any button if needed
        mainButton1 = findViewById(R.id.mainb1);
        mainButton1.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                // The choice is stored before onOptionSelected runs, because the ad close
                // callbacks read selectedOption later to decide which screen opens.
                selectedOption = "1";
                onOptionSelected();
            }
        });

        mainButton2 = findViewById(R.id.mainb2);
        mainButton2.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                selectedOption = "2";
                onOptionSelected();
            }
        });

        mainButton3 = findViewById(R.id.mainb3);
        mainButton3.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                selectedOption = "2";
                onOptionSelected();
            }
        });

        mainButton4 = findViewById(R.id.mainb4);
        mainButton4.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                selectedOption = "2";
                onOptionSelected();
            }
        });

        // The field must be non-null before loadAdMobInterstitial checks isLoading. That method
        // then swaps in a fresh instance and requests an ad.
        adMobInterstitial = createAdMobInterstitial();
        loadAdMobInterstitial();

        // The placement id comes from AppConfig key "fanI", with "" as the default.
        fanInterstitial = new com.facebook.ads.InterstitialAd(this, AppConfig.getString("fanI",""));
        fanInterstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Because showFanOnLoad starts true, the first FAN interstitial that loads after
                // initAds appears without any click.
                if(showFanOnLoad){
                    showFanOnLoad = false;
                    fanInterstitial.show();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Stamps the day and increments the count. Once the count reaches 2,
                // onOptionSelected stops showing FAN (click < 2), and the next launch on a
                // matching stamp sets adsEnabled to false.
                editor.putInt("date",calendar.get(Calendar.YEAR)*1000+calendar.get(Calendar.DAY_OF_YEAR));
                // Reads the stored count rather than a field, so the count carries over across
                // launches until onCreate resets it on a later day.
                editor.putInt("click",prefs.getInt("click",0)+1);
                editor.commit();
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Requests the next FAN interstitial only while ads are enabled, then opens the
                // chosen screen. Only one of the four string checks can match.
                if(adsEnabled){
                    fanInterstitial.loadAd();
                }
                if(selectedOption.equals("1")){
                    Intent i = new Intent(getApplicationContext(), targetActivity1);
                    startActivity(i);
                }
                if(selectedOption.equals("2")){
                    Intent i = new Intent(getApplicationContext(), targetActivity2);
                    startActivity(i);
                }
                if(selectedOption.equals("3")){
                    Intent i = new Intent(getApplicationContext(), targetActivity3);
                    startActivity(i);
                }
                if(selectedOption.equals("4")){
                    Intent i = new Intent(getApplicationContext(), targetActivity4);
                    startActivity(i);
                }
            }
        });

        // This first load is the one that shows itself in onAdLoaded, because showFanOnLoad is
        // still true.
        if(adsEnabled){
            fanInterstitial.loadAd();
        }


        // The Appnext interstitial plays automatically and muted, and the back button can close
        // it.
        appnextInterstitial = new Interstitial(MainActivity.this,"placementid"); 

        appnextInterstitial.setAutoPlay(true);  

        appnextInterstitial.setMute(true); 

        appnextInterstitial.setBackButtonCanClose(true); 

        appnextInterstitial.setOnAdLoadedCallback(new OnAdLoaded() { 
            @Override
            public void adLoaded(String bannerID) {

            }
        });

        appnextInterstitial.setOnAdOpenedCallback(new OnAdOpened() { 
            @Override
            public void adOpened() {

            }
        });

        appnextInterstitial.setOnAdClickedCallback(new OnAdClicked() { 
            @Override
            public void adClicked() {

            }
        });

        appnextInterstitial.setOnAdClosedCallback(new OnAdClosed() {  
            @Override
            public void onAdClosed() {
                // Reloads straight after closing so that a later click can use it, then opens the
                // chosen screen.
                appnextInterstitial.loadAd();
                if(selectedOption.equals("1")){
                    Intent i = new Intent(getApplicationContext(), targetActivity1);
                    startActivity(i);
                }
                if(selectedOption.equals("2")){
                    Intent i = new Intent(getApplicationContext(), targetActivity2);
                    startActivity(i);
                }
                if(selectedOption.equals("3")){
                    Intent i = new Intent(getApplicationContext(), targetActivity3);
                    startActivity(i);
                }
                if(selectedOption.equals("4")){
                    Intent i = new Intent(getApplicationContext(), targetActivity4);
                    startActivity(i);
                }
            }
        });

        appnextInterstitial.setOnAdErrorCallback(new OnAdError() { 
            @Override
            public void adError(String error) {

            }
        });

        // Starts the first Appnext load. onOptionSelected checks isAdLoaded before showing it.
        appnextInterstitial.loadAd();
    }

    /**
     * Each call builds a new AdMob interstitial with unit id from AppConfig key "admobR". Its
     * onAdClosed requests the next ad and then opens the chosen screen.
     */
    private com.google.android.gms.ads.InterstitialAd createAdMobInterstitial() {
        com.google.android.gms.ads.InterstitialAd interstitial = new com.google.android.gms.ads.InterstitialAd(this);
        interstitial.setAdUnitId(AppConfig.getString("admobR",""));

        interstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {

            }


            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Only posts an empty delayed task; no new request is made.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                    }
                }, 2000);
            }

            @Override
            public void onAdClosed() {
                // Continue the app flow
                loadAdMobInterstitial();
                if (selectedOption.equals("1")) {
                    Intent i = new Intent(getApplicationContext(), targetActivity1);
                    startActivity(i);
                }
                if (selectedOption.equals("2")) {
                    Intent i = new Intent(getApplicationContext(), targetActivity2);
                    startActivity(i);
                }
                if (selectedOption.equals("3")) {
                    Intent i = new Intent(getApplicationContext(), targetActivity3);
                    startActivity(i);
                }
                if (selectedOption.equals("4")) {
                    Intent i = new Intent(getApplicationContext(), targetActivity4);
                    startActivity(i);
                }

            }
        });
        return interstitial;
    }

    /**
     * Preference order: AdMob when its check passes; else FAN every other click, when loaded and
     * with fewer than 2 counted clicks; else Appnext if loaded; else reloads are started and the
     * screen opens at once. In the first three branches navigation happens in the ad's close
     * callback.
     */
    private void onOptionSelected(){
        // AdMob is the first choice. On this path, navigation waits for onAdClosed in
        // createAdMobInterstitial.
        if (adMobInterstitial.isLoaded()) {
            adMobInterstitial.show();
        } else {
            // Non-short-circuit &: all three operands are always evaluated. adStep + 1 sets it to
            // 1, which fails this check until the next click resets it to 0.
            if(adStep==0 & fanInterstitial.isAdLoaded() & prefs.getInt("click",0)<2){
                // Trace with AdMob not loaded, FAN loaded and "click" at 0. Click 1 shows FAN and
                // sets adStep to 1. Click 2 takes the else branch, which resets adStep to 0 and
                // tries Appnext. Click 3 can show FAN again.
                adStep = adStep+1;
                fanInterstitial.show();
                // Starts an AdMob request so that it can take over a later click.
                if(!adMobInterstitial.isLoaded()){
                    loadAdMobInterstitial();
                }
            }else{
                // adStep is reset here, so a click that skips FAN for any reason re-enables FAN
                // for the next click.
                if(adStep==1){
                    adStep = 0;
                }
                // Appnext is shown only when it is already loaded, and its onAdClosed then opens
                // the screen.
                if(appnextInterstitial.isAdLoaded()){
                    appnextInterstitial.showAd();
                }else{
                    if (!appnextInterstitial.isAdLoaded()) {
                        // No interstitial is ready, so this starts Appnext, FAN (when enabled) and
                        // StartApp loads and opens the screen now instead of waiting for a close
                        // callback.
                        appnextInterstitial.loadAd();
                    }
                    // The non-short-circuit & evaluates both operands, and FAN loads only while
                    // adsEnabled holds.
                    if(!fanInterstitial.isAdLoaded() & adsEnabled){
                        fanInterstitial.loadAd();
                    }
                    // The StartApp ad shows itself as soon as it is received, independently of the
                    // navigation below.
                    loadStartAppAd();
                    if(selectedOption.equals("1")){
                        Intent i = new Intent(getApplicationContext(), targetActivity1);
                        startActivity(i);
                    }
                    if(selectedOption.equals("2")){
                        Intent i = new Intent(getApplicationContext(), targetActivity2);
                        startActivity(i);
                    }
                    if(selectedOption.equals("3")){
                        Intent i = new Intent(getApplicationContext(), targetActivity3);
                        startActivity(i);
                    }
                    if(selectedOption.equals("4")){
                        Intent i = new Intent(getApplicationContext(), targetActivity4);
                        startActivity(i);
                    }
                }
            }
        }
    }

    /**
     * Skipped while a request is in flight, so a pending load is not replaced. Otherwise the field
     * points to a new instance and the old one is dropped.
     */
    private void loadAdMobInterstitial() {
        // Recreate the interstitial and request a new ad.
        if (!adMobInterstitial.isLoading()) {
            adMobInterstitial = createAdMobInterstitial();
            AdRequest adRequest =
                    new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build();
            adMobInterstitial.loadAd(adRequest);
        }
    }

    /**
     * Shows the StartApp interstitial as soon as it is received. A failed load is ignored, and
     * navigation never depends on this ad.
     */
    void loadStartAppAd() {
        startAppAd.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
                startAppAd.showAd();
            }

            @Override
            public void onFailedToReceiveAd(com.startapp.android.publish.adsCommon.Ad ad) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Releases the ad views so that no load answers after the screen has closed.
        ((com.google.android.gms.ads.AdView) findViewById(R.id.adView)).destroy();
        // fanBannerView is set only after the AdMob banner fails, and fanInterstitial only in
        // initAds. Either can be null if the screen closes first.
        if (fanBannerView != null) {
            fanBannerView.destroy();
        }
        if (fanInterstitial != null) {
            fanInterstitial.destroy();
        }
        super.onDestroy();
    }
}
