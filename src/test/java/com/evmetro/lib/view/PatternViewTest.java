package com.evmetro.lib.view;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.evmetro.lib.utils.PatternUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

/**
 * A stroke over the 3x3 grid becomes the ordered list of dots it passed, which PatternUtils turns
 * into the SHA-1 string the app stores and compares.
 */
@RunWith(RobolectricTestRunner.class)
public class PatternViewTest {

    /** A 300px square view: the dots sit at 50, 150 and 250 on both axes. */
    private static final int SIZE = 300;

    private PatternView patternView;
    private List<PatternView.Cell> detected;
    private int started;

    @Before
    public void setUp() {
        patternView = new PatternView(RuntimeEnvironment.getApplication());
        patternView.measure(View.MeasureSpec.makeMeasureSpec(SIZE, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(SIZE, View.MeasureSpec.EXACTLY));
        patternView.layout(0, 0, SIZE, SIZE);
        patternView.setOnPatternListener(new PatternView.OnPatternListener() {
            @Override
            public void onPatternStart() {
                started++;
            }

            @Override
            public void onPatternCleared() {
            }

            @Override
            public void onPatternCellAdded(List<PatternView.Cell> pattern) {
            }

            @Override
            public void onPatternDetected(List<PatternView.Cell> pattern) {
                detected = new ArrayList<>(pattern);
            }
        });
    }

    /** Touches down on the first point, moves through the others and lifts on the last one. */
    private void draw(float[]... points) {
        long downTime = SystemClock.uptimeMillis();
        patternView.onTouchEvent(MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN,
                points[0][0], points[0][1], 0));
        for (int i = 1; i < points.length; i++) {
            int action = i == points.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            patternView.onTouchEvent(MotionEvent.obtain(downTime, downTime + 10 * i, action,
                    points[i][0], points[i][1], 0));
        }
    }

    private static float[] at(float x, float y) {
        return new float[]{x, y};
    }

    private static List<PatternView.Cell> cells(int... rowColumnPairs) {
        List<PatternView.Cell> list = new ArrayList<>();
        for (int i = 0; i < rowColumnPairs.length; i += 2) {
            list.add(PatternView.Cell.of(rowColumnPairs[i], rowColumnPairs[i + 1]));
        }
        return list;
    }

    @Test
    public void strokeBecomesTheDotsInOrderWithSkippedMiddleDotsFilledIn() {
        // Top-left to top-right jumps over the top middle dot, then down the right column jumps
        // over the middle right dot.
        draw(at(50, 50), at(250, 50), at(250, 250), at(250, 250));

        assertEquals(cells(0, 0, 0, 1, 0, 2, 1, 2, 2, 2), detected);
        assertEquals(1, started);
        assertEquals(PatternUtils.patternToSha1String(cells(0, 0, 0, 1, 0, 2, 1, 2, 2, 2)),
                PatternUtils.patternToSha1String(detected));
    }

    @Test
    public void aDotIsTakenOnlyOnce() {
        // Back over the first dot and on to the centre.
        draw(at(50, 50), at(150, 50), at(50, 50), at(150, 150), at(150, 150));

        assertEquals(cells(0, 0, 0, 1, 1, 1), detected);
    }

    @Test
    public void aDiagonalCornerToCornerStrokeTakesTheCentre() {
        draw(at(250, 250), at(50, 50), at(50, 50));

        assertEquals(cells(2, 2, 1, 1, 0, 0), detected);
    }

    @Test
    public void touchesBetweenTheDotsAddNothing() {
        draw(at(100, 100), at(200, 200), at(200, 100));

        assertNull(detected);
        assertEquals(0, started);
    }

    @Test
    public void theSameDotsInAnotherOrderGiveAnotherDigest() {
        draw(at(50, 50), at(150, 150), at(250, 50), at(250, 50));
        String forward = PatternUtils.patternToSha1String(detected);

        patternView.clearPattern();
        draw(at(250, 50), at(150, 150), at(50, 50), at(50, 50));
        String backward = PatternUtils.patternToSha1String(detected);

        assertEquals(cells(0, 2, 1, 1, 0, 0), detected);
        assertNotEquals(forward, backward);
    }
}
