// Stand-in for Audience Network (not rebuilt here): the ad handed to each callback.
package com.facebook.ads;

public interface Ad {
}
