/*
 * Measures its children into lines, then places and decorates them from those lines. onMeasure
 * measures each visible child and starts a new FlexLine whenever the child plus its dividers would
 * overflow the available width, summing line widths and heights into the measured size. mFlexLines
 * keeps that split, so onLayout and onDraw read the same lines without recomputing them. onLayout
 * walks the lines top to bottom, placing each child after its left margin and the running divider
 * offsets, and onDraw paints the divider drawables into the gaps left for them. Children need
 * FlexboxLayout.LayoutParams, which the generate methods supply.
 */
package com.evmetro.lib.widget.flexbox;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays its children out left to right and wraps to a new line when the next child does not fit
 * (a row-direction, wrapping flexbox). A child as wide as the layout (MATCH_PARENT) fills a line
 * of its own.
 *
 * <p>Dividers: the vertical divider (its intrinsic width) goes between two children of a line,
 * the horizontal divider (its intrinsic height) between two lines; {@link #setShowDivider(int)}
 * can add them before the first and after the last as well. They leave that much space and are
 * drawn into it, so a transparent drawable just spaces the children apart.</p>
 */
public class FlexboxLayout extends ViewGroup {

    /**
     * Where dividers go; a combination of these flags (the values of LinearLayout's).
     */
    public static final int SHOW_DIVIDER_BEGINNING = 1;
    public static final int SHOW_DIVIDER_MIDDLE = 1 << 1;
    public static final int SHOW_DIVIDER_END = 1 << 2;

    private Drawable mDividerDrawableHorizontal;
    private Drawable mDividerDrawableVertical;
    private int mShowDivider = SHOW_DIVIDER_MIDDLE;

    /**
     * Lines found by the last measure: each holds the indices of its visible children.
     */
    private final List<FlexLine> mFlexLines = new ArrayList<>();

    /**
     * mainSize sums the children's widths with margins but without dividers; crossSize is the
     * tallest child with margins.
     */
    private static final class FlexLine {
        final List<Integer> children = new ArrayList<>();
        int mainSize;
        int crossSize;
    }

    public FlexboxLayout(Context context) {
        this(context, null);
    }

    public FlexboxLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlexboxLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A ViewGroup skips onDraw by default; this turns it on so the dividers get painted.
        setWillNotDraw(false);
    }

    /**
     * Sets the same drawable as divider between children and between lines.
     */
    public void setDividerDrawable(Drawable divider) {
        // Both fields are set, and no shown setter sets the between-children divider alone.
        mDividerDrawableHorizontal = divider;
        mDividerDrawableVertical = divider;
        // Divider sizes take space in measure and layout, so a new drawable needs a new layout as
        // well as a redraw.
        requestLayout();
        invalidate();
    }

    /**
     * Sets the divider drawn between two lines.
     */
    public void setDividerDrawableHorizontal(Drawable divider) {
        mDividerDrawableHorizontal = divider;
        requestLayout();
        invalidate();
    }

    /**
     * @param showDivider SHOW_DIVIDER_* flags: before the first, between, and after the last child
     *                    of a line (and line); SHOW_DIVIDER_MIDDLE until set
     */
    public void setShowDivider(int showDivider) {
        mShowDivider = showDivider;
        requestLayout();
        invalidate();
    }

    private boolean shows(int flag) {
        return (mShowDivider & flag) != 0;
    }

    private int horizontalDividerHeight() {
        // A drawable without an intrinsic height reports -1; clamping to 0 makes it take no space.
        return mDividerDrawableHorizontal == null ? 0 : Math.max(mDividerDrawableHorizontal.getIntrinsicHeight(), 0);
    }

    private int verticalDividerWidth() {
        return mDividerDrawableVertical == null ? 0 : Math.max(mDividerDrawableVertical.getIntrinsicWidth(), 0);
    }

    /**
     * Space of the dividers around n items (children of a line, or lines).
     */
    private int dividerSpace(int n, int dividerSize) {
        if (n == 0 || dividerSize == 0) {
            return 0;
        }
        // Example: 3 children, a 10px divider and flags MIDDLE|END give 2 + 1 = 3 dividers, 30px.
        // With BEGINNING and END, a single item still gets 2.
        int count = (shows(SHOW_DIVIDER_MIDDLE) ? n - 1 : 0) + (shows(SHOW_DIVIDER_BEGINNING) ? 1 : 0)
                + (shows(SHOW_DIVIDER_END) ? 1 : 0);
        return count * dividerSize;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int paddingH = getPaddingLeft() + getPaddingRight();
        final int paddingV = getPaddingTop() + getPaddingBottom();
        // With no width limit every child goes on one line.
        final int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize - paddingH;
        final int dividerWidth = verticalDividerWidth();
        final int dividerHeight = horizontalDividerHeight();

        mFlexLines.clear();
        FlexLine line = null;
        int childState = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // Each child is measured against the whole width spec, ignoring what its line already
            // holds, so a MATCH_PARENT child takes the full content width and the next child
            // wraps.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            // Collects the children's too-small state bits so they can be passed on in the
            // measured size.
            childState = combineMeasuredStates(childState, child.getMeasuredState());
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            // The children.size() + 1 count includes the dividers the new child brings. Example:
            // limit 300, MIDDLE divider 10, a line holding two 100px children; a third 100px child
            // gives 300 + 20 = 320, so it starts a new line. A child always joins an empty line,
            // even when wider than the limit.
            if (line == null || (!line.children.isEmpty() && line.mainSize + childWidth
                    + dividerSpace(line.children.size() + 1, dividerWidth) > maxLineWidth)) {
                line = new FlexLine();
                mFlexLines.add(line);
            }
            line.children.add(i);
            line.mainSize += childWidth;
            line.crossSize = Math.max(line.crossSize, childHeight);
        }

        int contentWidth = 0;
        // Line dividers are counted once, from the flags and the number of lines.
        int contentHeight = dividerSpace(mFlexLines.size(), dividerHeight);
        for (FlexLine flexLine : mFlexLines) {
            // The widest line, dividers included, sets the content width; shorter lines are not
            // stretched.
            contentWidth = Math.max(contentWidth, flexLine.mainSize + dividerSpace(flexLine.children.size(), dividerWidth));
            contentHeight += flexLine.crossSize;
        }

        // The size is raised to the minimum size first, then resolveSizeAndState fits it to the
        // parent's spec.
        int width = resolveSizeAndState(Math.max(contentWidth + paddingH, getSuggestedMinimumWidth()),
                widthMeasureSpec, childState);
        int height = resolveSizeAndState(Math.max(contentHeight + paddingV, getSuggestedMinimumHeight()),
                heightMeasureSpec, childState << MEASURED_HEIGHT_STATE_SHIFT);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int dividerWidth = verticalDividerWidth();
        final int dividerHeight = horizontalDividerHeight();
        // After each child or line only a middle divider is added; no offset is needed for the end
        // divider, because nothing follows it.
        final int middleWidth = shows(SHOW_DIVIDER_MIDDLE) ? dividerWidth : 0;
        final int middleHeight = shows(SHOW_DIVIDER_MIDDLE) ? dividerHeight : 0;
        // Lines stack from the top padding, after the leading divider when it is shown.
        int top = getPaddingTop() + (shows(SHOW_DIVIDER_BEGINNING) ? dividerHeight : 0);
        for (FlexLine line : mFlexLines) {
            int left = getPaddingLeft() + (shows(SHOW_DIVIDER_BEGINNING) ? dividerWidth : 0);
            for (int index : line.children) {
                View child = getChildAt(index);
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                int childLeft = left + lp.leftMargin;
                // Children align to the top of their line; a shorter child leaves space below it.
                int childTop = top + lp.topMargin;
                child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(),
                        childTop + child.getMeasuredHeight());
                // The next child starts after this one's right margin and a middle divider,
                // matching the widths counted in onMeasure.
                left = childLeft + child.getMeasuredWidth() + lp.rightMargin + middleWidth;
            }
            top += line.crossSize + middleHeight;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int dividerWidth = verticalDividerWidth();
        final int dividerHeight = horizontalDividerHeight();
        final int left = getPaddingLeft();
        final int right = getWidth() - getPaddingRight();
        int top = getPaddingTop();
        for (int i = 0; i < mFlexLines.size(); i++) {
            FlexLine line = mFlexLines.get(i);
            // The first line is preceded by the beginning divider, every later line by a middle
            // divider; top moves past it, mirroring the offsets onLayout used.
            boolean before = i == 0 ? shows(SHOW_DIVIDER_BEGINNING) : shows(SHOW_DIVIDER_MIDDLE);
            if (before && dividerHeight > 0) {
                drawDivider(canvas, mDividerDrawableHorizontal, left, top, right, top + dividerHeight);
                top += dividerHeight;
            }
            if (dividerWidth > 0) {
                for (int j = 0; j < line.children.size(); j++) {
                    View child = getChildAt(line.children.get(j));
                    LayoutParams lp = (LayoutParams) child.getLayoutParams();
                    boolean first = j == 0, last = j == line.children.size() - 1;
                    if (first && shows(SHOW_DIVIDER_BEGINNING)) {
                        // The leading vertical divider sits just left of the first child's left
                        // margin, in the space onLayout skipped.
                        int x = child.getLeft() - lp.leftMargin - dividerWidth;
                        drawDivider(canvas, mDividerDrawableVertical, x, top, x + dividerWidth, top + line.crossSize);
                    }
                    // A middle divider follows each child but the last, and the end divider
                    // follows the last; each spans the line's full height.
                    if (last ? shows(SHOW_DIVIDER_END) : shows(SHOW_DIVIDER_MIDDLE)) {
                        int x = child.getRight() + lp.rightMargin;
                        drawDivider(canvas, mDividerDrawableVertical, x, top, x + dividerWidth, top + line.crossSize);
                    }
                }
            }
            top += line.crossSize;
        }
        // The closing line divider goes below the last line; with no lines nothing is drawn.
        if (!mFlexLines.isEmpty() && shows(SHOW_DIVIDER_END) && dividerHeight > 0) {
            drawDivider(canvas, mDividerDrawableHorizontal, left, top, right, top + dividerHeight);
        }
    }

    /**
     * Bounds are set on every call, so one drawable instance serves for every divider.
     */
    private static void drawDivider(Canvas canvas, Drawable divider, int left, int top, int right, int bottom) {
        divider.setBounds(left, top, right, bottom);
        divider.draw(canvas);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Other params fail this check, and ViewGroup then converts them through
        // generateLayoutParams, so the casts in measure and layout succeed.
        return p instanceof LayoutParams;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Margins are copied when the source has them; plain params get zero margins.
        if (p instanceof MarginLayoutParams) {
            return new LayoutParams((MarginLayoutParams) p);
        }
        return new LayoutParams(p);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Children added without params wrap their content.
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Per-child layout parameters: a size and margins.
     */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }
    }
}
