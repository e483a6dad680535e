/*
 * Shows a screen of twelve buttons, each opening its own activity, and puts an interstitial ad in
 * front of each tap when one is ready. onCreate hides the buttons behind a progress bar and starts
 * a ConfigFetchTask; success and failure both reveal the buttons and call loadAds. loadAds sets up
 * a banner fallback chain (AdMob, then Facebook, then Appnext, then StartApp) and three
 * interstitials. The interstitials' close callbacks read the shared selectedButton field to know
 * which activity to open. A Facebook interstitial click count, kept in default SharedPreferences
 * under a per-day key, limits how often that ad is shown and reloaded.
 */
package com.obdavex.mrodia;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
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
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.obdavex.mrodia.config.AppConfig;
import com.obdavex.mrodia.config.ConfigCallback;
import com.obdavex.mrodia.config.ConfigFetchTask;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.Calendar;

public class SecondActivity extends AppCompatActivity {

    /**
     * Appnext interstitial, tried third in openSelectedButton; its close callback reloads it and
     * then navigates.
     */
    Interstitial appnextInterstitial;

    /**
     * Facebook interstitial built in loadAds with config key "fanII"; loaded only while reloadAds
     * is true, and destroyed in onDestroy.
     */
    public InterstitialAd fbInterstitial;
    /**
     * Holds the "date" and "click" keys that track Facebook interstitial clicks per day; read in
     * onCreate and openSelectedButton, written through editor.
     */
    SharedPreferences prefs;
    /**
     * Taken once in onCreate, so every date key built from it, including the one written in
     * onAdClicked, uses the moment the activity was created.
     */
    Calendar calendar;
    /**
     * One editor shared by onCreate and onAdClicked; every write ends with commit, which saves
     * synchronously.
     */
    SharedPreferences.Editor editor;

    /**
     * Hidden in onCreate and shown only when the config task answers, so no button can be tapped
     * before loadAds has attached its listeners.
     */
    ScrollView scrollView;
    /**
     * Visible while the config task runs; hidden in the same callbacks that show scrollView.
     */
    ProgressBar progressBar;
    /**
     * The R.id.adViewStartApp container, shared by the Facebook banner and the StartApp banners;
     * assigned only inside banner callbacks, so it stays null until one of them runs.
     */
    private LinearLayout startAppBannerLayout;
    /**
     * Bound to R.id.secondb1 through R.id.secondb12 in loadAds; each click stores its own number
     * in selectedButton.
     */
    Button button1;
    Button button2;
    Button button3;
    Button button4;
    Button button5;
    Button button6;
    Button button7;
    Button button8;
    Button button9;
    Button button10;
    Button button11;
    Button button12;


