/*
 * Drives the main menu by tapping its buttons at fixed shares of the screen, and checks the mode,
 * music and sound switches, the screens each button opens, and what back does on the menu. Each
 * test starts from wiped data and a new process, so the switches begin at their defaults and the
 * rating and ad dialogs appear as on a first run.
 */
package com.brirabex.engine.ukzl;

import static org.junit.Assert.*;

import com.brirabex.eight8ball.snooker.R;
import com.brirabex.engine.adv.PreferenceModel;
import com.brirabex.engine.view.AILevelView;
import com.brirabex.engine.view.JiLuView;
import com.brirabex.engine.view.MenuView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    // the buttons' centres, as shares of the screen
    static final float[] PLAY = { 0.5f, 0.42f }, AI = { 0.5f, 0.6f }, RECORDS = { 0.5f, 0.78f },
            MODE = { 0.1f, 0.12f }, MUSIC = { 0.76f, 0.12f }, SOUND = { 0.9f, 0.12f };

    MyActivity activity;

    @Before
    public void start() {
        Host.deleteData();
        activity = Host.start();
    }

    /**
     * Host.press turns the shares into pixels, taps, and drains the looper, so the menu's reaction
     * is visible at once.
     */
    static void press(MyActivity activity, float[] button) {
        Host.press(activity, button[0], button[1]);
    }

    @Test
    public void switchesAreSavedAndReadBackAtTheNextStart() {
        // One press of MODE toggles the mode from eight-ball (0) to snooker (1).
        press(activity, MODE);
        assertEquals(1, MenuView.mode);
        press(activity, MUSIC);
        assertFalse(Constant.musicFlag);
        assertFalse(activity.mpBack.isPlaying());
        press(activity, SOUND);
        assertFalse(Constant.soundFlag);

        activity = Host.restart();
        assertEquals(1, MenuView.mode);
        assertFalse(Constant.musicFlag || Constant.soundFlag);
        // After the restart the music switch is off, and one press turns it on and starts the
        // music at once.
        press(activity, MUSIC);
        assertTrue(activity.mpBack.isPlaying());
    }

    @Test
    public void buttonsOpenTheirScreensAndBackReturnsToTheMenu() {
        press(activity, RECORDS);
        assertTrue(Host.shown(activity) instanceof JiLuView);
        Host.back(activity);
        assertTrue(Host.shown(activity) instanceof MenuView);

        press(activity, AI);
        // The AI and play buttons switch screens after a delay, so 800 ms of looper time is
        // needed, while the records screen appears at once.
        Host.idle(800);
        assertTrue(Host.shown(activity) instanceof AILevelView);
        Host.back(activity);
        assertTrue(Host.shown(activity) instanceof MenuView);

        press(activity, PLAY);
        Host.idle(800);
        assertEquals(MySurfaceView.class, Host.shown(activity).getClass());
        activity.toAnotherView(1);
        Host.idle(0);
        // With the mode toggled to snooker, the same play button opens MySnokerView in place of
        // MySurfaceView.
        press(activity, MODE);
        press(activity, PLAY);
        Host.idle(800);
        assertEquals(MySnokerView.class, Host.shown(activity).getClass());
    }

    @Test
    public void backOnTheMenuAsksToRateFirstThenConfirmsTheExit() {
        // On the first back the menu shows a dialog and does not finish.
        Host.back(activity);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        // the player asked for no more rating tips; the entry interstitial was used at start
        PreferenceModel.getInstance().setCanShowRatePreferenceValue(false);
        Host.back(activity);
        // With rating off, the first back only shows a toast and a second back finishes the
        // activity.
        assertEquals(activity.getString(R.string.press_back_again), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        Host.back(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backOnTheMenuShowsTheExitInterstitialThenLeaves() {
        // Host.restart runs launch again, which clears the ad manager's instance; with rating off,
        // the first back here shows a dialog and the activity finishes by itself within 2 s, with
        // no second back.
        activity = Host.restart();
        PreferenceModel.getInstance().setCanShowRatePreferenceValue(false);
        Host.back(activity);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
        Host.idle(2000);
        assertTrue(activity.isFinishing());
    }
}
