/*
 * Robolectric tests for two text widgets. The first builds an AwesomeTextView from an attribute
 * set carrying default and disabled font colours, then checks the current text colour before and
 * after setEnabled(false). The second lays out a NoDescentNumberTextView at a fixed size and
 * checks that setText invalidates it.
 */
package com.evmetro.lib.widget;

import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.lib.widget.textview.NoDescentNumberTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A button's text takes its default font colour while enabled and its disabled one while disabled. */
@RunWith(RobolectricTestRunner.class)
public class AwesomeTextViewTest {

    @Test
    public void textColourFollowsTheEnabledState() {
        // The colours arrive as attributes, the same path a layout file takes, so this tests how
        // the constructor reads attrs.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(com.evmetro.znj.R.attr.default_font_color, "#333333")
                .addAttribute(com.evmetro.znj.R.attr.disabled_font_color, "#999999").build();
        AwesomeTextView button = new AwesomeTextView(RuntimeEnvironment.getApplication(), attrs);

        assertEquals(Color.parseColor("#333333"), button.getCurrentTextColor());
        button.setEnabled(false);
        // setEnabled alone switches the colour, without the view being recreated.
        assertEquals(Color.parseColor("#999999"), button.getCurrentTextColor());
    }

    /** A NoDescentNumberTextView of fixed size redraws when its text changes, though its size stays. */
    @Test
    public void noDescentNumberRedrawsNewTextAtAFixedSize() {
        NoDescentNumberTextView number = new NoDescentNumberTextView(RuntimeEnvironment.getApplication());
        number.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        number.layout(0, 0, 100, 40);
        // Clearing the flag after layout means only the setText call below can set it again.
        shadowOf(number).clearWasInvalidated();

        number.setText("42");
        // The measure specs are EXACTLY, so the size cannot change; the invalidation has to come
        // from the new text itself.
        assertTrue(shadowOf(number).wasInvalidated());
    }
}