    /**
     * Activity opened for selectedButton "1"; the buttonNClass fields are the only place the
     * targets are named, so the four navigation blocks all follow a change here.
     */
    Class button1Class = Button1Activity.class;
    Class button2Class = Button2Activity.class;
    Class button3Class = Button3Activity.class;
    Class button4Class = Button4Activity.class;
    Class button5Class = Button5Activity.class;
    Class button6Class = Button6Activity.class;
    Class button7Class = Button7Activity.class;
    Class button8Class = Button8Activity.class;
    Class button9Class = Button9Activity.class;
    Class button10Class = Button10Activity.class;
    Class button11Class = Button11Activity.class;
    Class button12Class = Button12Activity.class;
     /**
      * Recreated each time the AdMob banner fails to load; the earlier instance is destroyed
      * first, and onDestroy releases the last one.
      */
     public AdView fbBannerView;
    /**
     * Built at field initialization with this activity as context; loadStartAppAd loads and shows
     * it on demand.
     */
    private StartAppAd startAppAd = new StartAppAd(this);
    private com.google.android.gms.ads.InterstitialAd admobInterstitial;
    /**
     * Alternates between 0 and 1 so the Facebook interstitial is not chosen on two taps in a row.
     * Trace with no AdMob ad loaded: tap 1 shows Facebook and sets 1; tap 2 skips Facebook, resets
     * to 0 and uses Appnext or navigates; tap 3 may show Facebook again.
     */
    int interstitialShownCount = 0;
    /**
     * Starts as "0", which matches none of "1" to "12", so a close callback before any tap opens
     * nothing.
     */
    String selectedButton = "0";
    boolean adsEnabled = true;
    /**
     * Set to false in onCreate when today's stored click count is exactly 2; every
     * fbInterstitial.loadAd call checks it.
     */
    boolean reloadAds = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second);
       // Runs before loadAds and createAdmobInterstitial, which read ad unit ids through
       // AppConfig.getString.
       AppConfig.init(this);

        progressBar = findViewById(R.id.prog2);
        scrollView = findViewById(R.id.scrollView2);

        scrollView.setVisibility(View.GONE);

        // Default preferences of the application, so the click count and date survive restarts and
        // are shared with any other screen using the same file.
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        calendar = Calendar.getInstance();
        editor = prefs.edit();


        // Stop reloading the Facebook interstitial once it was clicked twice on the stored date
        if (prefs.getInt("date", 0) ==
                (calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR)) &
                prefs.getInt("click", 0) == 2) {
            // Example: in year y on day 45 the key is y*1000+45; DAY_OF_YEAR never exceeds 366, so
            // keys of different days never collide. Facebook reloads stop only when the stored key
            // equals today's and the count is exactly 2.
            reloadAds = false;
        } else if (prefs.getInt("click", 0) >= 2) {
            editor.putInt("click", 0);
            editor.commit();
        }


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setIcon(R.mipmap.ic_launcher);
            AudienceNetworkAds.initialize(this);
            Appnext.init(SecondActivity.this);
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setIcon(R.mipmap.ic_launcher);
            AudienceNetworkAds.initialize(this);
            Appnext.init(SecondActivity.this);
        }


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setIcon(R.mipmap.ic_launcher);
        AudienceNetworkAds.initialize(this);
        Appnext.init(SecondActivity.this);


        // Both callbacks do the same thing and ignore their string, so the buttons appear and ads
        // load whether the fetch succeeds or fails. loadAds runs only after the task answers, so
        // it reads AppConfig values after the task has finished.
        new ConfigFetchTask(getApplicationContext(), "http://config-server.example/s_app_config/index.php?pac=com.mk.apps.o", new ConfigCallback() {
            @Override
            public void onSuccess(String result) {
                scrollView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                loadAds();
            }

            @Override
            public void onFailure(String error) {
                scrollView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                loadAds();
            }
        }).execute();

    }

    /**
     * Wires the banner chain, the twelve button listeners and the three interstitials. Called from
     * the config callbacks; each call builds new interstitial instances and rebinds every
     * listener.
     */
    public void loadAds() {


        final com.google.android.gms.ads.AdView adView = findViewById(R.id.adView);
        // Kept hidden until it loads, so the layout holds no empty banner space.
        adView.setVisibility(View.GONE);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The visibility check hides the StartApp container only on the first switch to
                // AdMob; later loads while the banner is already visible change nothing.
                if (adView.getVisibility() == View.GONE) {
                    adView.setVisibility(View.VISIBLE);
                    startAppBannerLayout = SecondActivity.this.findViewById(R.id.adViewStartApp);
                    startAppBannerLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Start of the fallback: on AdMob failure a Facebook banner with config key "fanB"
                // goes into the shared adViewStartApp container.
                adView.setVisibility(View.GONE);
                if (fbBannerView != null) {
                    // Destroys the banner from an earlier failure before replacing it, so only one
                    // Facebook banner is loading at a time.
                    fbBannerView.destroy();
                }
                fbBannerView = new AdView(getApplicationContext(), AppConfig.getString("fanB",""), AdSize.BANNER_HEIGHT_90);
                final LinearLayout layout =  findViewById(R.id.adViewStartApp);
                // Clears anything left from an earlier fallback, such as StartApp banners, so the
                // container holds only the new Facebook banner.
                layout.removeAllViews();
                layout.addView(fbBannerView);
                fbBannerView.setAdListener(new AbstractAdListener() {
                    @Override
                    public void onError(Ad ad, AdError error) {
                        super.onError(ad, error);
                        // Facebook failed too: its container is hidden and the Appnext BannerView
                        // at R.id.banner is loaded next.
                        layout.setVisibility(View.GONE);
                        final BannerView view = findViewById(R.id.banner);
                        view.loadAd(new BannerAdRequest());

                        view.setBannerListener(new BannerListener() {
                            @Override
                            public void onError(AppnextError appnextError) {
                                // Last fallback: the AdMob and Appnext banners are hidden and the
                                // emptied adViewStartApp container is filled with StartApp banners
                                // and made visible.
                                super.onError(appnextError);
                                adView.setVisibility(View.GONE);
                                view.setVisibility(View.GONE);
                                startAppBannerLayout = SecondActivity.this.findViewById(R.id.adViewStartApp);
                                startAppBannerLayout.removeAllViews();
                                Banner startAppBanner = new Banner(getApplicationContext());
                                Banner startAppBanner2 = new Banner(getApplicationContext());
                                RelativeLayout.LayoutParams bannerParameters = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
                                bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                                startAppBannerLayout.addView(startAppBanner, bannerParameters);
                                startAppBannerLayout.addView(startAppBanner2, bannerParameters);
                                startAppBannerLayout.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAdLoaded(String bannerId) {
                                super.onAdLoaded(bannerId);
                                // The Appnext banner becomes visible only after it has loaded.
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
                        // The Facebook banner replaces the AdMob one, which stays hidden, and its
                        // container is shown.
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

                fbBannerView.loadAd();
            }
        });
        // Load starts after the listener is set, so the failure path above receives this request's
        // result.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // Every button follows the same pattern: store its number, then let openSelectedButton
        // decide whether an ad is shown before the matching activity opens.
        button1 = findViewById(R.id.secondb1);
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedButton = "1";
                openSelectedButton();
            }
        });

        button2 = findViewById(R.id.secondb2);
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedButton = "2";
                openSelectedButton();
            }
        });

        button3 = findViewById(R.id.secondb3);
        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedButton = "3";
                openSelectedButton();
            }
        });

        button4 = findViewById(R.id.secondb4);
        button4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedButton = "4";
                openSelectedButton();
            }
        });

        button5 = findViewById(R.id.secondb5);
        button5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedButton = "5";
                openSelectedButton();
            }
        });

        button6 = findViewById(R.id.secondb6);
        button6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedButton = "6";
                openSelectedButton();
            }
        });

        button7 = findViewById(R.id.secondb7);
        button7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedButton = "7";
                openSelectedButton();
            }
        });

        button8 = findViewById(R.id.secondb8);
        button8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedButton = "8";
                openSelectedButton();
            }
        });

        button9 = findViewById(R.id.secondb9);
        button9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedButton = "9";
                openSelectedButton();
            }
        });

        button10 = findViewById(R.id.secondb10);
        button10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedButton = "10";
                openSelectedButton();
            }
        });

        button11 = findViewById(R.id.secondb11);
        button11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedButton = "11";
                openSelectedButton();
            }
        });

        button12 = findViewById(R.id.secondb12);
        button12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedButton = "12";
                openSelectedButton();
            }
        });


        // Creates the instance and asks refreshAdmobInterstitial to load it. That call replaces it
        // with a new instance whenever admobInterstitial.isLoading() is false.
        admobInterstitial = createAdmobInterstitial();
        refreshAdmobInterstitial();

        // Built once per loadAds call; its listener reloads it after dismissal and counts clicks
        // for the daily limit.
        fbInterstitial = new InterstitialAd(this,AppConfig.getString("fanII",""));
        fbInterstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Reload first, so a later tap may find a new ad ready, then navigate. With
                // reloadAds false no new ad is requested after this one closes.
                if (reloadAds) {
                    fbInterstitial.loadAd();
                }
                // The values "1" to "12" are distinct, so at most one block starts an activity;
                // "0" starts none.
                if (selectedButton.equals("1")) {
                    Intent intent = new Intent(getApplicationContext(), button1Class);
                    startActivity(intent);
                }
                if (selectedButton.equals("2")) {
                    Intent intent = new Intent(getApplicationContext(), button2Class);
                    startActivity(intent);
                }
                if (selectedButton.equals("3")) {
                    Intent intent = new Intent(getApplicationContext(), button3Class);
                    startActivity(intent);
                }
                if (selectedButton.equals("4")) {
                    Intent intent = new Intent(getApplicationContext(), button4Class);
                    startActivity(intent);
                }
                if (selectedButton.equals("5")) {
                    Intent intent = new Intent(getApplicationContext(), button5Class);
                    startActivity(intent);
                }
                if (selectedButton.equals("6")) {
                    Intent intent = new Intent(getApplicationContext(), button6Class);
                    startActivity(intent);
                }
                if (selectedButton.equals("7")) {
                    Intent intent = new Intent(getApplicationContext(), button7Class);
                    startActivity(intent);
                }
                if (selectedButton.equals("8")) {
                    Intent intent = new Intent(getApplicationContext(), button8Class);
                    startActivity(intent);
                }
                if (selectedButton.equals("9")) {
                    Intent intent = new Intent(getApplicationContext(), button9Class);
                    startActivity(intent);
                }
                if (selectedButton.equals("10")) {
                    Intent intent = new Intent(getApplicationContext(), button10Class);
                    startActivity(intent);
                }
                if (selectedButton.equals("11")) {
                    Intent intent = new Intent(getApplicationContext(), button11Class);
                    startActivity(intent);
                }
                if (selectedButton.equals("12")) {
                    Intent intent = new Intent(getApplicationContext(), button12Class);
                    startActivity(intent);
                }


            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Date key is YEAR * 1000 + DAY_OF_YEAR, one value per calendar day. onCreate
                // compares this key with the same expression to decide whether the count is
                // today's.
                editor.putInt("date", calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR));
                // Example: stored count 1 becomes 2. From then on openSelectedButton's "< 2" check
                // stops this ad from being shown, and a later onCreate on the same day sets
                // reloadAds to false.
                editor.putInt("click", prefs.getInt("click", 0) + 1);
                editor.commit();
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        // First load; skipped entirely when today's click limit was reached in onCreate.
        if (reloadAds) {
            fbInterstitial.loadAd();
        }


        // Autoplays muted and can be closed with the back button.
        appnextInterstitial = new Interstitial(this, "placementid");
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
                // Requests the next Appnext ad before navigating, so the following taps can use it
                // again.
                appnextInterstitial.loadAd();
                if (selectedButton.equals("1")) {
                    Intent intent = new Intent(getApplicationContext(), button1Class);
                    startActivity(intent);
                }
                if (selectedButton.equals("2")) {
                    Intent intent = new Intent(getApplicationContext(), button2Class);
                    startActivity(intent);
                }
                if (selectedButton.equals("3")) {
                    Intent intent = new Intent(getApplicationContext(), button3Class);
                    startActivity(intent);
                }
                if (selectedButton.equals("4")) {
                    Intent intent = new Intent(getApplicationContext(), button4Class);
                    startActivity(intent);
                }
                if (selectedButton.equals("5")) {
                    Intent intent = new Intent(getApplicationContext(), button5Class);
                    startActivity(intent);
                }
                if (selectedButton.equals("6")) {
                    Intent intent = new Intent(getApplicationContext(), button6Class);
                    startActivity(intent);
                }
                if (selectedButton.equals("7")) {
                    Intent intent = new Intent(getApplicationContext(), button7Class);
                    startActivity(intent);
                }
                if (selectedButton.equals("8")) {
                    Intent intent = new Intent(getApplicationContext(), button8Class);
                    startActivity(intent);
                }
                if (selectedButton.equals("9")) {
                    Intent intent = new Intent(getApplicationContext(), button9Class);
                    startActivity(intent);
                }
                if (selectedButton.equals("10")) {
                    Intent intent = new Intent(getApplicationContext(), button10Class);
                    startActivity(intent);
                }
                if (selectedButton.equals("11")) {
                    Intent intent = new Intent(getApplicationContext(), button11Class);
                    startActivity(intent);
                }
                if (selectedButton.equals("12")) {
                    Intent intent = new Intent(getApplicationContext(), button12Class);
                    startActivity(intent);
                }
            }
        });

        appnextInterstitial.setOnAdErrorCallback(new OnAdError() {
            @Override
            public void adError(String error) {
            }
        });

        // First load; openSelectedButton shows this ad only when AdMob is not loaded and Facebook
        // is not chosen.
        appnextInterstitial.loadAd();



    }

    /**
     * Builds a new AdMob interstitial with the id from config key "admobR". Its close callback
     * refreshes the ad and then opens the activity for selectedButton. Every instance gets this
     * listener, so replacing the field keeps navigation working.
     */
    private com.google.android.gms.ads.InterstitialAd createAdmobInterstitial() {
        com.google.android.gms.ads.InterstitialAd interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        // Unit id from config key "admobR"; with no value the default "" is used.
        interstitialAd.setAdUnitId(AppConfig.getString("admobR",""));

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 2000);
            }

            @Override
            public void onAdClosed() {
                // Replaces the field with a new, not yet loaded instance before navigating; the
                // next tap sees it as loaded only after that load finishes.
                refreshAdmobInterstitial();
                if (selectedButton.equals("1")) {
                    Intent intent = new Intent(getApplicationContext(), button1Class);
                    startActivity(intent);
                }
                if (selectedButton.equals("2")) {
                    Intent intent = new Intent(getApplicationContext(), button2Class);
                    startActivity(intent);
                }
                if (selectedButton.equals("3")) {
                    Intent intent = new Intent(getApplicationContext(), button3Class);
                    startActivity(intent);
                }
                if (selectedButton.equals("4")) {
                    Intent intent = new Intent(getApplicationContext(), button4Class);
                    startActivity(intent);
                }
                if (selectedButton.equals("5")) {
                    Intent intent = new Intent(getApplicationContext(), button5Class);
                    startActivity(intent);
                }
                if (selectedButton.equals("6")) {
                    Intent intent = new Intent(getApplicationContext(), button6Class);
                    startActivity(intent);
                }
                if (selectedButton.equals("7")) {
                    Intent intent = new Intent(getApplicationContext(), button7Class);
                    startActivity(intent);
                }
                if (selectedButton.equals("8")) {
                    Intent intent = new Intent(getApplicationContext(), button8Class);
                    startActivity(intent);
                }
                if (selectedButton.equals("9")) {
                    Intent intent = new Intent(getApplicationContext(), button9Class);
                    startActivity(intent);
                }
                if (selectedButton.equals("10")) {
                    Intent intent = new Intent(getApplicationContext(), button10Class);
                    startActivity(intent);
                }
                if (selectedButton.equals("11")) {
                    Intent intent = new Intent(getApplicationContext(), button11Class);
                    startActivity(intent);
                }
                if (selectedButton.equals("12")) {
                    Intent intent = new Intent(getApplicationContext(), button12Class);
                    startActivity(intent);
                }
            }
        });
        return interstitialAd;
    }

    /**
     * Priority: AdMob when admobInterstitial.isLoaded() is true; else Facebook if it is loaded, not shown
     * on the previous tap, and clicked fewer than 2 times; else Appnext if loaded; else navigate
     * at once. In the three ad branches, navigation happens only in that ad's close callback.
     */
    private void openSelectedButton() {

        // Example: if AdMob is loaded it is always shown, so interstitialShownCount changes only
        // when AdMob is not ready.
        if (admobInterstitial.isLoaded()) {
            admobInterstitial.show();
        } else if (interstitialShownCount == 0 & fbInterstitial.isAdLoaded() & prefs.getInt("click", 0) < 2) {
            // Marks that Facebook was used, so the next tap falls through to the Appnext branch
            // and resets the count.
            interstitialShownCount++;
            fbInterstitial.show();
            // Uses the time the Facebook ad is on screen to request an AdMob ad;
            // refreshAdmobInterstitial does nothing if a request is already in flight.
            if (!admobInterstitial.isLoaded()) {
                refreshAdmobInterstitial();
            }
        } else {
            // Resets the alternation, so the tap after this one may choose Facebook again.
            if (interstitialShownCount == 1) {
                interstitialShownCount = 0;
            }
            if (appnextInterstitial.isAdLoaded()) {
                appnextInterstitial.showAd();
            } else {
                // No ad is ready: loads are requested for Appnext and Facebook, the latter only
                // within the daily limit, so later taps may find an ad.
                if (!appnextInterstitial.isAdLoaded()) {
                    appnextInterstitial.loadAd();
                }
                if (!fbInterstitial.isAdLoaded()) {
                    if (reloadAds) {
                        fbInterstitial.loadAd();
                    }
                }
                // Does not wait for the StartApp ad; navigation below starts at once and StartApp
                // shows its ad whenever its load answers.
                loadStartAppAd();
                if (selectedButton.equals("1")) {
                    Intent intent = new Intent(getApplicationContext(), button1Class);
                    startActivity(intent);
                }
                if (selectedButton.equals("2")) {
                    Intent intent = new Intent(getApplicationContext(), button2Class);
                    startActivity(intent);
                }
                if (selectedButton.equals("3")) {
                    Intent intent = new Intent(getApplicationContext(), button3Class);
                    startActivity(intent);
                }
                if (selectedButton.equals("4")) {
                    Intent intent = new Intent(getApplicationContext(), button4Class);
                    startActivity(intent);
                }
                if (selectedButton.equals("5")) {
                    Intent intent = new Intent(getApplicationContext(), button5Class);
                    startActivity(intent);
                }
                if (selectedButton.equals("6")) {
                    Intent intent = new Intent(getApplicationContext(), button6Class);
                    startActivity(intent);
                }
                if (selectedButton.equals("7")) {
                    Intent intent = new Intent(getApplicationContext(), button7Class);
                    startActivity(intent);
                }
                if (selectedButton.equals("8")) {
                    Intent intent = new Intent(getApplicationContext(), button8Class);
                    startActivity(intent);
                }
                if (selectedButton.equals("9")) {
                    Intent intent = new Intent(getApplicationContext(), button9Class);
                    startActivity(intent);
                }
                if (selectedButton.equals("10")) {
                    Intent intent = new Intent(getApplicationContext(), button10Class);
                    startActivity(intent);
                }
                if (selectedButton.equals("11")) {
                    Intent intent = new Intent(getApplicationContext(), button11Class);
                    startActivity(intent);
                }
                if (selectedButton.equals("12")) {
                    Intent intent = new Intent(getApplicationContext(), button12Class);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Replaces the field with a new instance and a new load whenever admobInterstitial.isLoading() is
     * false. The old instance is dropped.
     */
    private void refreshAdmobInterstitial() {
        // Creating a new instance while one is loading would drop that request, so a refresh
        // happens only when the current instance is not loading.
        if (!admobInterstitial.isLoading()) {
            admobInterstitial = createAdmobInterstitial();
            AdRequest adRequest = new AdRequest.Builder()
                    .setRequestAgent("android_studio:ad_template").build();
            admobInterstitial.loadAd(adRequest);
        }
    }

    /**
     * Loads a StartApp ad and shows it as soon as it arrives; a failed load is ignored, and each
     * call starts a new load.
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
        // The Facebook banner exists only if the AdMob banner failed at least once, hence the null
        // check.
        if (fbBannerView != null) {
            fbBannerView.destroy();
        }
        // Null when the activity closes before the config task answered and loadAds ran.
        if (fbInterstitial != null) {
            fbInterstitial.destroy();
        }
        // Called after the ad objects are released, keeping the superclass teardown last.
        super.onDestroy();
    }

}
