package com.brirabex.engine.ukzl;

import static org.junit.Assert.*;

import com.brirabex.engine.view.MenuView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void clean() {
        Host.deleteData();
    }

    @Test
    public void startShowsTheMenu() {
        MyActivity activity = Host.start();
        assertEquals(1, activity.curView);
        assertTrue(activity.findViewById(android.R.id.content) != null);
        assertTrue(activity.menuView instanceof MenuView);
        assertTrue(activity.mpBack.isPlaying());
    }
}
