/*
 * Vertical timeline of tracking events: each event is an inflated row, and a left-hand gutter
 * shows a marker per row joined by a vertical line. setData replaces the rows, with the first
 * row's title in checkedColor. onMeasure re-measures every row at a width that leaves room for the
 * gutter, and onLayout stacks the rows without gaps to the right of it. dispatchDraw paints the
 * gutter after the children, using their measured heights: the red drawable for the first row and
 * small grey dots joined by lines for the rest.
 */
package com.evmetro.znj.mine.order.logistics;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmetro.znj.R;
import com.evmetro.znj.util.Util;

import java.util.List;

public class VerticalStepView extends LinearLayout {

    private Drawable circleDrawable;

    /**
     * Radius of the grey dot drawn for every row after the first.
     */
    private int radius;

    private int defaultColor;

    private int textColor;

    /**
     * Title colour of the first (newest) row; other rows use textColor.
     */
    private int checkedColor;

    private Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Horizontal gap between the marker gutter and the rows.
     */
    private int spacing;

    /**
     * Vertical distance from a row's top to its dot's top.
     */
    private int offset;

    public VerticalStepView(Context context) {
        super(context);
    }

    /**
     * Every drawing resource and size is loaded here; inflation from XML uses this two-argument
     * constructor.
     */
    public VerticalStepView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        circleDrawable = Util.getDrawable(R.drawable.ic_red_circle);
        radius = Util.getDimensionPixelSize(R.dimen.dp_3);
        defaultColor = Util.resolveColor(R.color.color_cccccc_white);
        textColor = Util.resolveColor(R.color.font_color_999999_gray);
        checkedColor = Util.resolveColor(R.color.font_color_333333_gray);
        mCirclePaint.setColor(defaultColor);
        mCirclePaint.setStyle(Paint.Style.FILL);

        mLinePaint.setStyle(Paint.Style.FILL);
        mLinePaint.setColor(defaultColor);
        mLinePaint.setStrokeWidth(2.f);

        spacing = Util.getDimensionPixelSize(R.dimen.dp_10);
        offset = Util.getDimensionPixelSize(R.dimen.dp_6);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawing after the children places the timeline over the row content.
        super.dispatchDraw(canvas);

        int count = getChildCount();
        View child;
        // Dots and lines are centred on the first drawable's horizontal centre.
        int cX = getPaddingLeft() + circleDrawable.getIntrinsicWidth() / 2;
        int left = getPaddingLeft();
        int top = getPaddingTop() + offset;
        int drawableOffset = Util.getDimensionPixelSize(R.dimen.dp_2);
        // Start of the first connecting line: just below the first marker.
        int bottom = getPaddingTop() + circleDrawable.getIntrinsicHeight() + drawableOffset;
        int lineEndY = 0;

        for (int i = 0; i < count; i++) {
            child = getChildAt(i);
            if (i == 0) {
                int drawableTop = getPaddingTop() + drawableOffset;
                circleDrawable.setBounds(left, drawableTop, left + circleDrawable.getIntrinsicWidth(), drawableTop + circleDrawable.getIntrinsicHeight());
                circleDrawable.draw(canvas);
            } else {
                int y = top + radius;
                canvas.drawCircle(cX, y, radius, mCirclePaint);
                // lineEndY equals the current top here, so each line runs from the previous
                // marker's bottom to the top of this dot.
                canvas.drawLine(cX, bottom, cX, lineEndY, mLinePaint);
                bottom = top + 2 * radius;
            }
            // top moves to the next row's start plus offset, which is where the next dot begins.
            top += child.getMeasuredHeight();
            lineEndY = top;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int selfWidth = getDefaultSize(0, widthMeasureSpec);
        int hPadding = getPaddingTop() + getPaddingBottom();
        int wPadding = getPaddingLeft() + getPaddingRight();
        // Row width: the view width minus the left and right padding, the drawable width and
        // spacing; e.g. 360 - 0 - 12 - 10 = 338.
        int childMaxWidth = selfWidth - wPadding - circleDrawable.getIntrinsicWidth() - spacing;
        int childCount = getChildCount();
        int childMaxHeight = hPadding;

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            LayoutParams layoutParams = (LayoutParams) child.getLayoutParams();
            // Passing a fixed size makes getChildMeasureSpec return an exact spec, so every row is
            // exactly childMaxWidth wide.
            int childWidthMeasureSpec = getChildMeasureSpec(widthMeasureSpec,
                    getPaddingLeft() + getPaddingRight() + layoutParams.leftMargin + layoutParams.rightMargin, childMaxWidth);
            int childHeightMeasureSpec = getChildMeasureSpec(heightMeasureSpec,
                    getPaddingTop() + getPaddingBottom() + layoutParams.topMargin + layoutParams.bottomMargin, layoutParams.height);
            child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
            childMaxHeight += child.getMeasuredHeight();
        }
        // The height is the padding plus the sum of the row heights; child margins are not
        // counted.
        setMeasuredDimension(selfWidth, childMaxHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The base layout runs first, and each row is then moved into the gutter-shifted column,
        // stacked directly under the previous one.
        super.onLayout(changed, l, t, r, b);
        int count = getChildCount();
        int left = getPaddingLeft() + circleDrawable.getIntrinsicWidth() + spacing;
        int right = getMeasuredWidth() - getPaddingRight();
        int top = getPaddingTop();
        int bottom;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            bottom = top + child.getMeasuredHeight();
            child.layout(left, top, right, bottom);
            if (i < (count - 1)) {
                top = bottom;
            }
        }
    }


    public void setData(List<LogisticsInfo.LogisticsItem> data) {
        // A null or empty list keeps the existing rows and only redraws.
        if (data != null && !data.isEmpty()) {
            populateStep(data);
        }
        invalidate();
    }

    public void populateStep(List<LogisticsInfo.LogisticsItem> data) {
        if (data != null) {
            // Old rows are removed first, so each call replaces rather than appends.
            removeAllViews();
            int max = data.size();
            for (int i = 0; i < max; i++) {
                LogisticsInfo.LogisticsItem item = data.get(i);
                // Inflating with a null root drops the layout's own root params; addView then
                // gives the row the default LinearLayout params that onMeasure reads.
                View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_logistics, null);
                TextView mStepName = (TextView) view.findViewById(R.id.logistics_step_name);
                TextView mStepDate = (TextView) view.findViewById(R.id.logistics_step_date);
                boolean isFirstChild = i == 0;
                mStepName.setTextColor(isFirstChild ? checkedColor : textColor);
                mStepName.setText(item.getDetailDesc());
                mStepDate.setText(item.getTime());
                addView(view);
            }
        }
    }
}
