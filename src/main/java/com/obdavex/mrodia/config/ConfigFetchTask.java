/*
 * Downloads the remote config on a background thread, copies each top-level value as text into the
 * preferences file named by AppConfig.PREFS_NAME, and reports the outcome to the callback on the
 * main thread. The error field is set in doInBackground and read in onPostExecute, and AsyncTask
 * runs the two in that order. Keys that the server no longer sends keep the value they had,
 * because nothing is cleared before the writes.
 */
package com.obdavex.mrodia.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;

/**
 * GETs the config URL off the main thread. A 200 answer whose body is a JSON object of key to
 * value is stored for {@link AppConfig#getString}, then onSuccess gets the body; anything else
 * stores nothing and calls onFailure. Both callbacks run on the main thread.
 */
public class ConfigFetchTask extends AsyncTask<Void, Void, String> {

    private final Context context;
    private final String url;
    private final ConfigCallback callback;
    private String error;

    public ConfigFetchTask(Context context, String url, ConfigCallback callback) {
        // The application context is kept rather than the caller's, so a screen passed in is not
        // held for the length of the fetch.
        this.context = context.getApplicationContext();
        this.url = url;
        this.callback = callback;
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // A connect or read that stalls past 10 seconds throws a SocketTimeoutException, which
            // is an IOException, so it ends in onFailure.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try {
                int status = connection.getResponseCode();
                // Any status other than 200 fails as "HTTP <status>", including other 2xx codes
                // such as 204.
                if (status != HttpURLConnection.HTTP_OK) {
                    error = "HTTP " + status;
                    return null;
                }
                String body = read(connection.getInputStream());
                // A body that is not a JSON object, such as an HTML page or a JSON array, throws
                // JSONException here, before any editor is opened, so nothing is stored.
                JSONObject config = new JSONObject(body);
                SharedPreferences.Editor editor =
                        context.getSharedPreferences(AppConfig.PREFS_NAME, Context.MODE_PRIVATE).edit();
                for (Iterator<String> keys = config.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    // Values that are not strings are stored as their text, so a number 3 reads
                    // back as "3".
                    editor.putString(key, config.getString(key));
                }
                // commit writes synchronously, which is acceptable on this thread, and it ends
                // before onPostExecute, so the callback already sees the new values.
                editor.commit();
                return body;
            } finally {
                connection.disconnect();
            }
        } catch (IOException | JSONException e) {
            error = e.toString();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String body) {
        // The body is null only on the failure paths, because read never returns null.
        if (body != null) {
            callback.onSuccess(body);
        } else {
            callback.onFailure(error);
        }
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            // The body is decoded as UTF-8 whatever charset the server declares.
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
