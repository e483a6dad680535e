/*
 * Starts the StartApp SDK in Application.onCreate, before any activity runs. Both version branches
 * pass the same app id and false.
 */
package com.obdavex.mrodia;

import android.app.Application;
import android.content.Context;

import com.startapp.android.publish.adsCommon.StartAppSDK;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
        }

        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
            StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
        }


    }

    /**
     * Not read anywhere in this class.
     */
    public static final String TAG = "MyApplication";

    @Override
    protected void attachBaseContext(Context base){
        // Only defers to the superclass and adds no behavior.
        super.attachBaseContext(base);
    }
}
