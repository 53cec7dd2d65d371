package com.brirabex.engine.adv;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.util.Base64;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

/**
 * Facade of the advertisement framework. Must call
 * <code>init(Context, AdvConfigure)</code> first.
 * 
 */
public class AdvManager implements IAdvManager {

	private boolean canShowInterstitialAd = true;
	private boolean isFirstStart = false;
	/**
	 * Set true when the entry ad is shown and cleared in onAdOpened. The 3000 ms fallback runs the
	 * operation only while it is still true.
	 */
	boolean mCompulsoryExecution;
	private BannerModel mBannerModel;
	private InterstitialModel mInterstitialModel;
	private RectModel mRectModel;
	private Handler mHandler;
	private boolean isShowRateAdv = false;
	/**
	 * Lazy creation is not synchronized, so getInstance should be called from one thread.
	 */
	private static AdvManager instance;
	private int mLoadingDialogDuration;
	private int mLeavingDialogDuration;
	private float mRateProbability;
	private boolean isStartAdvRepeatEnabled;
	/**
	 * Set once an entry interstitial opened or was shown. The onCreate flows skip further entry
	 * ads while it is true.
	 */
	boolean isEnterAdvExcuted = false;

	private AdvManager() {
	}

	// singleton pattern.
	public static AdvManager getInstance() {
		if (instance == null) {
			instance = new AdvManager();
		}
		return instance;
	}

	/**
	 * Initializes the model.
	 */
	@Override
	public void init(Context context, AdvConfigure advconfigure) {
		// Must run before any other method, since the models and mHandler are created only here. A
		// null config means defaults.
		if (advconfigure == null) {
			advconfigure = new AdvConfigure();
		}
		// The Handler is bound to the main looper, so every delayed dialog and ad step runs on the
		// UI thread.
		mHandler = new Handler(context.getMainLooper());
		// A start after an earlier onDestory may show interstitials again.
		canShowInterstitialAd = true;
		mLoadingDialogDuration = advconfigure.getLoadingDialogDuration();
		mLeavingDialogDuration = advconfigure.getLeavingDialogDuration();
		mRateProbability = advconfigure.getRateProbability();
		isStartAdvRepeatEnabled = advconfigure.isStartAdvRepeatEnabled();
		isShowRateAdv = advconfigure.isShowRateAdv();
		CommenUtil.setLogEnabled(advconfigure.isLogEnabled());
		RateDialog.isRateExtraButtonEnabled = advconfigure
				.isRateExtraButtonVisible();
		RateDialog.isShowRemindButton = advconfigure.isShowRemindButton();

		// The models keep the application context rather than the caller's activity.
		context = context.getApplicationContext();
		PreferenceModel.getInstance().init(context);
		// The first-start flag is cleared as soon as it is read, so only that one init sees true.
		isFirstStart = PreferenceModel.getInstance()
				.getFirstStartPreferenceValue();
		if (isFirstStart) {
			PreferenceModel.getInstance().setFirstStartPreferenceValue(false);
		}

		// The array order is rect, banner, interstitial, so it needs at least three entries.
		String[] idString = PropertiesUtil.loadAdvId(context);

		mRectModel = new RectModel(context, idString[0]);
		mBannerModel = new BannerModel(context, idString[1]);
		mInterstitialModel = new InterstitialModel(idString[2]);

		// On first start the rect and interstitial ads need their FirstShow flags, and repeat
		// loading is always off.
		mRectModel.setAllowed(advconfigure.isRectAdvEnabled()
				&& advconfigure.isAdvEnabled()
				&& (advconfigure.isRectFirstShow() || !isFirstStart));

		mInterstitialModel.setAllowed(advconfigure.isAdvEnabled()
				&& advconfigure.isInterstitialAdvEnabled()
				&& (advconfigure.isInterstitialFirstShow() || !isFirstStart));

		mInterstitialModel
				.setRepeatLoadAllowed(advconfigure.isAdvEnabled()
						&& advconfigure.isInterstitialRepeatLoadAllowed()
						&& !isFirstStart);

		mBannerModel.setAllowed(advconfigure.isAdvEnabled());

		// Preloads the rect view so the sync getters may already find one.
		mRectModel.load();
	}

