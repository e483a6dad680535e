// Stand-in for Appnext (not rebuilt here): the error handed to a banner's onError.
package com.appnext.core;

public class AppnextError {
}
