package com.facebook.ads;

/**
 * Stand-in for the second ad service's interstitial, only a field type in CropActivity.
 */
public class InterstitialAd {
}
