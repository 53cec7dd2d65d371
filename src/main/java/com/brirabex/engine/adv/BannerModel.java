/*
 * Loads one smart-size banner for the configured unit id into a container it is given. The
 * container stays hidden until the ad loads, so a failed load leaves nothing visible. AdvManager
 * creates it in init with the application context and sets isAllowed from the master ad switch.
 */
package com.brirabex.engine.adv;

import android.content.Context;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class BannerModel {
	private Context mContext;
	private String mBannerId;
	private boolean isAllowed = true;

	public BannerModel(Context context, String bannerId) {
		this.mBannerId = bannerId;
		this.mContext = context;
	}

	public void loadBannerAD(final ViewGroup container) {

		CommenUtil.loge(
				new String(Base64
						.decode("TfQWR2TWFuYWdlcg==OQ2N".substring(2, 18), Base64.DEFAULT)),
				new String(Base64.decode(
						"m5bG9hZEJhbm5lckFEtaM/".substring(2, 18), Base64.DEFAULT)));

		// Returns before touching the container when disallowed or when the container is null, so
		// nothing is added or hidden.
		if (!isAllowed || container == null) {
			CommenUtil
					.loge(new String(Base64.decode(
							"+xQWR2TWFuYWdlcg==dg7s".substring(2, 18), Base64.DEFAULT)),
							new String(Base64
									.decode("7HbG9hZEJhbm5lckFELS0+aXNBbGxvd2VkPWZhbHNlBxbU"
											.substring(2, 42), Base64.DEFAULT)));

			return;
		}

		CommenUtil.loge(
				new String(Base64
						.decode("2NQWR2TWFuYWdlcg==CHD7".substring(2, 18), Base64.DEFAULT)),
				new String(Base64.decode(
						"PXbG9hZEJhbm5lckFELS0+aXNBbGxvd2VkPXRydWU=5uKz"
								.substring(2, 42), Base64.DEFAULT)));

		// Hidden until the banner has loaded.
		container.setVisibility(View.GONE);
		// Each call adds a new AdView, so calling twice with one container places two banners in
		// it.
		AdView adView = new AdView(mContext);
		adView.setAdUnitId(mBannerId);
		adView.setAdSize(AdSize.SMART_BANNER);
		container.addView(adView);

		AdRequest adRequest = new AdRequest.Builder().build();
		adView.setAdListener(new AdListener() {

			@Override
			public void onAdLoaded() {
				container.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				CommenUtil.loge(new String(Base64.decode(
						"lNQWR2TWFuYWdlcg==/Vjo".substring(2, 18), Base64.DEFAULT)),
						new String(Base64.decode(
								"nhbG9hZEJhbm5lckFELS0+b25BZEZhaWxlZFRvTG9hZDo=Sae0"
										.substring(2, 46), Base64.DEFAULT)) + errorCode);
			}
		});
		// The load starts only after the listener is set, so the loaded event reaches it.
		adView.loadAd(adRequest);

	}

	public void setAllowed(boolean mIsBannerADVAllowed) {
		this.isAllowed = mIsBannerADVAllowed;
	}

}
