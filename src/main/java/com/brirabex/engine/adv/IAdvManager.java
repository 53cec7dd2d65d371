/*
 * Declares what an ad manager offers an app: init with a Context and an AdvConfigure, per-activity
 * setup, rect-ad dialogs in async and sync forms, enter and exit interstitials, banner display, an
 * exit flow and a rate dialog. Several methods take a Runnable for the implementation to continue
 * with.
 */
package com.brirabex.engine.adv;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

public interface IAdvManager {

    public void init(Context context, AdvConfigure configure);

    public void onCreate(Activity activity, int layoutId, boolean hasRectAdvDialog);

    /**
     * The two onCreate overloads differ only in how the banner area is given, either as a resource
     * id or as a ViewGroup.
     */
    public void onCreate(Activity activity, ViewGroup adbannerContainer, boolean hasRectAdvDialog);

    public void showRectAdvDialogAsync(Activity activity, boolean withLoadingDialog);

    public void showRectAdvDialogSync(Activity activity, boolean withLoadingDialog);

    public void showExitDialog(final Activity activity, Runnable thenOperation);

    public void onExit(final Activity activity, Runnable thenOperation);

    public boolean showEnterInterstitialAdv(Activity activity, Runnable thenOperation);

    public boolean showExitInterstitialAdv(Activity activity, Runnable thenOperation);

    public void loadInterstitialAdv(Activity activity);

    public void exitWithRate(final Activity activity, final Runnable exitOperation);

    public void onDestory();

    public void showBannerAdv(ViewGroup container);

    public boolean canShowRateDialog();

    public void showRateDialog(Activity activity, Runnable runnable);
}
