package com.brirabex.engine.ukzl;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;

import com.brirabex.engine.adv.AdvManager;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;

import javax.microedition.khronos.opengles.GL10;

/**
 * Does the host's part for the app: a new process for each start, the media and the data
 * directory the system gives it, touches and a GL10 standing for the device's.
 */
public class Host {

    public static ActivityController<MyActivity> controller;

    /** Starts MyActivity as the launcher does, in a new process, and lets 3 s pass. */
    public static MyActivity start() {
        try {
            Field instance = AdvManager.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        controller = Robolectric.buildActivity(MyActivity.class).setup();
        idle(3000);
        return controller.get();
    }

    /** The app ends and is started again, keeping its saved data. */
    public static MyActivity restart() {
        controller.pause().stop().destroy();
        return start();
    }

    public static void deleteData() {
        delete(new File(System.getenv("ANDROID_DATA")));
    }

    static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null)
            for (File child : children)
                delete(child);
        file.delete();
    }

    public static void idle(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
        shadowOf(getMainLooper()).idle();
    }

    public static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    public static void touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A GL10 whose calls do nothing, as Robolectric has no GL. */
    public static GL10 gl() {
        return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
                (proxy, method, args) -> null);
    }
}
