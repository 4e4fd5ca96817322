/*
 * Checks FlowLayout's row wrapping under Robolectric. Each test adds plain Views with fixed
 * FrameLayout.LayoutParams through addChild, measures and lays the layout out with layoutAtWidth
 * (or measure alone), then asserts child positions and the measured size. The expectations cover
 * wrapping below a row's tallest child, an exact fit staying on its row, padding and margins
 * counting toward the row width, GONE children taking no room, and an AT_MOST width shrinking to
 * the widest row. The last two tests cover BoxGridLayout: drawing with dividers while it has no
 * children, and laying out again after setColumns.
 */
package com.evmetro.lib.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evmetro.lib.widget.flexbox.BoxGridLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * FlowLayout fills a row left to right and starts a new row when the next child no longer fits.
 */
@RunWith(RobolectricTestRunner.class)
public class FlowLayoutTest {

    /**
     * Rebuilt by setUp before each test, so children added in one test never reach another.
     */
    private FlowLayout layout;

    @Before
    public void setUp() {
        layout = new FlowLayout(RuntimeEnvironment.getApplication());
    }

    /**
     * Sizes are in pixels. FrameLayout.LayoutParams carries margins, which the margin test sets on
     * its own instance of the same type.
     */
    private View addChild(int width, int height) {
        View child = new View(RuntimeEnvironment.getApplication());
        layout.addView(child, new FrameLayout.LayoutParams(width, height));
        return child;
    }

    /**
     * Measures at an exact width with unbounded height, so the measured height is the layout's own
     * sum of rows. It then lays out at the measured size so getLeft and getTop hold real
     * positions; measure must come first because layout uses the measured size.
     */
    private void layoutAtWidth(int width) {
        layout.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        layout.layout(0, 0, layout.getMeasuredWidth(), layout.getMeasuredHeight());
    }

    @Test
    public void childThatDoesNotFitStartsANewRowBelowTheTallestOfTheRow() {
        View first = addChild(40, 10);
        View second = addChild(40, 20);
        View third = addChild(40, 10);

        layoutAtWidth(100);

        assertEquals(0, first.getLeft());
        assertEquals(0, first.getTop());
        assertEquals(40, second.getLeft());
        assertEquals(0, second.getTop());
        // 40 + 40 + 40 > 100: the third child wraps to x 0, under the 20px high second child.
        assertEquals(0, third.getLeft());
        // The second row starts at the tallest height of the first row (20), not at the height of
        // the first child (10).
        assertEquals(20, third.getTop());
        // 20 for the first row plus 10 for the second row gives 30.
        assertEquals(30, layout.getMeasuredHeight());
    }

    @Test
    public void childThatExactlyFillsTheRowStaysOnIt() {
        addChild(50, 10);
        View second = addChild(50, 10);

        layoutAtWidth(100);

        // 50 + 50 equals the width of 100, so a child whose right edge lands exactly on the width
        // stays on the row.
        assertEquals(50, second.getLeft());
        assertEquals(0, second.getTop());
        assertEquals(10, layout.getMeasuredHeight());
    }

    @Test
    public void marginsAndPaddingCountTowardsTheRowWidth() {
        // Padding leaves 100 - 20 = 80 px for rows and shifts every child by 10 to the right and 5
        // down.
        layout.setPadding(10, 5, 10, 5);
        View first = addChild(30, 10);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(30, 10);
        params.leftMargin = 20;
        View second = new View(RuntimeEnvironment.getApplication());
        layout.addView(second, params);

        // Room for 80px: 30 + (20 + 30) = 80 still fits.
        layoutAtWidth(100);
        assertEquals(10, first.getLeft());
        assertEquals(5, first.getTop());
        // 10 padding + 30 for the first child + 20 left margin = 60.
        assertEquals(60, second.getLeft());
        assertEquals(5, second.getTop());

        // Room for 70px: the second child and its margin wrap.
        layoutAtWidth(90);
        // On the new row the margin still applies (10 padding + 20 margin = 30), and top is 5
        // padding + the first row's 10 = 15.
        assertEquals(30, second.getLeft());
        assertEquals(15, second.getTop());
        // 5 top padding + two rows of 10 + 5 bottom padding = 30.
        assertEquals(30, layout.getMeasuredHeight());
    }

    @Test
    public void goneChildrenTakeNoRoom() {
        addChild(60, 10);
        View gone = addChild(60, 10);
        // Were the GONE child counted, 60 + 60 would exceed 100 and push the last child to a new
        // row.
        gone.setVisibility(View.GONE);
        View last = addChild(40, 10);

        layoutAtWidth(100);

        // The last child follows the first directly at 60, since 60 + 40 = 100 still fits.
        assertEquals(60, last.getLeft());
        assertEquals(0, last.getTop());
        assertEquals(10, layout.getMeasuredHeight());
    }

    @Test
    public void wrappedWidthIsTheWidestRow() {
        addChild(40, 10);
        addChild(40, 10);
        addChild(70, 10);

        // AT_MOST lets the layout choose any width up to 100. The rows come out as 40 + 40 = 80
        // and then 70 (80 + 70 overflows), so the widest row, 80, is the expected width, and two
        // rows of 10 give a height of 20.
        layout.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        assertEquals(80, layout.getMeasuredWidth());
        assertEquals(20, layout.getMeasuredHeight());
    }

    /** A BoxGridLayout that shows dividers but has no children yet draws without a row count. */
    @Test
    public void boxGridWithDividersDrawsWhileEmpty() {
        // Only the divider attribute is set and no children are added, so draw runs with dividers
        // on and nothing between them; the test passes when no exception is thrown.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(com.evmetro.znj.R.attr.bgl_show_divider, "true").build();
        BoxGridLayout grid = new BoxGridLayout(RuntimeEnvironment.getApplication(), attrs);
        grid.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        grid.layout(0, 0, 100, 50);

        grid.draw(new Canvas(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888)));
    }

    /** A BoxGridLayout on screen moves its children when its column count changes. */
    @Test
    public void boxGridLaysOutAgainWhenTheColumnsChange() {
        // Attaching the grid to a set-up activity gives it a window, so the layout requested by
        // setColumns actually runs once the main looper is idled.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BoxGridLayout grid = new BoxGridLayout(activity);
        grid.addView(new View(activity), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 10));
        View second = new View(activity);
        grid.addView(second, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 10));
        activity.setContentView(grid);
        shadowOf(Looper.getMainLooper()).idle();
        // With the initial column count, the second child sits below the first at top 10.
        assertEquals(10, second.getTop());

        grid.setColumns(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, second.getTop());
        // With two columns, the second child moves up to the first row and starts at half the
        // grid's width.
        assertEquals(grid.getWidth() / 2, second.getLeft());
    }
}
