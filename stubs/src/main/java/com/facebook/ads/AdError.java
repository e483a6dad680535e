// Stand-in for Audience Network (not rebuilt here): the error handed to onError.
package com.facebook.ads;

public class AdError {
}
