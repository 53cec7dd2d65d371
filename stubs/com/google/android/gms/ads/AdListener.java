/*
 * Stand-in for Google's mobile ads SDK, which is an ad service and is not rebuilt here: the
 * callbacks of an ad, empty by default.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
