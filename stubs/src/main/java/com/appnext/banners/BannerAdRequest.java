// Stand-in for Appnext (not rebuilt here): a banner request.
package com.appnext.banners;

public class BannerAdRequest {
}
