// Stand-in for the StartApp SDK (not rebuilt here): the ad handed to each load callback.
package com.startapp.android.publish.adsCommon;

public class Ad {
}
