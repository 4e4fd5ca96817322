/*
 * Measures and places its children in wrapping rows within the available width. onMeasure walks
 * the children to add up row widths and heights and find the size of the whole layout. onLayout
 * then walks them again with the same wrapping rule to give each child its position. The
 * layout-param overrides make sure every child carries MarginLayoutParams, which both passes cast
 * to.
 */
package com.evmetro.lib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.evmetro.lib.R;

/**
 * Lays its children out left to right in rows, starting a new row when the next child (with its
 * margins) would not fit into the width left, the way words wrap in a paragraph. A child wider
 * than a whole row gets a row of its own. A row is as tall as its tallest child; children sit at
 * the top of their row. Children that are GONE take no room.
 *
 * <p>Attributes: {@code flowHorizontalSpacing} (between neighbours in a row) and
 * {@code flowVerticalSpacing} (between rows), both default 0.
 */
public class FlowLayout extends ViewGroup {

    private int mHorizontalSpacing;
    private int mVerticalSpacing;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout, defStyleAttr, 0);
        mHorizontalSpacing = a.getDimensionPixelSize(R.styleable.FlowLayout_flowHorizontalSpacing, 0);
        mVerticalSpacing = a.getDimensionPixelSize(R.styleable.FlowLayout_flowVerticalSpacing, 0);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // With an unspecified width there is no limit, so every visible child goes into one row.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();

        int lineWidth = 0;
        int lineHeight = 0;
        int widest = 0;
        int totalHeight = 0;
        boolean firstLine = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // No width is counted as used, so each child is measured against the full width and
            // may fill a whole row.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            // A row is closed only once it already holds something (lineWidth > 0), which is how
            // an over-wide child ends up alone on a row instead of starting an empty one. Example
            // with maxLineWidth 100, spacing 8 and child widths 40, 40, 30: the row grows to 40,
            // then to 40+8+40 = 88, and since 88+8+30 = 126 > 100 the third child starts a new
            // row.
            if (lineWidth > 0 && lineWidth + mHorizontalSpacing + childWidth > maxLineWidth) {
                // Close the current row.
                widest = Math.max(widest, lineWidth);
                // Vertical spacing goes in only between rows, never above the first.
                totalHeight += (firstLine ? 0 : mVerticalSpacing) + lineHeight;
                firstLine = false;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += (lineWidth > 0 ? mHorizontalSpacing : 0) + childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
        // The loop closes a row only when a later child overflows it, so the last row is added
        // here. With no visible children both sizes stay 0.
        if (lineWidth > 0) {
            widest = Math.max(widest, lineWidth);
            totalHeight += (firstLine ? 0 : mVerticalSpacing) + lineHeight;
        }

        int width = widest + getPaddingLeft() + getPaddingRight();
        int height = totalHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The width the layout actually received, which the wrapping decisions are repeated
        // against; the positions match the measured rows when it equals the measured width.
        int maxLineWidth = r - l - getPaddingLeft() - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineWidth = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (lineWidth > 0 && lineWidth + mHorizontalSpacing + childWidth > maxLineWidth) {
                // Moves down by the finished row's tallest child plus the row spacing. Every child
                // stays top-aligned within its row, offset only by its own top margin.
                top += lineHeight + mVerticalSpacing;
                lineWidth = 0;
                lineHeight = 0;
            }
            // The child's left edge: the row so far, the gap to its neighbour if it has one, and
            // then its own left margin.
            int x = left + lineWidth + (lineWidth > 0 ? mHorizontalSpacing : 0) + lp.leftMargin;
            int y = top + lp.topMargin;
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            lineWidth += (lineWidth > 0 ? mHorizontalSpacing : 0) + childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }

    /**
     * A false result makes the parent pass the params through generateLayoutParams(LayoutParams),
     * so the casts in onMeasure and onLayout always succeed.
     */
    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        // Existing margins are copied; plain params keep only their width and height, with zero
        // margins.
        if (p instanceof MarginLayoutParams) {
            return new MarginLayoutParams((MarginLayoutParams) p);
        }
        return new MarginLayoutParams(p);
    }
}
