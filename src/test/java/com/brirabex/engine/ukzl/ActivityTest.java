/*
 * Checks MyActivity's own services on a freshly started app: background music across pause and
 * resume, sound effects, switching tracks, saved settings, toasts and the volume keys. Each test
 * begins by wiping the data directory and starting a new process through Host, so any setting it
 * reads back came from what the app saved. Most checks read the activity's static switches in
 * Constant, MenuView, ChooseCue and the views, which the app keeps between screens.
 */
package com.brirabex.engine.ukzl;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.widget.Toast;

import com.brirabex.eight8ball.snooker.R;
import com.brirabex.engine.dialogdraw.ChooseCue;
import com.brirabex.engine.view.MenuView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActivityTest {
    MyActivity activity;

    @Before
    public void start() {
        Host.deleteData();
        activity = Host.start();
    }

    /**
     * Flag 4 opens the eight-ball game against a person, and 800 ms of looper time lets the switch
     * from the menu finish before sounds or music are checked.
     */
    void playGame() {
        activity.toAnotherView(4);
        Host.idle(800);
    }

    @Test
    public void pauseAndResumeStopAndRestartTheMusic() {
        playGame();
        // The controller drives the real lifecycle, so onPause sets Constant.pauseFlag and stops
        // mpBack, and onResume clears the flag and starts the same player again.
        Host.controller.pause();
        assertTrue(Constant.pauseFlag);
        assertFalse(activity.mpBack.isPlaying());
        Host.controller.resume();
        assertFalse(Constant.pauseFlag);
        assertTrue(activity.mpBack.isPlaying());
    }

    @Test
    public void soundsPlayOnlyInAGameWithSoundOnAndTwoAndSevenAreThrottled() {
        // The shadow records every playback, so the asserts can count plays by resource rather
        // than listen for them.
        ShadowSoundPool pool = shadowOf(activity.soundPool);
        // On the menu no sound plays, not even sound 1.
        activity.playSound(1, 0);
        assertFalse(pool.wasResourcePlayed(R.raw.start));

        playGame();
        activity.playSound(1, 0);
        assertTrue(pool.wasResourcePlayed(R.raw.start));
        // Two calls of sound 2 in a row give a single playback, and sound 7 right after them gives
        // none, so quick repeats are dropped.
        activity.playSound(2, 0);
        activity.playSound(2, 0);
        activity.playSound(7, 0);
        assertEquals(1, pool.getResourcePlaybacks(R.raw.hitbai).size());
        assertFalse(pool.wasResourcePlayed(R.raw.tiaojd));

        // With the sound switch off, no sound plays even inside a game.
        Constant.soundFlag = false;
        activity.playSound(3, 0);
        assertFalse(pool.wasResourcePlayed(R.raw.ballin));
    }

    @Test
    public void changeMusicAndPlayMusicFollowTheMusicSwitch() {
        MediaPlayer menuMusic = activity.mpBack;
        // changeMusic ends the old player, so its shadow reaches END, and builds a new mpBack on
        // the given track that starts at once.
        activity.changeMusic(R.raw.ebgm);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(menuMusic).getState());
        assertEquals(R.raw.ebgm, shadowOf(activity.mpBack).getSourceResId());
        assertTrue(activity.mpBack.isPlaying());
        Constant.musicFlag = false;
        // playMusic obeys musicFlag: off stops the track, on starts it again from the same
        // resource rather than switching back to the menu music.
        activity.playMusic();
        assertFalse(activity.mpBack.isPlaying());
        Constant.musicFlag = true;
        activity.playMusic();
        assertEquals(R.raw.ebgm, shadowOf(activity.mpBack).getSourceResId());
        assertTrue(activity.mpBack.isPlaying());
    }

    @Test
    public void savedSettingsAreReadBackAtTheNextStart() {
        // A fresh start turns the rules on for both games.
        assertTrue(MySurfaceView.isRule && MySnokerView.isRule);
        Constant.musicFlag = false;
        Constant.soundFlag = false;
        activity.saveEffect();
        MenuView.setMode(1);
        activity.saveMode();
        BaseSurfaceView.isReticle = false;
        activity.saveReticle();
        // Scores add up: 30 + 20 is saved as a total of 50.
        activity.addTotalScore(30);
        activity.addTotalScore(20);
        ChooseCue.getCue[2] = true;
        activity.saveCue();
        ChooseCue.useCue = 2;
        activity.saveUseCue();

        // Clearing the values in memory before the restart makes the asserts below prove they were
        // read from storage, not left over.
        Constant.totalScore = 0;
        ChooseCue.getCue[2] = false;
        ChooseCue.useCue = 0;
        Host.restart();
        assertFalse(MySurfaceView.isRule || MySnokerView.isRule);
        assertFalse(Constant.musicFlag || Constant.soundFlag);
        assertEquals(1, MenuView.mode);
        assertFalse(BaseSurfaceView.isReticle);
        assertEquals(50, Constant.totalScore);
        // Cue 0 is owned after the restart without ever being saved, while cue 1 stays unowned.
        assertTrue(ChooseCue.getCue[0] && ChooseCue.getCue[2]);
        assertFalse(ChooseCue.getCue[1]);
        assertEquals(2, ChooseCue.useCue);
    }

    @Test
    public void aToastReplacesThePreviousOneAndToasthdShowsTheStringOfItsId() {
        activity.showToast("first");
        Toast first = ShadowToast.getLatestToast();
        // Showing a second toast cancels the one still on screen, so toasts never pile up.
        activity.showToast("second");
        assertTrue(shadowOf(first).isCancelled());
        assertEquals("second", ShadowToast.getTextOfLatestToast());

        // The handler takes a string id as the message's what, and idle(0) lets the main looper
        // deliver it.
        activity.toasthd.sendEmptyMessage(R.string.finalscore);
        Host.idle(0);
        assertEquals(activity.getString(R.string.finalscore), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void volumeKeysRaiseAndLowerTheMusicStream() {
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // A volume of 7 leaves room for one step up and one step down.
        int volume = 7;
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        // Each volume key moves STREAM_MUSIC by exactly one step, so up then down lands back on 7.
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(volume + 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(volume, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
