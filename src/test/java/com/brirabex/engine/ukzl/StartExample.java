/*
 * Starts the app once from wiped data, prints what the menu shows, its mode, music state and
 * screen size, and asserts that the menu is up.
 */
package com.brirabex.engine.ukzl;

import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.brirabex.engine.view.MenuView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start: Robolectric hosts MyActivity as the launcher would start it.
 * Run it with: mvn -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void start() {
        Host.deleteData();
        MyActivity activity = Host.start();
        // The activity's first content child is the screen it shows, the same lookup Host.shown
        // makes.
        Object shown = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        System.out.println("Shown: " + shown.getClass().getSimpleName() + ", mode "
                + (MenuView.mode == 0 ? "eight-ball" : "snooker") + ", music "
                + (activity.mpBack.isPlaying() ? "playing" : "off") + ", screen "
                + Constant.screenWidth + "x" + Constant.screenHeight);
        assertTrue(shown instanceof MenuView);
        System.out.println("The menu is up.");
    }
}
