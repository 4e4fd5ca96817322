/*
 * Draws a fixed three-node horizontal progress bar, with one filled circle per node, a label
 * centred under each node and gradient line segments joining neighbouring nodes. onMeasure fixes
 * the height and then computes the shared text baseline from that height, and onDraw reads it.
 * setCheckedPosition stores the current node, rewrites the per-node line colours and triggers a
 * redraw. onDraw walks the nodes left to right: nodes up to the checked one take their own colour,
 * and only the checked node gets an outer ring. Nothing is drawn while txts is null or empty, and
 * otherwise txts needs at least COUNT entries because onDraw indexes it by node.
 */
package com.evmetro.znj.mine.order.logistics;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.evmetro.znj.R;
import com.evmetro.znj.util.Util;

import java.util.Arrays;

public class HorizontalStepView extends View {

    /**
     * Step总数
     */
    private final int COUNT = 3;
    /**
     * 从左到右依次每个节点的颜色
     */
    private final int[] COLORS = {Color.parseColor("#ffdc00"), Color.parseColor("#ffbe00"), Color.parseColor("#ff9900")};

    /**
     * 默认颜色
     */
    private int defaultColor = Color.parseColor("#eeeeee");

    /**
     * 内圆画笔
     */
    private Paint mInnerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * 外圆画笔
     */
    private Paint mOutterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * 画文字的画笔
     */
    private TextPaint mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    /**
     * 画线的画笔
     */
    private Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Index of the current node, which gets the outer ring; every node at or before it is filled
     * with its own entry of COLORS.
     */
    private int checkedPosition = 0;

    /**
     * 文字
     */
    private String[] txts;

    /**
     * 从左到右的线段的颜色
     */
    private int[] lineColor = new int[COUNT];


    /**
     * Text size in pixels, also used as the height of the text band at the bottom of the view.
     */
    private int textSize;
    /**
     * Text baseline y, set in onMeasure via caclBaseLine and read by drawText.
     */
    private int baseLine;
    private int boderWidth;
    private int verticalSpace = Util.getDimensionPixelSize(R.dimen.dp_7);
    private int outerRadius = Util.getDimensionPixelSize(R.dimen.dp_8);
    private int innerRadius = Util.getDimensionPixelSize(R.dimen.dp_5);

    public HorizontalStepView(Context context) {
        this(context, null);
    }

