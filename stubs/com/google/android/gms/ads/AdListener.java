package com.google.android.gms.ads;

/**
 * Stand-in for the ads service's listener: told when a stand-in interstitial has loaded.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }
}
