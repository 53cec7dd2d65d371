/*
 * Keeps one medium-rectangle banner preloading for a single ad unit. load() builds a new AdView
 * and requests an ad, but only when it is allowed and a reload is flagged. isNeedReloaded stays
 * false while a request is pending and becomes true again on failure; hasLoaded becomes true on
 * success. getAdRectView hands out the current view only if it has loaded, and starts a fresh load
 * either way. getAdRectViewAsync skips all of this and returns a new, untracked view whose load
 * has only been started.
 */
package com.brirabex.engine.adv;

import android.content.Context;
import android.util.Base64;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class RectModel {

	private AdView mView;
	private String mRectId;
	private Context mContext;
	
	private boolean isAllowed = true;

	private boolean hasLoaded = false;
	/**
	 * Starts true so the first load() runs. It stays false while a request is pending or a loaded
	 * view is waiting, so repeated load() calls do not restart the request.
	 */
	private boolean isNeedReloaded = true;

	public RectModel(Context ctx, String rectId) {
		mRectId = rectId;
		mContext = ctx;
	}

	public void load() {
		CommenUtil.loge(new String(Base64.decode("/iUmVjdE1vZGVs5cF4".substring(2, 14), Base64.DEFAULT)),
				new String(Base64.decode("gJbG9hZCgpjKyQ".substring(2, 10), Base64.DEFAULT)));
		if (!isAllowed) return;

		if (!isNeedReloaded)
			return;

		CommenUtil.loge(new String(Base64.decode("CwUmVjdE1vZGVsgTte".substring(2, 14), Base64.DEFAULT)),
				new String(Base64.decode("q8bG9hZCgpIGFsbG93ZWQ=Pby9".substring(2, 22), Base64.DEFAULT)));

		// Cleared before the request, so a second call during loading returns early. Only
		// onAdFailedToLoad and getAdRectView set it back.
		isNeedReloaded = false;

		if (mView != null) {
			// Detaching the listener stops callbacks from the old view from changing hasLoaded or
			// isNeedReloaded for the new one.
			mView.setAdListener(null);
			// A view still loading was never handed out, so its request is released here.
			if (!hasLoaded)
				mView.destroy();
			mView = null;
		}

		hasLoaded = false;
		mView = new AdView(mContext);
		mView.setAdUnitId(mRectId);
		mView.setAdSize(AdSize.MEDIUM_RECTANGLE);

		AdRequest adRequest = new AdRequest.Builder().build();
		mView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				CommenUtil.loge(new String(Base64.decode("ocUmVjdE1vZGVspeJn".substring(2, 14), Base64.DEFAULT)),
						new String(Base64.decode("BHb25BZExvYWRlZA==IF6u".substring(2, 18), Base64.DEFAULT)));
				hasLoaded = true;
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				CommenUtil.loge(new String(Base64.decode("5tUmVjdE1vZGVs1z5v".substring(2, 14), Base64.DEFAULT)),
						new String(Base64.decode("1Qb25BZEZhaWxlZFRvTG9hZDplcnJvckNvZGU9iwSZ"
						.substring(2, 38), Base64.DEFAULT)) + errorCode);
				isNeedReloaded = true;
			}
		});

		mView.loadAd(adRequest);

	}

	public AdView getAdRectView() {
		
		AdView returnView = mView;
		
		// Forces load() past its guard. Trace: if the view has loaded, view A is returned and kept
		// alive while view B loads. If it has not loaded, A is destroyed, B starts, and null is
		// returned. When loading is not allowed, load() returns at once and mView is left in
		// place.
		isNeedReloaded = true;

		if (hasLoaded)
			load();
		else {
			load();
			returnView = null;
		}

		return returnView;
	}

	
	/**
	 * The caller owns this view, receives it before any ad has arrived, and gets no listener
	 * attached.
	 */
	public AdView getAdRectViewAsync() {
		if (!isAllowed)
			return null;
		
		AdView adView = new AdView(mContext);
		adView.setAdUnitId(mRectId);
		adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		return adView;
	}

	public boolean isHasLoaded() {
		return hasLoaded;
	}
	
	
	public void setAllowed(boolean isAllowed) {
		this.isAllowed = isAllowed;
	}
}
