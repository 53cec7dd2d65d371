/*
 * Robolectric tests of the AdvManager singleton, driven through a plain Activity. Each test calls
 * Host.newProcess, fetches the instance, and inits it with an AdvConfigure. It then alternates
 * AdvManager calls with Host.idle before asserting on the latest dialog, started intents,
 * container visibility and the ran counter. Several tests call newProcess again mid-test and fetch
 * a new instance to check behaviour on a later start of the app.
 */
package com.brirabex.engine.adv;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.brirabex.engine.ukzl.Host;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdvManagerTest {
    Activity activity;
    AdvManager adv;
    int ran;
    /**
     * Shared callback; ran counts how many times AdvManager ran it during a test.
     */
    final Runnable operation = () -> ran++;

    @Before
    public void start() {
        // newProcess comes before getInstance, here and wherever a test simulates a later start.
        Host.newProcess();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        adv = AdvManager.getInstance();
    }

    /** Initialises the framework as the app does on its first start. */
    void init() {
        // Both first-show switches are on, so the tests expect rect and interstitial ads to be
        // available on this first start.
        init(new AdvConfigure().setRectFirstShow(true).setInterstitialFirstShow(true));
    }

    void init(AdvConfigure configure) {
        adv.init(activity, configure);
        // Followed by idle(0) because the tests expect init's posted follow-up work to have run
        // before they assert.
        Host.idle(0);
    }

    static Dialog shown() {
        // The most recently created dialog, which may already be dismissed; callers check
        // isShowing themselves.
        return ShadowDialog.getLatestDialog();
    }

    static void click(int id) {
        shown().findViewById(id).performClick();
        Host.idle(0);
    }

    @Test
    public void firstStartKeepsRectAndInterstitialOffUnlessAllowedAndSkipsTheRateChance() {
        // With the default switches, the first start gives no rect and no exit interstitial, even
        // after idle, while the rate dialog stays allowed.
        init(new AdvConfigure().setRateProbability(0));
        assertNull(adv.getRectAdvView(true));
        assertFalse(adv.showExitInterstitialAdv(activity, operation));
        Host.idle(0);
        assertFalse(adv.showExitInterstitialAdv(activity, operation));
        assertTrue(adv.canShowRateDialog());

        // On a second start with rate probability 0, the rect ad is available and
        // canShowRateDialog is false.
        Host.newProcess();
        adv = AdvManager.getInstance();
        init(new AdvConfigure().setRateProbability(0));
        assertNotNull(adv.getRectAdvView(true));
        assertFalse(adv.canShowRateDialog());
    }

    @Test
    public void bannerShowsOnceLoaded() {
        init();
        String[] ids = PropertiesUtil.loadAdvId(activity);
        assertEquals(3, ids.length);
        for (String id : ids) assertNotNull(id);
        LinearLayout container = new LinearLayout(activity);
        adv.showBannerAdv(container);
        // The AdView is added at once, but the container stays GONE until idle lets the load
        // finish.
        assertEquals(View.GONE, container.getVisibility());
        assertTrue(container.getChildAt(0) instanceof AdView);
        Host.idle(0);
        assertEquals(View.VISIBLE, container.getVisibility());
    }

    @Test
    public void rectDialogAsyncWaitsForItsAdBehindTheSmallLoadingDialogAndSyncShowsAtOnce() {
        init();
        // After idle(0) only the loading dialog is up; after 2000 ms more it closes and a
        // RectDialog takes its place.
        adv.showRectAdvDialogAsync(activity, true);
        Host.idle(0);
        Dialog loading = shown();
        assertTrue(loading instanceof CustomProgressDialog && loading.isShowing());
        Host.idle(2000);
        assertFalse(loading.isShowing());
        assertTrue(shown() instanceof RectDialog && shown().isShowing());
        click(R.id.cancel);
        assertFalse(shown().isShowing());

        // The sync call puts the RectDialog up at once, with no idle.
        adv.showRectAdvDialogSync(activity, false);
        assertTrue(shown() instanceof RectDialog && shown().isShowing());
    }

    @Test
    public void entryInterstitialRunsTheOperationOnceWhetherShownOrNot() {
        init();
        // The first call has no ad yet, so it returns false and still runs the operation. After
        // idle(0) the second call shows the ad, sets isEnterAdvExcuted and runs the operation
        // again.
        assertFalse(adv.showEnterInterstitialAdv(activity, operation));
        assertEquals(1, ran);
        Host.idle(0);
        assertTrue(adv.showEnterInterstitialAdv(activity, operation));
        assertTrue(adv.isEnterAdvExcuted);
        assertEquals(2, ran);
        // Idling 3000 ms more leaves ran at 2, so a shown ad causes no late extra run.
        Host.idle(3000);
        assertEquals(2, ran);
    }

    @Test
    public void exitInterstitialShowsTheLeavingDialogThenRunsTheOperation() {
        init();
        // Loads the same way as the entry ad, but the operation waits behind the leaving dialog
        // until 2000 ms pass.
        assertFalse(adv.showExitInterstitialAdv(activity, operation));
        Host.idle(0);
        assertTrue(adv.showExitInterstitialAdv(activity, operation));
        Dialog leaving = shown();
        assertTrue(leaving.isShowing());
        assertEquals(0, ran);
        Host.idle(2000);
        assertFalse(leaving.isShowing());
        assertEquals(1, ran);
        // the ad was handed out: the next call starts a new load
        assertFalse(adv.showExitInterstitialAdv(activity, operation));
        Host.idle(0);
        assertTrue(adv.showExitInterstitialAdv(activity, operation));
        // The second cycle raises ran by exactly one, to 2.
        Host.idle(2000);
        assertEquals(2, ran);
    }

    @Test
    public void aLoadingDialogThatReplacesAnOpenOneStaysOpen() {
        init();
        // A 3000 ms loading dialog is still pending when the sync rect call opens the next dialog.
        // That newer dialog must still be showing after idle(0).
        adv.onCreateLoading(activity, null, 3000);
        adv.showRectAdvDialogSync(activity, true);
        Dialog small = shown();
        Host.idle(0);
        assertTrue(small.isShowing());
    }

    @Test
    public void exitDialogShowsTheAdAndCancelsOrConfirms() {
        // With the default configure no exit dialog is shown and the operation runs at once. With
        // the first-show switches on, a later start shows an ExitDialog with an AdView and a
        // visible title.
        init(new AdvConfigure());
        adv.showExitDialog(activity, operation);
        assertEquals(1, ran);

        Host.newProcess();
        adv = AdvManager.getInstance();
        init();
        adv.showExitDialog(activity, operation);
        assertTrue(shown() instanceof ExitDialog);
        ViewGroup adParent = (ViewGroup) shown().findViewById(R.id.adv_container_layout_1);
        assertTrue(adParent.getChildAt(0) instanceof AdView);
        assertEquals(View.VISIBLE, shown().findViewById(R.id.title).getVisibility());
        click(R.id.positiveButton);
        assertFalse(shown().isShowing());
        // ran is still 1 from the first part, so positiveButton only closes the dialog. The
        // negative button below closes it and runs the operation.
        assertEquals(1, ran);

        adv.showExitDialog(activity, operation);
        click(R.id.negativeButton);
        assertFalse(shown().isShowing());
        assertEquals(2, ran);
    }

    @Test
    public void lowRatingsShowTheTipAndHighRatingsOpenTheStorePage() {
        init();
        adv.showRateDialog(activity, operation);
        Dialog rate = shown();
        // A two-star tap selects star 2 but not star 3, shows the tip and keeps the dialog open
        // without running the operation. A low rating already turns later rate prompts off.
        click(R.id.adv_rate_star_2);
        assertTrue(rate.findViewById(R.id.adv_rate_star_2).isSelected());
        assertFalse(rate.findViewById(R.id.adv_rate_star_3).isSelected());
        assertEquals(View.VISIBLE, rate.findViewById(R.id.adv_rate_star_tip).getVisibility());
        assertTrue(rate.isShowing());
        assertEquals(0, ran);
        assertFalse(adv.canShowRateDialog());

        // Four stars close the dialog, run the operation, and open an ACTION_VIEW whose data ends
        // in the package name.
        click(R.id.adv_rate_star_4);
        assertFalse(rate.isShowing());
        assertEquals(1, ran);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith(activity.getPackageName()));
    }

    @Test
    public void rateExitButtonRunsTheOperationAndTheBoxStopsFurtherTips() {
        init();
        adv.showRateDialog(activity, operation);
        // Exit without the checkbox keeps rate prompts allowed; with the box ticked,
        // canShowRateDialog becomes false.
        click(R.id.adv_rate_exit);
        assertEquals(1, ran);
        assertTrue(adv.canShowRateDialog());

        adv.showRateDialog(activity, operation);
        ((CheckBox) shown().findViewById(R.id.adv_rate_checkbox)).setChecked(true);
        click(R.id.adv_rate_exit);
        assertEquals(2, ran);
        assertFalse(adv.canShowRateDialog());
    }

    @Test
    public void exitWithRateAsksForARatingOnlyWhenItMay() {
        init();
        // When rating is allowed, the RateDialog shows and the operation waits. Once the
        // preference forbids rating, the operation runs directly.
        adv.exitWithRate(activity, operation);
        assertTrue(shown() instanceof RateDialog);
        assertEquals(0, ran);
        PreferenceModel.getInstance().setCanShowRatePreferenceValue(false);
        adv.exitWithRate(activity, operation);
        assertEquals(1, ran);
    }

    @Test
    public void onExitTriesRateThenInterstitialThenTheExitDialogAndClosesDialogsFirst() {
        init();
        // Checks that the latest dialog has been closed before the operation runs.
        Runnable closedFirst = () -> {
            assertFalse(shown().isShowing());
            ran++;
        };
        adv.onExit(activity, closedFirst);
        assertTrue(shown() instanceof RateDialog);
        shown().dismiss();

        PreferenceModel.getInstance().setCanShowRatePreferenceValue(false);
        // With rating off, the second call gets the ExitDialog, and its negative button runs the
        // operation. The third call gets the loading dialog and runs the operation after 2000 ms.
        adv.onExit(activity, closedFirst);
        assertTrue(shown() instanceof ExitDialog);
        click(R.id.negativeButton);
        assertEquals(1, ran);

        adv.onExit(activity, closedFirst);
        assertTrue(shown() instanceof CustomProgressDialog);
        Host.idle(2000);
        assertEquals(2, ran);
    }

    @Test
    public void onDestoryClosesEveryDialogAndStopsPendingInterstitials() {
        init();
        adv.onCreateLoading(activity, null, 1000);
        adv.showRateDialog(activity, operation);
        Dialog rate = shown();
        // Closes the rate and loading dialogs, and the pending 1000 ms loading no longer sets
        // isEnterAdvExcuted.
        adv.onDestory();
        assertFalse(rate.isShowing());
        Host.idle(1000);
        assertFalse(adv.isEnterAdvExcuted);
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            assertFalse(dialog.isShowing());

        // the app is started again in the same process
        init();
        // After init again in the same process, the same loading call does set isEnterAdvExcuted.
        adv.onCreateLoading(activity, null, 1000);
        Host.idle(1000);
        assertTrue(adv.isEnterAdvExcuted);
    }

    @Test
    public void backToHomeStartsTheLauncher() {
        // A home activity registered with the package manager so the HOME intent resolves.
        // backToHome must start it with the LAUNCHER category added.
        ResolveInfo home = new ResolveInfo();
        home.activityInfo = new ActivityInfo();
        home.activityInfo.packageName = "launcher";
        home.activityInfo.name = "launcher.Home";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);
        init();
        adv.backToHome(activity);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(new ComponentName("launcher", "launcher.Home"), started.getComponent());
        assertTrue(started.hasCategory(Intent.CATEGORY_LAUNCHER));
    }

    @Test
    public void onCreateWithInterstitialShowsItAfterTheLoadingDialogOnce() {
        init();
        LinearLayout container = new LinearLayout(activity);
        // The loading dialog appears after idle(0). After 2500 ms the entry ad has run, the dialog
        // is closed and the container is visible.
        adv.onCreateWithInterstitial(activity, container);
        Host.idle(0);
        Dialog loading = shown();
        assertTrue(loading instanceof CustomProgressDialog && loading.isShowing());
        Host.idle(2500);
        assertTrue(adv.isEnterAdvExcuted);
        assertFalse(loading.isShowing());
        assertEquals(View.VISIBLE, container.getVisibility());

        // A second call opens no new dialog; the latest is still the first loading dialog.
        adv.onCreateWithInterstitial(activity, new LinearLayout(activity));
        Host.idle(0);
        assertSame(loading, shown());
    }
}
