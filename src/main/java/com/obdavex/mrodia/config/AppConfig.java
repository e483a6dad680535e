package com.obdavex.mrodia.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The remote config values, kept in the app's SharedPreferences so that the last config fetched
 * stays in force when a later fetch fails.
 */
public class AppConfig {

    static final String PREFS_NAME = "app_config";

    private static SharedPreferences prefs;

    public static void init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The stored value for the key, else the default given at the call.
     */
    public static String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }
}
