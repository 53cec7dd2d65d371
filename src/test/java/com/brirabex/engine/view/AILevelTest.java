/*
 * Opens the computer-level picker, taps one level's button at its centre and checks that the
 * choice opens the computer game of the current mode.
 */
package com.brirabex.engine.view;

import static org.junit.Assert.*;

import com.brirabex.engine.ukzl.Host;
import com.brirabex.engine.ukzl.MyAISnokerView;
import com.brirabex.engine.ukzl.MyAISurfaceView;
import com.brirabex.engine.ukzl.MyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AILevelTest {
    MyActivity activity;

    @Before
    public void start() {
        Host.deleteData();
        activity = Host.start();
    }

    AILevelView open() {
        activity.toAnotherView(6);
        Host.idle(800);
        return (AILevelView) Host.shown(activity);
    }

    void choose(AILevelView picker, int level) {
        // Buttons are btnWidth square and menu_dis apart, so level 2's centre is at menu_startx +
        // 2 × menu_dis + btnWidth / 2, and at menu_starty + btnWidth / 2.
        Host.tap(picker, picker.menu_startx + picker.menu_dis * level + picker.btnWidth / 2,
                picker.menu_starty + picker.btnWidth / 2);
        // The tap sets the level and marks the switch at once; the 1000 ms idle lets the switch
        // happen.
        assertTrue(picker.isGotoNextView);
        assertEquals(level, AILevelView.aiLevel);
        Host.idle(1000);
    }

    @Test
    public void eachLevelOpensTheComputerGameOfTheMode() {
        choose(open(), 2);
        assertEquals(MyAISurfaceView.class, Host.shown(activity).getClass());

        activity.toAnotherView(1);
        Host.idle(0);
        // Snooker mode turns the same picker's choice into MyAISnokerView.
        MenuView.setMode(1);
        choose(open(), 1);
        assertEquals(MyAISnokerView.class, Host.shown(activity).getClass());
    }
}
