/*
 * Caches one interstitial ad for a given ad unit id and hands it out once it has loaded.
 * getInterstitialAd returns null and starts a load while nothing is loaded. After onAdLoaded has
 * fired, it returns the ad and then either starts the next load at once or clears the cache,
 * depending on the repeat-load flag. The state lives in three flags: hasLoaded, isNeedReloaded
 * (false while a request is pending) and isAllowed. loadInterstitialAdAsync is separate: it never
 * touches the cache and reports only success, through CallBack.
 */
package com.brirabex.engine.adv;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class InterstitialModel {

    private InterstitialAd mEntity;

    private boolean isAllowed = true;

    private boolean hasLoaded = false;

    private boolean isNeedReloaded = true;

    private boolean isRepeatLoadAllowed = false;

    private String mInterstitialId;

    public InterstitialModel(String interstitialId) {
        this.mInterstitialId = interstitialId;
    }

    public void load(Activity activity) {
        // Does nothing while loading is disallowed or a load is pending.
        if (!isAllowed || !isNeedReloaded) {
            return;
        }
        // Cleared while this load is pending; set again on failure or when the ad is handed out.
        isNeedReloaded = false;
        if (mEntity != null) {
            // Detaching the old listener stops a late callback from the replaced ad from changing
            // hasLoaded or isNeedReloaded for the new request.
            mEntity.setAdListener(null);
            mEntity = null;
        }
        hasLoaded = false;
        mEntity = new InterstitialAd(activity);
        mEntity.setAdUnitId(mInterstitialId);
        AdRequest adRequestEntry = new AdRequest.Builder().build();
        mEntity.loadAd(adRequestEntry);
        mEntity.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                hasLoaded = true;
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                isNeedReloaded = true;
            }
        });
    }

    public InterstitialAd getInterstitialAd(Activity activity) {
        InterstitialAd interstitialAd = mEntity;
        // Example: the first call with nothing loaded starts a request and returns null; a later
        // call made after onAdLoaded returns that ad.
        if (!hasLoaded) {
            load(activity);
            interstitialAd = null;
        } else {
            // Marking a reload as needed here is what lets the following load call get past its
            // early-return check.
            isNeedReloaded = true;
            if (isRepeatLoadAllowed) {
                // The local variable still holds the ad being returned, so replacing mEntity
                // inside load does not affect what the caller receives.
                load(activity);
            } else {
                mEntity = null;
                hasLoaded = false;
            }
        }
        return interstitialAd;
    }

    public void loadInterstitialAdAsync(Activity activity, final CallBack callBack) {
        if (!isAllowed) {
            return;
        }
        final InterstitialAd ad = new InterstitialAd(activity);
        ad.setAdUnitId(mInterstitialId);
        AdRequest adRequestEntry = new AdRequest.Builder().build();
        ad.loadAd(adRequestEntry);
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (callBack != null) {
                    callBack.onInterstitialLoaded(ad);
                }
            }
        });
    }

    public boolean isHasLoaded() {
        return hasLoaded;
    }

    public void setAllowed(boolean allowed) {
        isAllowed = allowed;
    }

    public void setRepeatLoadAllowed(boolean repeatLoadAllowed) {
        this.isRepeatLoadAllowed = repeatLoadAllowed;
    }

    public interface CallBack {
        public void onInterstitialLoaded(InterstitialAd interstitialAd);
    }
}
