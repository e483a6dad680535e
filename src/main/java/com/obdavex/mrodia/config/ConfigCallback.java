package com.obdavex.mrodia.config;

/**
 * Told on the main thread how a {@link ConfigFetchTask} ended.
 */
public interface ConfigCallback {

    /** The config was fetched and stored; the body is the server's answer. */
    void onSuccess(String result);

    /** Nothing was stored; the values fetched before, or the defaults, stay in force. */
    void onFailure(String error);
}
