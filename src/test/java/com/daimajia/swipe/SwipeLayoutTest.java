/*
 * Each test builds a 300 by 50 px row whose 100 px child sets how far it opens, records every
 * listener callback as a word in events, then drives the row with open(), close(), scrollTo or
 * synthetic touch drags. Motion is animated on the main looper, so each action is followed by
 * settle() before the status, scroll offset and event order are checked. Expected event lists are
 * written out in full, so any added, missing or reordered callback fails a test.
 */
package com.daimajia.swipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The swipe row stand-in (stubs/java/com/daimajia/swipe) that the cart, bank card and recharge
 * lists rest on: it opens over its 100 px bottom view and closes again, telling its listeners in
 * order (the lists delete or edit in onClose), and a recycled row reset with scrollTo(0, 0)
 * closes silently.
 */
@RunWith(RobolectricTestRunner.class)
public class SwipeLayoutTest {

    private SwipeLayout layout;
    /**
     * Shared by all callbacks of the listener. Tests clear it between phases so each assertion
     * sees the events of one movement only.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        layout = new SwipeLayout(context);
        layout.addView(new View(context), new FrameLayout.LayoutParams(100, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.addView(new View(context), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Measuring and laying out by hand gives the children their sizes before any open or drag.
        // The row is never attached to a window, so no layout pass would run otherwise.
        layout.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 300, 50);
        layout.addSwipeListener(new SwipeLayout.SwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout l) {
                events.add("startOpen");
            }

            @Override
            public void onOpen(SwipeLayout l) {
                events.add("open");
            }

            @Override
            public void onStartClose(SwipeLayout l) {
                events.add("startClose");
            }

            @Override
            public void onClose(SwipeLayout l) {
                events.add("close");
            }

            @Override
            public void onUpdate(SwipeLayout l, int leftOffset, int topOffset) {
                // Runs of onUpdate collapse into one "update" entry, so the expected lists do not
                // depend on how many animation frames run.
                if (!events.isEmpty() && events.get(events.size() - 1).equals("update")) {
                    return;
                }
                events.add("update");
            }

            @Override
            public void onHandRelease(SwipeLayout l, float xvel, float yvel) {
                events.add("release");
            }
        });
    }

    @Test
    public void opensOverTheBottomViewAndClosesAgain() {
        assertEquals(SwipeLayout.Status.Close, layout.getOpenStatus());

        layout.open();
        settle();
        assertEquals(SwipeLayout.Status.Open, layout.getOpenStatus());
        assertEquals(100, layout.getScrollX());
        assertEquals(listOf("startOpen", "update", "open"), events);

        events.clear();
        layout.close();
        settle();
        assertEquals(SwipeLayout.Status.Close, layout.getOpenStatus());
        assertEquals(0, layout.getScrollX());
        assertEquals(listOf("startClose", "update", "close"), events);
    }

    @Test
    public void aSlowDragPastHalfOpensAndAShortOneFallsBack() {
        // The drag covers 250 - 170 = 80 px, past half of the 100 px open distance. The second
        // drag covers only 35 px and falls back closed.
        drag(250, 170);
        settle();
        assertEquals(SwipeLayout.Status.Open, layout.getOpenStatus());
        // "release" sits between two updates: the first comes while the finger drags, the second
        // while the row settles after release.
        assertEquals(listOf("startOpen", "update", "release", "update", "open"), events);

        layout.close();
        settle();
        events.clear();
        drag(250, 215);
        settle();
        assertEquals(SwipeLayout.Status.Close, layout.getOpenStatus());
        assertEquals(listOf("startOpen", "update", "release", "update", "close"), events);
    }

    @Test
    public void closingWithNoMovementOrFromOutsideTellsNoListener() {
        layout.close();
        settle();
        assertTrue(events.isEmpty());

        layout.open();
        settle();
        events.clear();
        // The offset is set directly, as when a recycled row is reset. The status follows the
        // scroll, but no close callback may fire.
        layout.scrollTo(0, 0);
        assertEquals(SwipeLayout.Status.Close, layout.getOpenStatus());
        assertFalse(events.contains("close"));
    }

    /** A slow horizontal drag from fromX to toX; the first move only passes the touch slop. */
    private void drag(float fromX, float toX) {
        long down = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, 25, 0));
        // This first move, 20 px from the down point, only passes the touch slop. The times
        // between events stay hundreds of milliseconds apart, keeping the drag slow.
        layout.dispatchTouchEvent(MotionEvent.obtain(down, down + 500, MotionEvent.ACTION_MOVE, fromX - 20, 25, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(down, down + 1000, MotionEvent.ACTION_MOVE, toX, 25, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(down, down + 3000, MotionEvent.ACTION_UP, toX, 25, 0));
    }

    private static void settle() {
        // Advancing the main looper by 500 ms runs the pending animation frames, so the final open
        // or close callback fires before the assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static List<String> listOf(String... values) {
        List<String> list = new ArrayList<>();
        for (String value : values) {
            list.add(value);
        }
        return list;
    }
}
