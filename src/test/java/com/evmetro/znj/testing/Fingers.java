package com.evmetro.znj.testing;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.evmetro.lib.view.PatternView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/**
 * What a finger does on a screen: a tap (which a disabled view takes without clicking), a gesture
 * pattern drawn across a PatternView, digits typed on the number keys; and the screen a tap opens,
 * started as Android starts it.
 */
public final class Fingers {

    private Fingers() {
    }

    /** Starts the activity the intent names (e.g. Screens.next of the screen before). */
    public static Activity open(Intent intent) {
        assertNotNull("no screen was opened", intent);
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the view: a touch down and up on it. */
    public static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Draws a pattern through the dots (0 to 8, row by row) of the 3 x 3 grid. */
    public static void draw(View grid, int... dots) {
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the grid is laid out", grid.getWidth() > 0 && grid.isShown());
        float cell = grid.getWidth() / 3f;
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i++) {
            float x = cell * (dots[i] % 3) + cell / 2;
            float y = cell * (dots[i] / 3) + cell / 2;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            grid.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 20, action, x, y, 0));
            if (i == dots.length - 1) {
                grid.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 20 + 10, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The cells of the dots, as PatternView reports a drawn pattern. */
    public static List<PatternView.Cell> cells(int... dots) {
        List<PatternView.Cell> cells = new ArrayList<>();
        for (int dot : dots) {
            cells.add(PatternView.Cell.of(dot / 3, dot % 3));
        }
        return cells;
    }

    /** The first PatternView under root. */
    public static View patternIn(View root) {
        List<PatternView> grids = Screens.views(root, PatternView.class);
        assertTrue("no pattern grid", !grids.isEmpty());
        return grids.get(0);
    }

    /** Presses the view's delete key count times. */
    public static void deleteDigits(View view, int count) {
        for (int i = 0; i < count; i++) {
            view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the digits on the view's number keys. */
    public static void typeDigits(View view, String digits) {
        for (char c : digits.toCharArray()) {
            int code = KeyEvent.KEYCODE_0 + (c - '0');
            view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
            view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
