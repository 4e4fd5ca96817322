package com.evmetro.znj.locallife.sign.signview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A month calendar of sign-ins: a row of week days over the days of the month (given by
 * {@link #setTime(String)}), Sunday first. Days the {@link CalendarAdapter} reports as
 * {@link DayType#SIGNED} are drawn in a red disc; tapping one shows its sign-in time above it. In
 * the current month ({@link #setCurrentMonth(boolean)}) the date of setTime is today: it gets a red
 * ring and the days after it are greyed.
 */
public class SignView extends View {

    /** The sign-in state of a day, as the server gives it. */
    public enum DayType {
        UNSIGNED(0),
        SIGNED(1);

        private final int value;

        DayType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /** The type of a server value; any value but 1 counts as not signed. */
        public static DayType valueOf(int value) {
            return value == SIGNED.value ? SIGNED : UNSIGNED;
        }
    }

    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int COLUMNS = 7;
    private static final int ROWS = 6;
    private static final int RED = 0xFFE52F17;
    private static final int TEXT = 0xFF333333;
    private static final int GREY = 0xFFCCCCCC;
    private static final int WEEK_TEXT = 0xFF999999;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private CalendarAdapter adapter;
    private int adapterCount;
    private boolean currentMonth;
    private int year;
    private int month;
    private int today;
    private int daysInMonth;
    private int firstDayOffset;

    public SignView(Context context) {
        this(context, null);
    }

    public SignView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13,
                getResources().getDisplayMetrics()));
        bubblePaint.setColor(0xCC000000);
        setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Calendar.getInstance().getTime()));
    }

    /**
     * The month to show, as a date "yyyy-MM-dd"; in the current month the date is today. A text
     * that is no such date is ignored.
     */
    public void setTime(String date) {
        if (TextUtils.isEmpty(date)) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date));
        } catch (ParseException e) {
            return;
        }
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        today = calendar.get(Calendar.DAY_OF_MONTH);
        daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        firstDayOffset = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        invalidate();
    }

    /** Whether the month shown is the current one (see {@link #setTime(String)}). */
    public void setCurrentMonth(boolean currentMonth) {
        this.currentMonth = currentMonth;
        invalidate();
    }

    /**
     * The days' states: day d (1-based) of the month is the adapter's entry d. The adapter may
     * cover fewer days than the month has (e.g. up to today); the days it covers are those it
     * answers for.
     */
    public void setAdapter(CalendarAdapter adapter) {
        this.adapter = adapter;
        this.adapterCount = 0;
        if (adapter != null) {
            for (int day = 1; day <= 31; day++) {
                try {
                    adapter.getType(day);
                } catch (IndexOutOfBoundsException e) {
                    break;
                }
                adapterCount = day;
            }
        }
        invalidate();
    }

    private float cellWidth() {
        return (float) getWidth() / COLUMNS;
    }

    private float cellHeight() {
        return (float) getHeight() / (ROWS + 1);
    }

    private boolean hasDay(int day) {
        return adapter != null && day >= 1 && day <= adapterCount;
    }

    /** The cell of a day, below the week-day row. */
    private Rect dayRect(int day) {
        int index = firstDayOffset + day - 1;
        int column = index % COLUMNS;
        int row = index / COLUMNS + 1;
        float w = cellWidth();
        float h = cellHeight();
        return new Rect(Math.round(column * w), Math.round(row * h),
                Math.round((column + 1) * w), Math.round((row + 1) * h));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float w = cellWidth();
        float h = cellHeight();
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float textOffset = -(fm.ascent + fm.descent) / 2;

        textPaint.setColor(WEEK_TEXT);
        for (int i = 0; i < COLUMNS; i++) {
            canvas.drawText(WEEK_DAYS[i], w * i + w / 2, h / 2 + textOffset, textPaint);
        }

        float radius = Math.min(w, h) * 0.38f;
        for (int day = 1; day <= daysInMonth; day++) {
            Rect rect = dayRect(day);
            if (hasDay(day)) {
                adapter.setRect(day, rect);
                adapter.setTopX(day, rect.centerX());
                adapter.setTopY(day, rect.top);
            }
            float cx = rect.exactCenterX();
            float cy = rect.exactCenterY();
            boolean signed = hasDay(day) && adapter.getType(day) == DayType.SIGNED;
            boolean future = currentMonth && day > today;
            if (signed) {
                shapePaint.setStyle(Paint.Style.FILL);
                shapePaint.setColor(RED);
                canvas.drawCircle(cx, cy, radius, shapePaint);
                textPaint.setColor(Color.WHITE);
            } else {
                textPaint.setColor(future ? GREY : TEXT);
            }
            if (currentMonth && day == today) {
                shapePaint.setStyle(Paint.Style.STROKE);
                shapePaint.setStrokeWidth(radius / 8);
                shapePaint.setColor(RED);
                canvas.drawCircle(cx, cy, radius, shapePaint);
            }
            canvas.drawText(String.valueOf(day), cx, cy + textOffset, textPaint);
        }

        // The sign-in time of the selected day, in a bubble above it.
        for (int day = 1; day <= daysInMonth; day++) {
            if (hasDay(day) && adapter.getSelect(day)) {
                drawTimeBubble(canvas, adapter.getSignTime(day), adapter.getTopX(day), adapter.getTopY(day));
            }
        }
    }

    private void drawTimeBubble(Canvas canvas, String time, int x, int y) {
        if (TextUtils.isEmpty(time)) {
            return;
        }
        float padding = textPaint.getTextSize() / 3;
        float textWidth = textPaint.measureText(time);
        float height = textPaint.getTextSize() + padding * 2;
        float left = Math.max(0, Math.min(getWidth() - textWidth - padding * 2, x - textWidth / 2 - padding));
        float top = Math.max(0, y - height);
        RectF bubble = new RectF(left, top, left + textWidth + padding * 2, top + height);
        canvas.drawRoundRect(bubble, padding, padding, bubblePaint);
        textPaint.setColor(Color.WHITE);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        canvas.drawText(time, bubble.centerX(), bubble.centerY() - (fm.ascent + fm.descent) / 2, textPaint);
    }

    /**
     * A tap on a signed day selects it (showing its time) or unselects it; any other tap clears
     * the selection.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            int tapped = -1;
            for (int day = 1; day <= Math.min(daysInMonth, adapterCount); day++) {
                Rect rect = adapter.getRect(day);
                if (rect != null && rect.contains(x, y) && adapter.getType(day) == DayType.SIGNED) {
                    tapped = day;
                    break;
                }
            }
            for (int day = 1; day <= Math.min(daysInMonth, adapterCount); day++) {
                adapter.setSelect(day, day == tapped && !adapter.getSelect(day));
            }
            invalidate();
            performClick();
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
