/*
 * Robolectric tests for MoneyTextView, where setAmount builds the text shown and the colour
 * setters style its parts. shown sets an amount and reads back the plain string. colourAt and
 * sizeAt read the spans that cover one character.
 */
package com.evmetro.lib.view;

import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Amounts show as "¥" + integer part + two decimals, rounded half up, with the sign before the
 * symbol, and the three parts coloured as set.
 */
@RunWith(RobolectricTestRunner.class)
public class MoneyTextViewTest {

    private MoneyTextView view;

    @Before
    public void setUp() {
        view = new MoneyTextView(RuntimeEnvironment.getApplication());
    }

    private String shown(double amount) {
        view.setAmount(amount);
        // toString() drops the spans and leaves only the characters.
        return view.getText().toString();
    }

    @Test
    public void amountsShowWithTheYuanSignAndTwoDecimals() {
        assertEquals("\u00a512.50", shown(12.5));
        assertEquals("\u00a550.00", shown(50));
        assertEquals("\u00a50.00", shown(0));
        // 1234.567 rounds up to .57, and 0.005 rounds half up to 0.01.
        assertEquals("\u00a51234.57", shown(1234.567));
        assertEquals("\u00a50.01", shown(0.005));
        // 1e8 shows in full digits, not in scientific notation.
        assertEquals("\u00a5100000000.00", shown(1e8));
    }

    @Test
    public void negativeAmountsPutTheSignBeforeTheSymbol() {
        assertEquals("-\u00a53.00", shown(-3));
        // Here -0.1 keeps a leading zero, giving "-¥0.10".
        assertEquals("-\u00a50.10", shown(-0.1));
        // Rounded to zero there is nothing to sign.
        assertEquals("\u00a50.00", shown(-0.001));
    }

    @Test
    public void getAmountReturnsWhatWasSet() {
        view.setAmount(99.99);
        // A delta of 0 means the stored double comes back exactly, not the rounded text.
        assertEquals(99.99, view.getAmount(), 0);
    }

    @Test
    public void eachPartHasItsOwnColourAndTheSymbolAndDecimalsAreSmaller() {
        view.setAmount(8.25);
        view.setSymbolColor(Color.RED);
        view.setBaseColor(Color.BLUE);
        view.setDecimalsColor(Color.GREEN);

        Spanned text = (Spanned) view.getText();
        assertEquals("\u00a58.25", text.toString());
        // In "¥8.25", index 0 is the symbol, 1 is the integer digit "8", and 2 to 4 are ".25"
        // including the point.
        assertEquals(Color.RED, colourAt(text, 0));
        assertEquals(Color.BLUE, colourAt(text, 1));
        assertEquals(Color.GREEN, colourAt(text, 2));
        assertEquals(Color.GREEN, colourAt(text, 4));
        // The symbol and decimals carry a size span below 1, while the integer part has none and
        // so reads as 1.
        assertTrue(sizeAt(text, 0) < 1f);
        assertEquals(1f, sizeAt(text, 1), 0f);
        assertTrue(sizeAt(text, 3) < 1f);
    }

    @Test
    public void coloursStayWhenTheAmountChanges() {
        view.setBaseColor(Color.BLUE);
        // A colour set before the amount must still apply to text built afterwards.
        view.setAmount(3);

        Spanned text = (Spanned) view.getText();
        assertEquals(Color.BLUE, colourAt(text, 1));
    }

    private static int colourAt(Spanned text, int index) {
        ForegroundColorSpan[] spans = text.getSpans(index, index + 1, ForegroundColorSpan.class);
        // Exactly one colour span per character means the parts' spans do not overlap.
        assertEquals("colour spans at " + index, 1, spans.length);
        return spans[0].getForegroundColor();
    }

    private static float sizeAt(Spanned text, int index) {
        RelativeSizeSpan[] spans = text.getSpans(index, index + 1, RelativeSizeSpan.class);
        // Having no size span means normal size, which is reported as 1.
        return spans.length == 0 ? 1f : spans[0].getSizeChange();
    }
}
