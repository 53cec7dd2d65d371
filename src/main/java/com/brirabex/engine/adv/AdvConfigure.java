/*
 * Holds the framework's settings with their defaults. Each setter returns the same instance, so
 * calls chain, as in new AdvConfigure().setLogEnabled(true).setRateProbability(0.3f).
 * AdvManager.init reads every value once and copies it into its own fields, the ad models and
 * static RateDialog flags. Changes made after init therefore do not reach a running manager. A
 * null configure makes init use these defaults.
 */
package com.brirabex.engine.adv;

/**
 * Configure class of framework.
 * 
 */
public class AdvConfigure {
	/**
	 * Master switch: when false, init disallows banner, rect and interstitial loading and
	 * interstitial repeat loads, whatever the other flags say.
	 */
	private boolean isAdvEnabled = true;
	private boolean isRectAdvEnabled = true;
	private boolean isInterstitialAdvEnabled = true;
	/**
	 * Ignored on the app's first start, because init turns repeat loads off then in any case.
	 */
	private boolean isInterstitialRepeatLoadAllowed = true;
	/**
	 * Copied into a static RateDialog field, so it applies to every rate dialog after init.
	 */
	private boolean isRateExtraButtonVisible = true;
	/**
	 * Defaults to false, so CommenUtil.loge prints nothing unless this is set.
	 */
	private boolean isLogEnabled;
	/**
	 * Milliseconds the loading dialog stays before a rect dialog or an interstitial is shown;
	 * onCreateLoading takes its own duration instead.
	 */
	private int mLoadingDialogDuration = 2000;
	/**
	 * Milliseconds the leaving dialog stays after the exit interstitial closes, before the exit
	 * operation runs.
	 */
	private int mLeavingDialogDuration = 2000;
	private boolean isStartAdvRepeatEnabled = true;
	/**
	 * On the first start, rect ads are allowed only when this is true; on later starts it has no
	 * effect. With the defaults, a first start gets no rect ad.
	 */
	private boolean isRectFirstShow = false;
	/**
	 * Works like the rect flag: with the default false, a first start gets no interstitial.
	 */
	private boolean isInterstitialFirstShow = false;
	private boolean isShowRemindButton = true;
	/**
	 * When true, the rate dialog receives the loaded rect view; otherwise it receives null.
	 */
	private boolean isShowRateAdv = false;
	/**
	 * This value is scaled by 100 and compared with nextInt(100), which ranges 0..99. At 0.5,
	 * values 0..49 pass (50 of 100). At 0 it never passes, and at 1.0 it always passes. First
	 * start skips this check.
	 */
	private float mRateProbability = 0.5f;

	public boolean isAdvEnabled() {
		return isAdvEnabled;
	}

	public AdvConfigure setAdvEnabled(boolean isAdvEnabled) {
		this.isAdvEnabled = isAdvEnabled;
		return this;
	}

	public boolean isRectAdvEnabled() {
		return isRectAdvEnabled;
	}

	public AdvConfigure setRectAdvEnabled(boolean isRectAdvEnabled) {
		this.isRectAdvEnabled = isRectAdvEnabled;
		return this;
	}

	public boolean isInterstitialAdvEnabled() {
		return isInterstitialAdvEnabled;
	}

	public AdvConfigure setInterstitialAdvEnabled(
			boolean isInterstitialAdvEnabled) {
		this.isInterstitialAdvEnabled = isInterstitialAdvEnabled;
		return this;
	}

	public boolean isInterstitialRepeatLoadAllowed() {
		return isInterstitialRepeatLoadAllowed;
	}

	public AdvConfigure setInterstitialRepeatLoadAllowed(
			boolean isInterstitialRepeatLoadAllowed) {
		this.isInterstitialRepeatLoadAllowed = isInterstitialRepeatLoadAllowed;
		return this;
	}

	public boolean isRateExtraButtonVisible() {
		return isRateExtraButtonVisible;
	}

	public AdvConfigure setRateExtraButtonVisible(
			boolean isRateExtraButtonVisible) {
		this.isRateExtraButtonVisible = isRateExtraButtonVisible;
		return this;
	}

	public int getLoadingDialogDuration() {
		return mLoadingDialogDuration;
	}

	public AdvConfigure setLoadingDialogDuration(int loadingDialogDuration) {
		this.mLoadingDialogDuration = loadingDialogDuration;
		return this;
	}

	public int getLeavingDialogDuration() {
		return mLeavingDialogDuration;
	}

	public AdvConfigure setLeavingDialogDuration(int leavingDialogDuration) {
		this.mLeavingDialogDuration = leavingDialogDuration;
		return this;
	}

	public boolean isLogEnabled() {
		return isLogEnabled;
	}

	public AdvConfigure setLogEnabled(boolean isLogEnabled) {
		this.isLogEnabled = isLogEnabled;
		return this;
	}

	public boolean isStartAdvRepeatEnabled() {
		return isStartAdvRepeatEnabled;
	}

	public AdvConfigure setStartAdvRepeatEnabled(
			boolean isStartAdvRepeatEnabled) {
		this.isStartAdvRepeatEnabled = isStartAdvRepeatEnabled;
		return this;
	}

	public boolean isRectFirstShow() {
		return isRectFirstShow;
	}

	public AdvConfigure setRectFirstShow(boolean isRectFirstShow) {
		this.isRectFirstShow = isRectFirstShow;
		return this;
	}

	public float getRateProbability() {
		return mRateProbability;
	}

	public AdvConfigure setRateProbability(float rateProbability) {
		this.mRateProbability = rateProbability;
		return this;
	}

	public boolean isInterstitialFirstShow() {
		return isInterstitialFirstShow;
	}

	public AdvConfigure setInterstitialFirstShow(
			boolean isInterstitialFirstShow) {
		this.isInterstitialFirstShow = isInterstitialFirstShow;
		return this;
	}

	public boolean isShowRemindButton() {
		return isShowRemindButton;
	}

	public AdvConfigure setShowRemindButton(boolean isShowRemindButton) {
		this.isShowRemindButton = isShowRemindButton;
		return this;
	}

	public boolean isShowRateAdv() {
		return isShowRateAdv;
	}

	public AdvConfigure setShowRateAdv(boolean isShowRateAdv) {
		this.isShowRateAdv = isShowRateAdv;
		return this;
	}
}
