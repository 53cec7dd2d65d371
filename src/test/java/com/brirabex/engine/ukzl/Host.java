package com.brirabex.engine.ukzl;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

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
        launch();
        idle(3000);
        return controller.get();
    }

    public static MyActivity launch() {
        newProcess();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        controller = Robolectric.buildActivity(MyActivity.class).setup();
        return controller.get();
    }

    /** A new process starts with no ad manager yet. */
    public static void newProcess() {
        try {
            Field instance = AdvManager.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The view the activity shows. */
    public static View shown(Activity activity) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** The app's database, as another connection to its file. */
    public static SQLiteDatabase database() {
        return SQLiteDatabase.openDatabase(System.getenv("ANDROID_DATA")
                + "/data/com.brirabex.eight8ball.snooker/databases/billiards.db", null,
                SQLiteDatabase.OPEN_READWRITE);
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

    /** Taps the shown view at the given shares of the screen's width and height. */
    public static void press(Activity activity, float sx, float sy) {
        tap(shown(activity), Constant.screenWidth * sx, Constant.screenHeight * sy);
        idle(0);
    }

    public static void back(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(0);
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
