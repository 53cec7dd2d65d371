/*
 * Plays the four game screens with the GL work driven by hand and checks their countdowns, pause
 * and exit dialogs, the end overlay and the cue-ball hit-point overlay. play opens a game by flag,
 * waits for the switch, then calls the renderer's surface callbacks with a GL10 whose calls do
 * nothing, since no GL thread runs under Robolectric. frame stands for one frame of that thread,
 * and overlays in view.dialog are only built by a frame. The countdown runs on its own thread in
 * real time, so waitFor polls it, and dialog buttons are clicked through the latest dialog with
 * the looper drained after each click.
 */
package com.brirabex.engine.ukzl;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;

import com.brirabex.eight8ball.snooker.R;
import com.brirabex.engine.dialogdraw.BaiHitPosition;
import com.brirabex.engine.dialogdraw.BaseEntity;
import com.brirabex.engine.dialogdraw.GameEnd;
import com.brirabex.engine.view.MenuView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
    MyActivity activity;

    @Before
    public void start() {
        Host.deleteData();
        activity = Host.start();
    }

    BaseSurfaceView play(int flag) {
        activity.toAnotherView(flag);
        Host.idle(1000);
        // The shown view must be a BaseSurfaceView; a flag that opens any other screen fails the
        // cast.
        BaseSurfaceView view = (BaseSurfaceView) Host.shown(activity);
        // the GL thread's start, with a GL10 standing for the device's
        view.renderer.onSurfaceCreated(Host.gl(), null);
        view.renderer.onSurfaceChanged(Host.gl(), Constant.screenWidth, Constant.screenHeight);
        return view;
    }

    /** The GL thread's frame. */
    static void frame(BaseSurfaceView view) {
        view.renderer.onDrawFrame(Host.gl());
    }

    /**
     * Polls up to 50 times with 100 ms sleeps, about 5 s in all, then asserts once more, so a
     * condition still false at the end fails the test rather than hanging it.
     */
    static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 50 && !condition.getAsBoolean(); i++)
            Thread.sleep(100);
        assertTrue(condition.getAsBoolean());
    }

    void click(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        Host.idle(0);
    }

    @Test
    public void eachGameOpensWithItsMusicAndCountdown() {
        // Each row gives a flag, the screen it opens and its countdown in seconds; flag 4, for
        // example, opens MySurfaceView with 120 × 1000 = 120000 ms.
        Object[][] games = { { 4, MySurfaceView.class, 120 }, { 5, MyAISurfaceView.class, 300 },
                { 7, MySnokerView.class, 300 }, { 9, MyAISnokerView.class, 300 } };
        for (Object[] game : games) {
            BaseSurfaceView view = play((Integer) game[0]);
            assertEquals(game[1], view.getClass());
            assertEquals((Integer) game[2] * 1000, view.timeThread.totalTime);
            assertEquals(R.raw.ebgm, shadowOf(activity.mpBack).getSourceResId());
            // Flag 1 goes back to the menu, so the next row starts from the same place as the
            // first.
            activity.toAnotherView(1);
            Host.idle(0);
            assertTrue(Host.shown(activity) instanceof MenuView);
        }
    }

    @Test
    public void backWhileTheGameIsStillOpeningReturnsToTheMenu() {
        // Back comes before any idle, while the switch to the game is still pending, and the menu
        // must still be what is left shown.
        activity.toAnotherView(4);
        Host.back(activity);
        Host.idle(1000);
        assertTrue(Host.shown(activity) instanceof MenuView);
    }

    @Test
    public void backPausesTheCountdownUntilResumeAndMenuLeavesTheGame() throws Exception {
        BaseSurfaceView view = play(4);
        // A 120 s game shows 02:00 at first, so a time starting with 01:5 proves the countdown has
        // begun to run.
        waitFor(() -> view.time.startsWith("01:5"));
        Host.back(activity);
        assertTrue(view.isPause);
        // While paused the elapsed time must not move; 400 ms of real time is long enough for a
        // running counter to change.
        long counted = view.timeThread.deadtimesMS;
        Thread.sleep(400);
        assertEquals(counted, view.timeThread.deadtimesMS);

        // button22 is the pause dialog's resume button, and button12 below is its leave button,
        // which also brings back the menu music.
        click(R.id.button22);
        assertFalse(view.isPause);
        waitFor(() -> view.timeThread.deadtimesMS > counted);

        Host.back(activity);
        click(R.id.button12);
        assertTrue(Host.shown(activity) instanceof MenuView);
        assertEquals(R.raw.backsound, shadowOf(activity.mpBack).getSourceResId());
        // Leaving the game must end the countdown thread; join waits up to 1 s for it.
        view.timeThread.join(1000);
        assertFalse(view.timeThread.isAlive());
    }

    @Test
    @Config(qualifiers = "w1024dp-h600dp-land")
    public void wideScreensShowTheExitDialogWithItsAd() {
        BaseSurfaceView view = play(7);
        Host.back(activity);
        View banner = ShadowDialog.getLatestDialog().findViewById(R.id.adbanner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        click(R.id.button2);
        assertFalse(view.isPause);
        Host.back(activity);
        click(R.id.button1);
        assertTrue(Host.shown(activity) instanceof MenuView);
    }

    @Test
    public void atTimeUpTheEndOverlayIgnoresBackAndLeadsToTheMenu() throws Exception {
        BaseSurfaceView view = play(5);
        waitFor(() -> !view.time.isEmpty());
        // Setting the total to 200 ms past the time already counted makes the countdown run out
        // within about 0.2 s.
        view.timeThread.totalTime = (int) view.timeThread.deadtimesMS + 200;
        waitFor(() -> view.isDialog);
        assertEquals("00:00", view.time);
        assertEquals(BaseEntity.END, BaseEntity.type);
        // Once the end overlay is up, back is ignored and the overlay stays.
        Host.back(activity);
        assertTrue(view.isDialog);

        frame(view);
        assertTrue(view.dialog instanceof GameEnd);
        // A tap anywhere on the end overlay, here near the top-left corner, leads to the menu.
        Host.tap(view, 10, 10);
        Host.idle(0);
        assertTrue(Host.shown(activity) instanceof MenuView);
    }

    @Test
    public void hitPointFollowsTheDragAndAReleaseOutsideCommitsIt() {
        BaseSurfaceView view = play(9);
        Host.tap(view, view.hitBtn.x, view.hitBtn.y);
        frame(view);
        assertTrue(view.dialog instanceof BaiHitPosition);

        // cx and cy are the screen pixels of the hit disc's centre; the view's y runs up from the
        // bottom, hence screenHeight minus getViewY, and unit is the number of pixels per view
        // unit.
        float cx = Constant.getViewX(0);
        float cy = Constant.screenHeight - Constant.getViewY(Constant.BOTTOM_YOFFSET);
        float unit = Constant.viewRadio;
        Host.touch(view, MotionEvent.ACTION_DOWN, cx, cy);
        // A move 2 units right and 1 unit up puts the marker at (2, BOTTOM_YOFFSET + 1), so the
        // marker is kept in view units, not pixels.
        Host.touch(view, MotionEvent.ACTION_MOVE, cx + 2 * unit, cy - unit);
        assertEquals(2f, view.red_x, 1e-3);
        assertEquals(Constant.BOTTOM_YOFFSET + 1, view.red_y, 1e-3);
        // a move off the disc leaves the marker where it was
        Host.touch(view, MotionEvent.ACTION_MOVE, cx + 2.5f * unit, cy);
        assertEquals(2f, view.red_x, 1e-3);
        // a release inside the overlay's ring keeps it open
        Host.touch(view, MotionEvent.ACTION_UP, cx + 2 * unit, cy + unit);
        assertTrue(view.isDialog);
        assertEquals(Constant.BOTTOM_YOFFSET - 1, view.red_y, 1e-3);

        // A release 4 units out closes the overlay and commits the last marker, (2, -1), not the
        // release point, scaled by 1.6 / 6.8: about 0.471 and -0.235.
        Host.touch(view, MotionEvent.ACTION_UP, cx + 4 * unit, cy);
        assertFalse(view.isDialog);
        assertEquals(-1, BaseEntity.type);
        assertEquals(2 * 1.6f / 6.8f, view.red_finalx, 1e-3);
        assertEquals(-1 * 1.6f / 6.8f, view.red_finaly, 1e-3);

        // back with the overlay open closes it and the game goes on
        Host.tap(view, view.hitBtn.x, view.hitBtn.y);
        // The pause flag is set by hand so the test shows that back with the overlay open clears
        // it as well.
        view.isPause = true;
        Host.back(activity);
        assertFalse(view.isDialog);
        assertFalse(view.isPause);
    }
}
