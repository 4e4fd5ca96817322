/*
 * Drives PullToRefreshRecyclerView with synthetic touch drags and counts which OnRefreshListener2
 * callback fires for each Mode. setUp gives the view an empty LinearLayoutManager list, installs
 * listeners that bump pullDown and pullUp, and lays it out at 480x800. Each test sets a mode,
 * calls drag to send a down, ten moves and an up, then checks the counters, isRefreshing and
 * getCurrentMode. Further tests cover onRefreshComplete allowing a second pull, a pull too short
 * to refresh, replacing the listener, and setRefreshing without touch.
 */
package com.evmetro.lib.widget.pulltorefresh;

import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A pull past the header (or footer) starts a refresh from the pulled end, if the mode allows
 * that end; the screens' paging rests on which callback fires.
 */
@RunWith(RobolectricTestRunner.class)
public class PullToRefreshModeTest {

    /**
     * A fixed size, so that both drags used here (between y 100 and 700) fall inside the view.
     */
    private static final int WIDTH = 480;
    private static final int HEIGHT = 800;

    private PullToRefreshRecyclerView ptr;
    /**
     * Counts bumped by the listener; JUnit creates a new test instance per method, so they start
     * at 0 in every test.
     */
    private int pullDown;
    private int pullUp;

    @Before
    public void setUp() {
        ptr = new PullToRefreshRecyclerView(RuntimeEnvironment.getApplication());
        // An empty list is at its start and its end, so both ends may be pulled.
        ptr.getRefreshableView().setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        ptr.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                pullDown++;
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                pullUp++;
            }
        });
        // Measured and laid out before any test drags, so the view has its final size when touches
        // arrive.
        layout();
    }

    private void layout() {
        ptr.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.EXACTLY));
        ptr.layout(0, 0, WIDTH, HEIGHT);
    }

    /**
     * Drags a finger from fromY to toY in small steps and lifts it.
     */
    private void drag(float fromY, float toY) {
        // Every event shares this down time, which marks them as one gesture.
        long down = SystemClock.uptimeMillis();
        dispatch(down, MotionEvent.ACTION_DOWN, fromY);
        // Ten moves of equal size: for 100 to 700 each step adds 60 px, reaching exactly 700 at i
        // = 10.
        int steps = 10;
        for (int i = 1; i <= steps; i++) {
            dispatch(down, MotionEvent.ACTION_MOVE, fromY + (toY - fromY) * i / steps);
        }
        dispatch(down, MotionEvent.ACTION_UP, toY);
    }

    private void dispatch(long downTime, int action, float y) {
        // x stays at the horizontal center; only y changes between events.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, WIDTH / 2f, y, 0);
        ptr.dispatchTouchEvent(event);
        // The view handles the event synchronously inside dispatchTouchEvent, so it can be
        // returned to MotionEvent's pool right after.
        event.recycle();
    }

    @Test
    public void bothPullDownCallsPullDownOnly() {
        ptr.setMode(PullToRefreshBase.Mode.BOTH);

        // A 600 px drag downward counts as a pull from the start.
        drag(100, 700);

        assertEquals(1, pullDown);
        assertEquals(0, pullUp);
        assertTrue(ptr.isRefreshing());
        // In BOTH mode, the current mode reports which end started this refresh.
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, ptr.getCurrentMode());
    }

    @Test
    public void bothPullUpCallsPullUpOnly() {
        ptr.setMode(PullToRefreshBase.Mode.BOTH);

        drag(700, 100);

        assertEquals(0, pullDown);
        assertEquals(1, pullUp);
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_END, ptr.getCurrentMode());
    }

    @Test
    public void refreshCompleteAllowsTheNextPull() {
        ptr.setMode(PullToRefreshBase.Mode.BOTH);
        drag(100, 700);

        // The first refresh is completed before the pull up, and the test expects that pull up
        // then to fire the end callback.
        ptr.onRefreshComplete();
        assertFalse(ptr.isRefreshing());
        drag(700, 100);

        assertEquals(1, pullDown);
        assertEquals(1, pullUp);
    }

    @Test
    public void disabledCallsNothing() {
        ptr.setMode(PullToRefreshBase.Mode.DISABLED);

        drag(100, 700);
        drag(700, 100);

        assertEquals(0, pullDown);
        assertEquals(0, pullUp);
        assertFalse(ptr.isRefreshing());
    }

    @Test
    public void pullFromStartIgnoresAPullUp() {
        ptr.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        // Nothing fires for the pull up, and the pull down that follows still refreshes, so the
        // ignored gesture left no state that blocks later pulls.
        drag(700, 100);
        assertEquals(0, pullUp);
        drag(100, 700);

        assertEquals(1, pullDown);
        assertEquals(0, pullUp);
    }

    @Test
    public void pullFromEndIgnoresAPullDown() {
        ptr.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        // The pull down is dropped, yet the later pull up still triggers onPullUpToRefresh.
        drag(100, 700);
        assertEquals(0, pullDown);
        drag(700, 100);

        assertEquals(0, pullDown);
        assertEquals(1, pullUp);
    }

    @Test
    public void pullShorterThanTheHeaderDoesNotRefresh() {
        ptr.setMode(PullToRefreshBase.Mode.BOTH);

        // 30 px of finger travel moves the content 15 px, less than the header's height.
        drag(100, 130);

        // With the short drag, no callback fires and the view does not enter refreshing.
        assertEquals(0, pullDown);
        assertFalse(ptr.isRefreshing());
    }

    @Test
    public void singleListenerIsCalledForBothEnds() {
        // A one-element array lets the anonymous listener count from a final local.
        final int[] refreshes = new int[1];
        ptr.setMode(PullToRefreshBase.Mode.BOTH);
        ptr.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                refreshes[0]++;
            }
        });

        drag(100, 700);
        // Completed between the two drags so that the pull up starts from an idle view.
        ptr.onRefreshComplete();
        drag(700, 100);

        assertEquals(2, refreshes[0]);
        // The single listener replaced the two-callback one.
        assertEquals(0, pullDown + pullUp);
    }

    @Test
    public void setRefreshingCallsTheListenerForTheStart() {
        ptr.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        // No touch is involved: setRefreshing(true) alone is expected to call onPullDownToRefresh
        // once in PULL_FROM_START mode.
        ptr.setRefreshing(true);

        assertEquals(1, pullDown);
        assertTrue(ptr.isRefreshing());
    }
}