    public HorizontalStepView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
        // Starts with every segment coloured until setCheckedPosition rewrites these.
        lineColor[0] = COLORS[0];
        lineColor[1] = COLORS[1];
        lineColor[2] = COLORS[2];
    }

    private void initPaint() {
        mLinePaint.setStyle(Paint.Style.FILL);
        mLinePaint.setStrokeWidth(Util.getDimensionPixelSize(R.dimen.dp_3));

        mInnerPaint.setStyle(Paint.Style.FILL);

        mOutterPaint.setStyle(Paint.Style.STROKE);
        boderWidth = Util.getDimensionPixelSize(R.dimen.dp_1);
        mOutterPaint.setStrokeWidth(boderWidth);

        textSize = Util.getDimensionPixelSize(R.dimen.font_size_13);
        int textColor = Util.resolveColor(R.color.font_color_333333_gray);
        mTextPaint.setColor(textColor);
        mTextPaint.setTextSize(textSize);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (txts == null || txts.length == 0) {
            return;
        }
        // Segments are placed so the first circle touches the left padding and the last one
        // touches the right padding.
        int widhtPadding = getPaddingLeft() + getPaddingRight();

        int cX = getPaddingLeft() + outerRadius;
        int cY = getPaddingTop() + outerRadius;
        // Distance between node centres, e.g. width 300, no padding, outerRadius 24 gives 300 / 2
        // - 24 = 126, so centres sit at 24, 150 and 276 and the last ring ends at 300.
        int space = (getMeasuredWidth() - widhtPadding) / (COUNT - 1) - outerRadius;
        for (int i = 0; i < COUNT; i++) {
            boolean isChecked = (i == checkedPosition);
            boolean nextChecked = ((i + 1) == checkedPosition);
            // Segments start at the edge of the current circle, past the ring when this node is
            // checked, and stop at the edge of the next circle.
            int startX = cX + (isChecked ? outerRadius : innerRadius);
            int endX = cX + space - (nextChecked ? outerRadius : innerRadius);
            // The last node has no segment to its right.
            if (i < (COUNT - 1)) {
                int startColor = lineColor[i];
                int endColor = lineColor[i + 1];
                // A segment that leads into a grey endpoint is drawn entirely grey rather than
                // fading into grey.
                if (defaultColor == endColor) {
                    startColor = endColor = defaultColor;
                }
                // A new shader is needed per segment because the gradient is tied to that
                // segment's coordinates.
                LinearGradient linearGradient = new LinearGradient(startX, cY, endX, cY, startColor, endColor, Shader.TileMode.REPEAT);
                mLinePaint.setShader(linearGradient);
                canvas.drawLine(startX, cY, endX, cY, mLinePaint);
            }
            // Nodes after the checked one stay grey.
            int color = (i <= checkedPosition) ? COLORS[i] : defaultColor;
            mInnerPaint.setColor(color);
            drawInnerCircle(canvas, cX, cY);
            if (isChecked) {
                mOutterPaint.setColor(color);
                drawOutterCircle(canvas, cX, cY);
            }
            // Every label shares the same baseline and is centred on its node's x because the text
            // paint uses centre alignment.
            this.drawText(canvas, cX, txts[i]);
            cX = cX + space;
        }
    }

    private void drawOutterCircle(Canvas canvas, int cX, int cY) {
        canvas.drawCircle(cX, cY, outerRadius, mOutterPaint);
    }

    private void drawInnerCircle(Canvas canvas, int cX, int cY) {
        canvas.drawCircle(cX, cY, innerRadius, mInnerPaint);
    }

    /**
     * 画文字
     */
    private void drawText(Canvas canvas, int cX, String txt) {
        canvas.drawText(txt, cX, baseLine, mTextPaint);
    }

    /**
     * 计算文字基线
     */
    private int caclBaseLine() {
        // The text band is the bottom textSize pixels of the measured height, and the baseline
        // centres the font box in that band: (bandTop + bottom) / 2 minus (top + bottom) / 2 of
        // the font metrics. getMeasuredHeight must already be set, so this is only called after
        // setMeasuredDimension.
        Paint.FontMetricsInt fontMetricsInt = mTextPaint.getFontMetricsInt();
        int bottom = getMeasuredHeight();
        int bandTop = bottom - textSize;
        return (bottom + bandTop - fontMetricsInt.bottom - fontMetricsInt.top) / 2;
    }

    public void setCheckedPosition(int position) {
        checkedPosition = position;
        // Position 0 leaves both segments grey, position 1 colours only the first segment, and any
        // other value, including out-of-range ones, colours all segments.
        if (position == 0) {
            lineColor[0] = COLORS[0];
            lineColor[1] = lineColor[2] = defaultColor;
        } else if (position == 1) {
            lineColor[0] = COLORS[0];
            lineColor[1] = COLORS[1];
            lineColor[2] = defaultColor;
        } else {
            // A fresh copy, so later writes into lineColor for positions 0 and 1 never alter
            // COLORS.
            lineColor = Arrays.copyOf(COLORS, COLORS.length);
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height is fixed by content: two outer radii, the text band, verticalSpace and the
        // top padding, while the bottom padding is not added; the width follows the parent's spec.
        int heightSize = outerRadius * 2 + textSize + verticalSpace + getPaddingTop();
        int widhtSize = getDefaultSize(0, widthMeasureSpec);
        setMeasuredDimension(widhtSize, heightSize);
        baseLine = caclBaseLine();
    }
}
