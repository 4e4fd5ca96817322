/*
 * Draws the chart anew on every frame, deriving each position from the text size, the view size
 * and the current data rather than caching a layout. leftMargin, yMax, xOf and yOf turn labels and
 * values into pixels. onDraw first draws the grid lines and ticks, then the x labels and the line
 * through the present values, then the points and the bubble. A tap-up stores the nearest label's
 * 1-based index and redraws.
 */
package com.evmetro.znj.locallife.sign;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A line chart of the daily reward rate (percent): the x labels along the bottom, the y ticks on
 * the left, one point per x label. The selected point (the last one by default; a tap selects
 * another) shows its value in a bubble.
 */
public class ChartView extends View {
    private static final int RED = 0xFFE52F17;
    private static final int AXIS_TEXT = 0xFF999999;
    private static final int GRID = 0xFFEEEEEE;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Values are keyed by the x label text. A label with no entry gets no point, and the line runs
     * straight from the previous present value to the next one.
     */
    private Map<String, Double> values = new HashMap<>();
    private List<String> xLabels = new ArrayList<>();
    private List<Double> yTicks = new ArrayList<>();
    /**
     * yInit is the value drawn on the bottom edge. Values below it fall under the plot area.
     */
    private double yInit;
    /** 1-based index of the selected x label; 0 for none. */
    private int selectIndex;