	/**
	 * Loads Interstitial advertisement at background.
	 * 
	 * @param context
	 */
	@Override
	public void loadInterstitialAdv(Activity context) {
		mInterstitialModel.load(context);
	}

	/**
	 * Loads and shows banner advertisement.
	 * 
	 * @param container
	 *            Container layout for banner ADV.
	 */
	@Override
	public void showBannerAdv(ViewGroup container) {
		mBannerModel.loadBannerAD(container);

	}

	private void showRectAdvDialog(final Activity activity,
			boolean withLoadingDialog, final AdView rectView) {

		CommenUtil.loge(new String(Base64.decode("qQQWR2TWFuYWdlcg==5tX9".substring(2, 18), Base64.DEFAULT)), new String(Base64.decode("Oec2hvd1JlY3RBZHZEaWFsb2c=0ZrY".substring(2, 26), Base64.DEFAULT)));
		CommenUtil.loge(new String(Base64.decode("+yQWR2TWFuYWdlcg==kBsa".substring(2, 18), Base64.DEFAULT)), new String(Base64.decode("aidmlldyAhPSBudWxsAZ0+".substring(2, 18), Base64.DEFAULT)));

		// When true, a small loading dialog stays for mLoadingDialogDuration, then the rect dialog
		// replaces it.
		if (withLoadingDialog) {
			CustomProgressDialog.showSmallLoadingDialog(activity);
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					RectDialog.showRectDialog(activity, rectView);
					CustomProgressDialog.dismissAll();
				}
			}, mLoadingDialogDuration);
		} else {
			RectDialog.showRectDialog(activity, rectView);
		}
	}

	/**
	 * Shows the ADV view once it has been loaded.
	 * 
	 * @param activity
	 */

	@Override
	public void showRectAdvDialogAsync(final Activity activity,
			final boolean withLoadingDialog) {
		final AdView rectView = mRectModel.getAdRectViewAsync();
		if (rectView == null) {
			CommenUtil.loge(new String(Base64.decode("iNQWR2TWFuYWdlcg==qHWS".substring(2, 18), Base64.DEFAULT)), new String(Base64.decode("7UdmlldyA9PSBudWxsDAFI".substring(2, 18), Base64.DEFAULT)));
			return;
		}
		// This replaces any listener already on the view. The dialog appears only on a later
		// onAdLoaded.
		rectView.setAdListener(new AdListener() {

			@Override
			public void onAdLoaded() {
				showRectAdvDialog(activity, withLoadingDialog,
						rectView);
			}
		});
	}

	@Override
	public void showRectAdvDialogSync(Activity activity,
			boolean withLoadingDialog) {
		final AdView rectView = mRectModel.getAdRectView();
		if (rectView == null) {
			CommenUtil.loge(new String(Base64.decode("SZQWR2TWFuYWdlcg==Wd9d".substring(2, 18), Base64.DEFAULT)), new String(Base64.decode("YXdmlldyA9PSBudWxsnELA".substring(2, 18), Base64.DEFAULT)));
			return;
		}
		showRectAdvDialog(activity, withLoadingDialog, rectView);
	}

	/**
	 * Show whatever advertisement view is used to be in Entrance. Return true
	 * if the ADV view is shown, false if it is not loaded.
	 * 
	 * @param activity
	 * @param operationAfterADV
	 *            Operation after ADV is completed.
	 */
	@Override
	public boolean showEnterInterstitialAdv(final Activity activity,
			final Runnable operationAfterADV) {

		// Reset on every call so the onCreate flows see whether this entry ad actually opened.
		isEnterAdvExcuted = false;

		final InterstitialAd ad = mInterstitialModel.getInterstitialAd(activity);
		if (ad == null) {
			// With no ad, the operation runs synchronously before false is returned.
			operationAfterADV.run();
			return false;
		} else {
			mCompulsoryExecution = true;
			ad.setAdListener(new AdListener() {

				@Override
				public void onAdClosed() {
					operationAfterADV.run();
				}

				@Override
				public void onAdOpened() {
					isEnterAdvExcuted = true;
					mCompulsoryExecution = false;
				}

			});
			ad.show();
			// Runs the operation anyway if the ADV has not opened in time.
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					// If the ad never opened, the listener is removed first, so a late onAdClosed
					// cannot run the operation a second time.
					if (mCompulsoryExecution) {
						ad.setAdListener(null);
						operationAfterADV.run();
					}
				}
			}, 3000);
			// True means show() was called, not that the ad opened.
			return true;
		}
	}

	/**
	 * Shows Interstitial advertisement. Note: This method does not have a
	 * listener(i.e. <code>AdListener.onAdClosed()</code>) that can detect user
	 * dismiss Interstitial ADV.
	 * 
	 * @param activity
	 * @param withLoadingDialog
	 *            Whether shows loading dialog when Interstitial ADV is loading.
	 *            'true' means shows loading dialog, vice versa.
	 */
	public void showInterstitialAdv(final Activity activity,
			final boolean withLoadingDialog) {
		// With no ad nothing happens. The progress dialog is dismissed 500 ms after show().
		final InterstitialAd ad = mInterstitialModel.getInterstitialAd(activity);
		if (ad != null) {
			if (!withLoadingDialog)
				ad.show();
			else {

				CustomProgressDialog.showLoadingDialog(activity);
				mHandler.postDelayed(new Runnable() {

					@Override
					public void run() {
						ad.show();
						dismissDialogDelayed();
					}
				}, mLoadingDialogDuration);
			}
		}
	}

	public AdView getRectAdvView(boolean sync) {
		return sync ? mRectModel.getAdRectView() : mRectModel
				.getAdRectViewAsync();
	}

	/**
	 * Show whatever advertisement view is used to be in exiting. Return true if
	 * the ADV view is shown, false if it is not loaded.
	 * 
	 * @param activity
	 * @param operationAfterADV
	 *            Operation after ADV is completed. Since this advertisement is
	 *            used to be in exiting, this operation contains the operation
	 *            of activity life cycle.
	 */
	@Override
	public boolean showExitInterstitialAdv(final Activity activity,
			final Runnable operationAfterADV) {
		final InterstitialAd ad = mInterstitialModel.getInterstitialAd(activity);
		// Returns false without running the operation; onExit then falls back to the exit dialog.
		if (ad == null) {
			return false;
		} else {
			ad.setAdListener(new AdListener() {

				@Override
				public void onAdClosed() {

					// After the ad closes, the leaving dialog stays for mLeavingDialogDuration
					// before the operation runs.
					CustomProgressDialog.showLeavingDialog(activity);
					mHandler.postDelayed(new Runnable() {

						@Override
						public void run() {
							CustomProgressDialog.dismissAll();
							operationAfterADV.run();
						}
					}, mLeavingDialogDuration);
				}
			});
			ad.show();
			return true;
		}

	}

	@Override
	public boolean canShowRateDialog() {
		Random random = new Random();
		// Requires the stored preference in every case. The random draw is skipped on first start.
		return PreferenceModel.getInstance().getCanShowRatePreferenceValue()
				&& (isFirstStart || random.nextInt(100) < mRateProbability * 100);
	}

	@Override
	public void showRateDialog(Activity activity, Runnable runnable) {
		// The rect view is passed only when isShowRateAdv is set; otherwise the dialog gets null.
		RateDialog.showRateDialog(activity, isShowRateAdv ? mRectModel
				.getAdRectView() : null, runnable);
	}

	@Override
	public void exitWithRate(Activity activity, Runnable exitOperation) {
		if (canShowRateDialog()) {
			showRateDialog(activity, exitOperation);
		} else {
			exitOperation.run();
		}
	}

	/**
	 * Shows the exit dialog with the loaded rect ADV view, or runs the exit
	 * operation directly if no view is loaded.
	 * 
	 * @param activity
	 * 
	 * @param exitOperation
	 *            Operation after the dialog is completed. Since this dialog is
	 *            used to be in exiting, this operation contains the operation
	 *            of activity life cycle.
	 * 
	 */
	@Override
	public void showExitDialog(Activity activity, Runnable exitOperation) {
		// Uses the sync getter, so only a view that is already loaded is shown.
		AdView view = mRectModel.getAdRectView();
		if (view != null) {
			ExitDialog.showExitDialog(activity, view, exitOperation);
		} else {
			exitOperation.run();
		}

	}

	/**
	 * Loads and shows Banner advertisement and shows the rect ADV dialog when
	 * necessary. This method is called in <code>onCreate(Bundle)</code> of
	 * Activity that shows banner ADV.
	 * 
	 * @param activity
	 * @param bannerId
	 *            Id of container layout for banner ADV.
	 * @param hasRectAdvDialog
	 *            Whether shows the rect ADV dialog.
	 **/
	@Override
	@Deprecated
	public void onCreate(Activity activity, int bannerId,
			final boolean hasRectAdvDialog) {
		ViewGroup container = activity.findViewById(bannerId);
		onCreate(activity, container, hasRectAdvDialog);

	}

	/**
	 * Loads and shows Banner advertisement and shows the rect ADV dialog when
	 * necessary. This method is called in <code>onCreate(Bundle)</code> of
	 * Activity that shows banner ADV.
	 * 
	 * @param activity
	 * @param container
	 *            Container layout for banner ADV.
	 * @param hasRectAdvDialog
	 *            Whether shows the rect ADV dialog.
	 * @see #showBannerAdv(ViewGroup)
	 **/

	@Override
	@Deprecated
	public void onCreate(Activity activity, ViewGroup container,
			final boolean hasRectAdvDialog) {
		CommenUtil.loge(new String(Base64.decode("/5QWR2TWFuYWdlcg==tifV".substring(2, 18), Base64.DEFAULT)), new String(Base64.decode("xFb25DcmVhdGVGb3JNdXNpYw==8+oT".substring(2, 26), Base64.DEFAULT)));
		// The rect dialog is skipped once an entry ad has run.
		if (hasRectAdvDialog && !isEnterAdvExcuted)
			showRectAdvDialogAsync(activity, true);
		showBannerAdv(container);
	}

	/**
	 * Loads and shows Banner advertisement and shows Interstitial ADV after a
	 * loading dialog. This method is called in <code>onCreate(Bundle)</code>
	 * of Activity that shows banner ADV.
	 * 
	 * @param activity
	 * @param bannerId
	 *            Id of container layout for banner ADV.
	 * @param loadingMilisecond
	 *            Duration of the loading dialog; 2000 if not positive.
	 **/
	public void onCreateLoading(Activity activity, int bannerId,
			final int loadingMilisecond) {
		ViewGroup container = activity.findViewById(bannerId);
		onCreateLoading(activity, container, loadingMilisecond);

	}

	public void onCreateLoading(final Activity activity, ViewGroup container,
			final int loadingMilisecond) {
		showBannerAdv(container);
		// Loads the interstitial, then waits loadingMilisecond (2000 if zero or negative) before
		// trying to show it.
		if (!isEnterAdvExcuted) {
			loadInterstitialAdv(activity);
			CustomProgressDialog.showLoadingDialog(activity);
			mHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					// Shown only if loading finished and onDestory has not run. The flag is set
					// even when the ad is null, and the dialog is always dismissed.
					if (canShowInterstitialAd
							&& mInterstitialModel.isHasLoaded()) {
						InterstitialAd ad = mInterstitialModel
								.getInterstitialAd(activity);
						if (ad != null) {
							ad.show();
						}
						isEnterAdvExcuted = true;
					}
					CustomProgressDialog.dismissAll();

				}
			},
					loadingMilisecond <= 0 ? 2000
							: loadingMilisecond);
		}
	}

	public void onCreateWithInterstitial(Activity activity, int bannerId) {
		ViewGroup container = activity.findViewById(bannerId);
		onCreateWithInterstitial(activity, container);
	}

	public void onCreateWithInterstitial(Activity activity, ViewGroup container) {
		if (!isEnterAdvExcuted) {
			showInterstitialAdvAsync(activity);
		}
		showBannerAdv(container);
	}

	public void showInterstitialAdvAsync(final Activity activity) {
		mInterstitialModel.loadInterstitialAdAsync(activity,
				new InterstitialModel.CallBack() {

					@Override
					public void onInterstitialLoaded(
							final InterstitialAd inter) {
						// Checked at load time and again after the delay, because onDestory may
						// run during the wait.
						if (canShowInterstitialAd) {
							CustomProgressDialog.showLoadingDialog(activity);
							mHandler.postDelayed(new Runnable() {

								@Override
								public void run() {
									if (canShowInterstitialAd) {
										inter.show();
										isEnterAdvExcuted = true;
									}
									dismissDialogDelayed();
								}
							}, mLoadingDialogDuration);
						}

					}
				});
	}

	public void setCanShowInterstitialAd(boolean canShowInterstitialAd) {
		this.canShowInterstitialAd = canShowInterstitialAd;
	}

	/**
	 * Dismisses every progress dialog 500 ms later rather than at once.
	 */
	private void dismissDialogDelayed() {
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				CustomProgressDialog.dismissAll();
			}
		}, 500);
	}

	@Override
	public void onDestory() {
		// Stops pending delayed interstitial shows until the next init and closes every dialog this
		// framework opened.
		canShowInterstitialAd = false;
		CustomProgressDialog.dismissAll();
		RectDialog.dismissAll();
		RateDialog.dismissAll();
		ExitDialog.dismissAll();
	}

	@Override
	public void onExit(Activity activity, Runnable exitOperation) {
		onExit(activity, true, exitOperation);
	}

	public void onExit(Activity activity, boolean autoRateWhenExit,
			final Runnable exitOperation) {
		// Every exit path runs onDestory before exitOperation.
		Runnable runnable = new Runnable() {

			@Override
			public void run() {
				onDestory();
				exitOperation.run();
			}
		};
		// Order: rate dialog, else exit interstitial, else exit dialog, which runs the operation
		// directly if no rect view is loaded.
		if (autoRateWhenExit && canShowRateDialog()) {
			showRateDialog(activity, runnable);
		} else {
			if (!showExitInterstitialAdv(activity, runnable)) {
				showExitDialog(activity, runnable);
			}
		}

	}

	public void backToHome(Context context) {
		/** back to launcher. */
		final String strInit = new String(
				Base64.decode(
						"TuYW5kcm9pZC5pbnRlbnQuYWN0aW9uLk1BSU4=B96H"
								.substring(2, 38), Base64.DEFAULT));
		final String strCategory = new String(
				Base64.decode(
						"m6YW5kcm9pZC5pbnRlbnQuY2F0ZWdvcnkuSE9NRQ==meeX"
								.substring(2, 42), Base64.DEFAULT));

		// Resolves one activity for the decoded action and category, then starts that exact
		// component.
		PackageManager pm = context.getPackageManager();
		ResolveInfo resolveInfo = pm.resolveActivity(
				new Intent(strInit).addCategory(strCategory),
				0);
		final ActivityInfo activityInfo = resolveInfo.activityInfo;
		final String recordStringMAIN = new String(
				Base64.decode(
						"0YYW5kcm9pZC5pbnRlbnQuYWN0aW9uLk1BSU4=oWyb".substring(2, 38),
						Base64.DEFAULT));
		final String recordStringLAUNCHER = new String(
				Base64.decode(
						"U5YW5kcm9pZC5pbnRlbnQuY2F0ZWdvcnkuTEFVTkNIRVI=J5FJ"
								.substring(2, 46), Base64.DEFAULT));
		final Intent intent = new Intent(recordStringMAIN);
		// FLAG_ACTIVITY_NEW_TASK allows starting from a non-activity context.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addCategory(recordStringLAUNCHER);
		intent.setComponent(new ComponentName(activityInfo.packageName,
				activityInfo.name));
		context.startActivity(intent);

	}

}
