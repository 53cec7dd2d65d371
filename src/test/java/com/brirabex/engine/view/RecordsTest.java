/*
 * Fills both record tables through a second database connection, opens the records screen and
 * checks what its canvas draws: ten rows, best first, with three right-edged columns. The
 * SurfaceHolder given to the view returns a recording canvas for lockCanvas and null for every
 * other call, and the canvas keeps each text with its right edge. A touch at the backdrop's
 * top-right corner leads back to the menu, and in snooker mode the records screen reads the other
 * table.
 */
package com.brirabex.engine.view;

import static org.junit.Assert.*;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.SurfaceHolder;

import com.brirabex.engine.ukzl.Constant;
import com.brirabex.engine.ukzl.Host;
import com.brirabex.engine.ukzl.MyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecordsTest {
    MyActivity activity;
    // each text drawn, with the x of its right edge
    final List<String> texts = new ArrayList<>();
    /**
     * Kept in step with texts: the same index is the same drawn text.
     */
    final List<Float> rightEdges = new ArrayList<>();

    @Before
    public void start() {
        Host.deleteData();
        activity = Host.start();
    }

    /** The surface the system gives the view, recording what is written on it. */
    SurfaceHolder surface() {
        Canvas canvas = new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
                // The right edge is the x given plus the text's measured width with that paint.
                rightEdges.add(x + paint.measureText(text));
            }
        };
        return (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
                new Class<?>[] { SurfaceHolder.class },
                (proxy, method, args) -> method.getName().equals("lockCanvas") ? canvas : null);
    }

    @Test
    public void recordsShowTheModesBestTenRowsAndBackReturnsToTheMenu() throws Exception {
        SQLiteDatabase db = Host.database();
        for (int i = 1; i <= 12; i++)
            db.execSQL("insert into record(grade, rod) values(?, ?)", new Object[] { i * 10, i });
        db.execSQL("insert into snokerrecord(grade, rod) values(?, ?)", new Object[] { 999, 7 });
        db.close();

        Host.press(activity, 0.5f, 0.78f);
        JiLuView records = (JiLuView) Host.shown(activity);
        records.surfaceCreated(surface());
        // The view draws on its own thread, so a real wait is needed before the recording is
        // cleared and only the drawing after the down at the corner is checked.
        Thread.sleep(300);
        texts.clear();
        rightEdges.clear();
        // The backdrop is centred, so its top-right corner is half its size away from the screen's
        // centre.
        float right = Constant.screenWidth / 2 + records.bg.getWidth() / 2;
        float top = Constant.screenHeight / 2 - records.bg.getHeight() / 2;
        Host.touch(records, android.view.MotionEvent.ACTION_DOWN, right, top);

        // 30 texts are ten rows of three columns: rank, rod and grade. The highest grade, 120,
        // with rod 12, comes first, and the tenth row is grade 30, so grades 10 and 20 are left
        // out.
        assertEquals(30, texts.size());
        assertEquals(List.of("1", "12", "120"), texts.subList(0, 3));
        assertEquals(List.of("10", "3", "30"), texts.subList(27, 30));
        float left = Constant.screenWidth / 2 - records.bg.getWidth() / 2;
        // Each column ends at a fixed share of the backdrop's width from its left edge: 16 %, 50 %
        // and 85 %.
        assertEquals(left + records.bg.getWidth() * 0.16f, rightEdges.get(0), 0.01f);
        assertEquals(left + records.bg.getWidth() * 0.5f, rightEdges.get(1), 0.01f);
        assertEquals(left + records.bg.getWidth() * 0.85f, rightEdges.get(2), 0.01f);

        Host.touch(records, android.view.MotionEvent.ACTION_UP, right, top);
        Host.idle(0);
        assertTrue(Host.shown(activity) instanceof MenuView);

        MenuView.setMode(1);
        activity.toAnotherView(2);
        Host.idle(0);
        // In snooker mode flag 2 reads snokerrecord, whose only row's first cell is the grade 999.
        assertEquals("999", ((JiLuView) Host.shown(activity)).vector.get(0).get(0));
    }
}
