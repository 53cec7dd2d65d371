/*
 * Checks the first start step by step: launch shows a loading dialog, and after 3 s of looper time
 * it is gone and the menu is up, in landscape, with width scaled against 854 pixels, both switches
 * on, the menu music playing, seven sounds loaded and an empty record table. Only the data
 * directory is wiped before it, so the start finds no saved settings and no database.
 */
package com.brirabex.engine.ukzl;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.brirabex.eight8ball.snooker.R;
import com.brirabex.engine.util.SQLiteUtil;
import com.brirabex.engine.view.MenuView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void clean() {
        Host.deleteData();
    }

    @Test
    public void startShowsLoadingThenTheMenuWithMusicSoundsAndDatabase() {
        // launch runs the activity without idling, so the loading dialog can still be seen before
        // the 3 s pass.
        MyActivity activity = Host.launch();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        Host.idle(3000);
        assertFalse(loading.isShowing());

        assertTrue(Host.shown(activity) instanceof MenuView);
        assertEquals(1, activity.curView);
        assertTrue(Constant.screenWidth > Constant.screenHeight);
        // widthRadio is the screen width over 854; a width of 1708, for example, gives 2.
        assertEquals(Constant.screenWidth / 854f, Constant.widthRadio, 1e-6);
        assertTrue(Constant.musicFlag && Constant.soundFlag);
        assertEquals(R.raw.backsound, shadowOf(activity.mpBack).getSourceResId());
        assertTrue(activity.mpBack.isPlaying());
        assertEquals(7, activity.soundPoolMap.size());
        assertEquals(0, SQLiteUtil.query("select grade from record").size());
    }
}
