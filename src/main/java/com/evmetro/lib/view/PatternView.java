/*
 * Tracks a single-finger stroke over a 3x3 grid of dots and draws it. onTouchEvent routes down,
 * move, up and cancel events to handlers that map each touch point to a cell through hitIndex, add
 * new cells to mPattern and mark them in mDrawn, then invalidate so onDraw paints the line through
 * the taken dots. While a stroke is in progress, that line also runs on to the finger. mPattern
 * holds the order and mDrawn the same cells as a grid for quick lookup; both are changed only
 * together, in addCell and resetPattern. Listener callbacks receive copies of the pattern rather
 * than the live list.
 */
package com.evmetro.lib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.evmetro.lib.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A 3x3 grid of dots on which the user draws an unlock pattern with one finger.
 *
 * <p>A stroke starts on a dot; every dot the finger then reaches is added once, in order, and a
 * dot lying exactly between the last one and the new one (e.g. the centre between two corners) is
 * added before it. Lifting the finger ends the pattern and reports it through
 * {@link OnPatternListener#onPatternDetected(List)}; the drawing stays until
 * {@link #clearPattern()} or the next stroke.
 *
 * <p>Attributes: {@code patternRegularColor} (dots not taken), {@code patternPathColor} (taken
 * dots and the line through them).
 */
public class PatternView extends View {

    /** Rows and columns of the grid. */
    private static final int PATTERN_SIZE = 3;

    /**
     * Size in dp that onMeasure asks for; resolveSize lets an EXACTLY spec override it and clamps
     * it to an AT_MOST limit.
     */
    private static final int DEFAULT_SIZE_DP = 280;
    /** Share of a cell's side within which a touch hits the dot. */
    private static final float HIT_FACTOR = 0.6f;
    /**
     * Dot radius as a share of the smaller cell side; the path stroke is 0.6 of it. With a 100 px
     * cell the dot radius is 12 px and the line is 7.2 px wide.
     */
    private static final float DOT_FACTOR = 0.12f;
    /**
     * Radius of the outer ring around each dot as a share of the smaller cell side: 30 px for a
     * 100 px cell.
     */
    private static final float RING_FACTOR = 0.3f;

    /**
     * One dot of the grid, identified by row and column (0 to 2). There is one instance per dot.
     */
    public static final class Cell {

        /**
         * Filled once in the static block. of() hands out these instances, and Cell does not
         * override equals, so comparing cells or pattern lists relies on there being exactly one
         * object per dot.
         */
        private static final Cell[][] CELLS = new Cell[PATTERN_SIZE][PATTERN_SIZE];

        static {
            for (int row = 0; row < PATTERN_SIZE; row++) {
                for (int column = 0; column < PATTERN_SIZE; column++) {
                    CELLS[row][column] = new Cell(row, column);
                }
            }
        }

        private final int row;
        private final int column;

        private Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        /**
         * The range check guards the array lookup; out-of-range values throw instead of returning
         * null.
         */
        public static Cell of(int row, int column) {
            if (row < 0 || row >= PATTERN_SIZE || column < 0 || column >= PATTERN_SIZE) {
                throw new IllegalArgumentException("row and column must be in [0, " + PATTERN_SIZE
                        + "): " + row + ", " + column);
            }
            return CELLS[row][column];
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        @Override
        public String toString() {
            return "(row=" + row + ", column=" + column + ")";
        }
    }

    /**
     * Within a stroke the callbacks come in this order: start, one cell-added per dot, then
     * detected on lift or cleared on cancel; all run inside onTouchEvent.
     */
    public interface OnPatternListener {

        /** A new stroke started on a dot. */
        void onPatternStart();

        /** The stroke was abandoned and the pattern removed. */
        void onPatternCleared();

        /** A dot was added to the pattern being drawn. */
        void onPatternCellAdded(List<Cell> pattern);

        /** The finger was lifted; {@code pattern} is the finished pattern (at least one dot). */
        void onPatternDetected(List<Cell> pattern);
    }

    /**
     * Dots in the order they were taken; at most nine entries, since a dot can be added only once.
     */
    private final ArrayList<Cell> mPattern = new ArrayList<>(PATTERN_SIZE * PATTERN_SIZE);
    /**
     * mDrawn[row][column] is true exactly when that cell is in mPattern; checkForNewHit uses it to
     * refuse repeats.
     */
    private final boolean[][] mDrawn = new boolean[PATTERN_SIZE][PATTERN_SIZE];
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    private OnPatternListener mOnPatternListener;
    /**
     * True from the first dot of a stroke until the finger lifts or the stroke is cancelled; while
     * it is true, onDraw extends the line to the finger.
     */
    private boolean mPatternInProgress;
    /**
     * Last finger position in view coordinates, updated on down and on move; -1 until the first
     * touch.
     */
    private float mInProgressX = -1;
    private float mInProgressY = -1;

    private int mRegularColor;
    private int mPathColor;

    public PatternView(Context context) {
        this(context, null);
    }

    public PatternView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PatternView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attrs may be null here, in which case the default colours below apply.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PatternView, defStyleAttr, 0);
        mRegularColor = a.getColor(R.styleable.PatternView_patternRegularColor, 0xFFCCCCCC);
        mPathColor = a.getColor(R.styleable.PatternView_patternPathColor, 0xFFE52F17);
        a.recycle();
        mPathPaint.setStyle(Paint.Style.STROKE);
        mPathPaint.setStrokeJoin(Paint.Join.ROUND);
        mPathPaint.setStrokeCap(Paint.Cap.ROUND);
        setClickable(true);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        mOnPatternListener = listener;
    }

    /**
     * Removes the drawn pattern.
     */
    public void clearPattern() {
        // Sends no listener callback; only a cancelled touch reports onPatternCleared.
        resetPattern();
    }

    private void resetPattern() {
        mPattern.clear();
        for (boolean[] row : mDrawn) {
            Arrays.fill(row, false);
        }
        mPatternInProgress = false;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_SIZE_DP,
                getResources().getDisplayMetrics());
        int width = resolveSize(defaultSize, widthMeasureSpec);
        int height = resolveSize(defaultSize, heightMeasureSpec);
        // Square, unless the parent fixes both sides.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY
                || MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // The smaller resolved size goes only to sides the parent leaves open; a side in
            // EXACTLY mode keeps its own value.
            int side = Math.min(width, height);
            if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
                width = side;
            }
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
                height = side;
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view consumes no events, so a stroke can neither start nor continue.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                handleActionDown(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                handleActionMove(event);
                return true;
            case MotionEvent.ACTION_UP:
                // The lift position is first processed as a final move, so a dot reached only in
                // the last sample still counts before the pattern is reported.
                handleActionMove(event);
                handleActionUp();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // Only a stroke that has taken a dot is cleared and reported; otherwise nothing
                // was drawn during this stroke.
                if (mPatternInProgress) {
                    resetPattern();
                    notifyPatternCleared();
                }
                return true;
            default:
                return false;
        }
    }

    private void handleActionDown(MotionEvent event) {
        // Each new stroke wipes the previous pattern, including one left on screen after an
        // earlier lift.
        resetPattern();
        // No gap filling here: the pattern was just emptied, so there is no previous dot.
        Cell hit = detectAndAddHit(event.getX(), event.getY(), false);
        if (hit != null) {
            mPatternInProgress = true;
            notifyPatternStarted();
            notifyCellAdded();
        }
        // Stored even when the touch missed every dot, because a stroke may begin between dots and
        // take its first dot on a later move.
        mInProgressX = event.getX();
        mInProgressY = event.getY();
        invalidate();
    }

    private void handleActionMove(MotionEvent event) {
        // Historical samples batched into this event are checked in order, so a fast swipe still
        // takes dots crossed only by an intermediate sample.
        for (int i = 0; i < event.getHistorySize(); i++) {
            addHitAt(event.getHistoricalX(i), event.getHistoricalY(i));
        }
        addHitAt(event.getX(), event.getY());
        mInProgressX = event.getX();
        mInProgressY = event.getY();
        invalidate();
    }

    private void addHitAt(float x, float y) {
        // wasEmpty catches a stroke whose first dot is taken on a move rather than on the down;
        // that stroke is started here.
        boolean wasEmpty = mPattern.isEmpty();
        int before = mPattern.size();
        Cell hit = detectAndAddHit(x, y, true);
        if (hit == null) {
            return;
        }
        if (wasEmpty) {
            mPatternInProgress = true;
            notifyPatternStarted();
        }
        // A skipped middle dot was added too; report each addition.
        for (int i = before; i < mPattern.size(); i++) {
            // before marks where this call's additions begin. One hit adds one or two cells: going
            // from (0,0) to (0,2) adds (0,1) and then (0,2), which gives two onPatternCellAdded
            // calls.
            notifyCellAdded();
        }
    }

    private void handleActionUp() {
        // A stroke that never reached a dot reports nothing.
        if (!mPattern.isEmpty()) {
            // Clearing the flag stops onDraw from drawing the trailing segment to the finger; the
            // taken dots stay drawn.
            mPatternInProgress = false;
            notifyPatternDetected();
            invalidate();
        }
    }

    /**
     * Adds the dot under (x, y) if it is not in the pattern yet, preceded by the untouched middle
     * dot between it and the previous dot when {@code fillGap}. Returns the dot added, or null.
     */
    private Cell detectAndAddHit(float x, float y, boolean fillGap) {
        Cell cell = checkForNewHit(x, y);
        if (cell == null) {
            return null;
        }
        if (fillGap && !mPattern.isEmpty()) {
            Cell last = mPattern.get(mPattern.size() - 1);
            int dRow = cell.getRow() - last.getRow();
            int dColumn = cell.getColumn() - last.getColumn();
            // Only a step of 0 or 2 on each axis has a cell halfway between. Both being 0 is
            // impossible, because the new cell is not drawn yet and the last one is. From (0,0) to
            // (2,2): dRow 2 and dColumn 2 give middle (1,1). From (0,0) to (1,2) there is no
            // middle.
            if ((Math.abs(dRow) == 2 || dRow == 0) && (Math.abs(dColumn) == 2 || dColumn == 0)) {
                Cell middle = Cell.of(last.getRow() + dRow / 2, last.getColumn() + dColumn / 2);
                // A middle dot that is already taken is not added again; the line simply passes
                // over it.
                if (!mDrawn[middle.getRow()][middle.getColumn()]) {
                    addCell(middle);
                }
            }
        }
        addCell(cell);
        return cell;
    }

    private void addCell(Cell cell) {
        mDrawn[cell.getRow()][cell.getColumn()] = true;
        mPattern.add(cell);
    }

    private Cell checkForNewHit(float x, float y) {
        int row = hitIndex(y - getPaddingTop(), getCellHeight());
        int column = hitIndex(x - getPaddingLeft(), getCellWidth());
        // Touches outside every hit band, and dots already taken, give null.
        if (row < 0 || column < 0 || mDrawn[row][column]) {
            return null;
        }
        return Cell.of(row, column);
    }

    /**
     * The index of the cell whose hit band contains {@code offset}, or -1.
     */
    private static int hitIndex(float offset, float cellSize) {
        // With a 100 px cell the band is 60 px wide, so for i = 1 (centre 150) offsets from 120 to
        // 180 hit; the outer 20 px on each side of a cell hit nothing.
        float band = cellSize * HIT_FACTOR;
        for (int i = 0; i < PATTERN_SIZE; i++) {
            float center = cellSize * i + cellSize / 2f;
            if (offset >= center - band / 2f && offset <= center + band / 2f) {
                return i;
            }
        }
        return -1;
    }

    private float getCellWidth() {
        // The width after padding is split into three equal columns; cells need not be square.
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) PATTERN_SIZE;
    }

    private float getCellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) PATTERN_SIZE;
    }

    private float centerX(int column) {
        return getPaddingLeft() + column * getCellWidth() + getCellWidth() / 2f;
    }

    private float centerY(int row) {
        return getPaddingTop() + row * getCellHeight() + getCellHeight() / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Sizes are based on the smaller cell side so dots stay round and fit inside cells that
        // are not square.
        float side = Math.min(getCellWidth(), getCellHeight());

        if (!mPattern.isEmpty()) {
            mPath.rewind();
            for (int i = 0; i < mPattern.size(); i++) {
                Cell cell = mPattern.get(i);
                float x = centerX(cell.getColumn());
                float y = centerY(cell.getRow());
                if (i == 0) {
                    mPath.moveTo(x, y);
                } else {
                    mPath.lineTo(x, y);
                }
            }
            // While a stroke is being drawn, the path ends at the finger rather than at the last
            // dot.
            if (mPatternInProgress) {
                mPath.lineTo(mInProgressX, mInProgressY);
            }
            mPathPaint.setColor(mPathColor);
            mPathPaint.setStrokeWidth(side * DOT_FACTOR * 0.6f);
            canvas.drawPath(mPath, mPathPaint);
        }

        // Dots are drawn after the path so they cover its line.
        for (int row = 0; row < PATTERN_SIZE; row++) {
            for (int column = 0; column < PATTERN_SIZE; column++) {
                float x = centerX(column);
                float y = centerY(row);
                boolean drawn = mDrawn[row][column];
                int color = drawn ? mPathColor : mRegularColor;
                mDotPaint.setColor(color);
                mDotPaint.setStyle(Paint.Style.STROKE);
                // The ring stroke is 2% of the side, but at least 1 px.
                mDotPaint.setStrokeWidth(Math.max(1f, side * 0.02f));
                canvas.drawCircle(x, y, side * RING_FACTOR, mDotPaint);
                mDotPaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(x, y, side * DOT_FACTOR, mDotPaint);
            }
        }
    }

    private List<Cell> snapshot() {
        // Listeners get a read-only copy, so later additions or a reset do not change a list they
        // have kept.
        return Collections.unmodifiableList(new ArrayList<>(mPattern));
    }

    private void notifyPatternStarted() {
        if (mOnPatternListener != null) {
            mOnPatternListener.onPatternStart();
        }
    }

    private void notifyCellAdded() {
        if (mOnPatternListener != null) {
            mOnPatternListener.onPatternCellAdded(snapshot());
        }
    }

    private void notifyPatternDetected() {
        if (mOnPatternListener != null) {
            mOnPatternListener.onPatternDetected(snapshot());
        }
    }

    private void notifyPatternCleared() {
        if (mOnPatternListener != null) {
            mOnPatternListener.onPatternCleared();
        }
    }
}