    public ChartView(Context context) {
        this(context, null);
    }

    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
                getResources().getDisplayMetrics()));
        textPaint.setColor(AXIS_TEXT);
        linePaint.setColor(RED);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);
        gridPaint.setColor(GRID);
        gridPaint.setStrokeWidth(density);
        pointPaint.setColor(RED);
    }

    /**
     * @param point  the value of each x label
     * @param xValue the x labels, left to right
     * @param yValue the y ticks, low to high
     * @param yInit  the value at the bottom of the chart
     */
    public void setValue(Map<String, Double> point, List<String> xValue, List<Double> yValue, double yInit) {
        // Null arguments become empty collections, so the drawing loops need no null checks. The
        // given map and lists are stored as they are, not copied, so a caller's later changes show
        // on the next draw.
        this.values = point == null ? new HashMap<String, Double>() : point;
        this.xLabels = xValue == null ? new ArrayList<String>() : xValue;
        this.yTicks = yValue == null ? new ArrayList<Double>() : yValue;
        this.yInit = yInit;
        invalidate();
    }

    /** Selects the x label at this 1-based index. */
    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        invalidate();
    }

    /**
     * The margin is the widest tick label plus one text size. For example, a widest label of 40 px
     * at a 30 px text size gives 70 px.
     */
    private float leftMargin() {
        float widest = 0;
        for (Double tick : yTicks) {
            widest = Math.max(widest, textPaint.measureText(formatValue(tick)));
        }
        return widest + textPaint.getTextSize();
    }

    private float bottomMargin() {
        return textPaint.getTextSize() * 2;
    }

    private float topMargin() {
        return textPaint.getTextSize() * 2.5f;
    }

    /**
     * The top of the scale is the largest of yInit, every tick and every value, so no point or
     * tick rises above the top margin.
     */
    private double yMax() {
        double max = yInit;
        for (Double tick : yTicks) {
            max = Math.max(max, tick);
        }
        for (Double value : values.values()) {
            max = Math.max(max, value);
        }
        return max;
    }

    /**
     * Labels are spread evenly from the left margin to one text size short of the right edge. For
     * example, with left 70, right 1050 and 5 labels the step is 245, so index 2 sits at 560. With
     * zero or one label the point is centred.
     */
    private float xOf(int index) {
        float left = leftMargin();
        float right = getWidth() - textPaint.getTextSize();
        if (xLabels.size() <= 1) {
            return (left + right) / 2;
        }
        return left + (right - left) * index / (xLabels.size() - 1);
    }

    /**
     * Maps values linearly from yInit at the bottom to yMax at the top. For example, top 75,
     * bottom 500, yInit 0 and max 10 put the value 4 at 500 - 425 × 0.4 = 330. When max does not
     * exceed yInit, everything sits on the bottom, which avoids dividing by zero.
     */
    private float yOf(double value) {
        float top = topMargin();
        float bottom = getHeight() - bottomMargin();
        double max = yMax();
        if (max <= yInit) {
            return bottom;
        }
        return (float) (bottom - (bottom - top) * (value - yInit) / (max - yInit));
    }

    private static String formatValue(double value) {
        // A fixed locale keeps the formatting independent of the device locale.
        return String.format(Locale.CHINA, "%.2f", value);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Before layout the view has no size and no positions can be computed.
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // drawText places text by its baseline. Adding this offset to a y centres the text
        // vertically on that y.
        float textCenter = -(fm.ascent + fm.descent) / 2;

        textPaint.setTextAlign(Paint.Align.RIGHT);
        float left = leftMargin();
        for (Double tick : yTicks) {
            float y = yOf(tick);
            canvas.drawLine(left, y, getWidth(), y, gridPaint);
            // Right-aligned, so each tick label ends half a text size left of where its grid line
            // starts.
            canvas.drawText(formatValue(tick), left - textPaint.getTextSize() / 2, y + textCenter, textPaint);
        }

        textPaint.setTextAlign(Paint.Align.CENTER);
        Path path = new Path();
        // The first present value moves the pen and later values draw segments. A gap in values
        // therefore never starts a second stroke.
        boolean started = false;
        for (int i = 0; i < xLabels.size(); i++) {
            float x = xOf(i);
            canvas.drawText(xLabels.get(i), x, getHeight() - bottomMargin() / 2 + textCenter, textPaint);
            Double value = values.get(xLabels.get(i));
            if (value == null) {
                continue;
            }
            float y = yOf(value);
            if (started) {
                path.lineTo(x, y);
            } else {
                path.moveTo(x, y);
                started = true;
            }
        }
        canvas.drawPath(path, linePaint);

        // Points are twice the line width in radius. The bubble's bottom sits two radii above the
        // point.
        float radius = linePaint.getStrokeWidth() * 2;
        for (int i = 0; i < xLabels.size(); i++) {
            Double value = values.get(xLabels.get(i));
            if (value == null) {
                continue;
            }
            float x = xOf(i);
            float y = yOf(value);
            canvas.drawCircle(x, y, radius, pointPaint);
            // selectIndex is 1-based, hence i + 1. A value of 0, or one beyond the label count,
            // shows no bubble, as does a selected label without a value.
            if (i + 1 == selectIndex) {
                drawValueBubble(canvas, formatValue(value) + "%", x, y - radius * 2);
            }
        }
    }

    private void drawValueBubble(Canvas canvas, String text, float x, float bottom) {
        float padding = textPaint.getTextSize() / 3;
        float width = textPaint.measureText(text) + padding * 2;
        float height = textPaint.getTextSize() + padding * 2;
        // The bubble is clamped inside the view horizontally and at the top. For example, in a
        // 1080 px view a 100 px bubble at x = 1060 gets left = min(980, 1010) = 980.
        float left = Math.max(0, Math.min(getWidth() - width, x - width / 2));
        float top = Math.max(0, bottom - height);
        RectF bubble = new RectF(left, top, left + width, top + height);
        canvas.drawRoundRect(bubble, padding, padding, pointPaint);
        // textPaint is shared with the axis labels, so its grey is restored after the white bubble
        // text. Its alignment is still CENTER from onDraw, which centres the text on centerX.
        int color = textPaint.getColor();
        textPaint.setColor(Color.WHITE);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        canvas.drawText(text, bubble.centerX(), bubble.centerY() - (fm.ascent + fm.descent) / 2, textPaint);
        textPaint.setColor(color);
    }

    /** A tap selects the point of the nearest x label. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (xLabels.isEmpty()) {
            return super.onTouchEvent(event);
        }
        // Returning true on ACTION_DOWN makes the view receive the matching ACTION_UP.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            // Only horizontal distance counts, and the strict comparison keeps the lower index on
            // a tie.
            int nearest = 0;
            for (int i = 1; i < xLabels.size(); i++) {
                if (Math.abs(xOf(i) - event.getX()) < Math.abs(xOf(nearest) - event.getX())) {
                    nearest = i;
                }
            }
            // nearest + 1 converts to the 1-based selectIndex. performClick then runs any click
            // listener and the accessibility click event.
            setSelectIndex(nearest + 1);
            performClick();
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * The override only calls super. onTouchEvent calls it on each tap-up.
     */
    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
