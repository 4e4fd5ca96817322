/*
 * Draws a horizontal four-step progress bar: a line across the padded width, a marker at each of
 * four evenly spaced points, and a label under each point. setCheckedPosition maps a state code to
 * the current step, rewrites labels 1 to 3 and requests a redraw. onMeasure fixes the height and
 * computes the label baselines that onDraw reads. Steps up to the current one use gradient colours
 * and later ones use grey. The current step draws an icon chosen by the state code in place of a
 * dot.
 */
package com.evmetro.znj.mine.returngoods.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.evmetro.znj.R;
import com.evmetro.znj.util.Util;

public class RegoodsStepView extends View {

    public static final int STATE_CHECKING = 1;
    public static final int STATE_RETURNED = 3;
    public static final int STATE_RETURNING = 2;

    /**
     * Step spacing is lineWidth / (COUNT - 1), so COUNT must be at least 2, and Circle_COLORS and
     * TXTS need COUNT entries.
     */
    private final int COUNT = 4;
    private final int[] COLORS = new int[]{Color.parseColor("#ff8a65"), Color.parseColor("#e52f17")};
    private final int[] Circle_COLORS = new int[]{Color.parseColor("#ff8a65"),
            Color.parseColor("#ff6434"), Color.parseColor("#ff5722"), Color.parseColor("#e52f17")};
    private int defaultColor = Color.parseColor("#cccccc");
    /**
     * Belongs to each instance and is changed in place by setCheckedPosition, which overwrites
     * entries 1 to 3. Entry 0 never changes, and a state code with no case keeps the previous
     * labels.
     */
    private final String[] TXTS = new String[]{"申请退货", "审核中", "退货中", "已退货"};

    private int innerRadius;
    private int bigRadius;
    private Paint mInnerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint checkTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextPaint mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    int textFontColor_cc;
    int textFontColor_99;
    int textFontColor_red;
    int textFontSize_11;
    int textFontSize_12;
    int textFontSize_16;

    /**
     * Index of the current step, from 0 to 3. It is 1 until setCheckedPosition picks another.
     */
    private int statePosition = 1;
    private int textSize;
    private int textColor;
    //退货状态（0审核中,1审核通过,2审核拒绝，3已收货，4已退款，-1.取消申请退货 5成功）
    private int reGoodsState = 0;
    private int checkBaseLine;
    private int verticalSpace;//圆点与txt垂直间隙
    private int verticalSpace_4dp;//圆点与文字间隙
    private String checkTime;
    private int baseLine;


    public RegoodsStepView(Context context) {
        this(context, null);
    }

    public RegoodsStepView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        verticalSpace = Util.getDimensionPixelSize(R.dimen.dp_5);
        verticalSpace_4dp = Util.getDimensionPixelSize(R.dimen.dp_4);
        this.innerRadius = Util.getDimensionPixelSize(R.dimen.dp_4);
        this.bigRadius = Util.getDimensionPixelSize(R.dimen.dp_8);
        textFontColor_cc = Util.resolveColor(R.color.font_color_cccccc_white);
        textFontColor_99 = Util.resolveColor(R.color.font_color_999999_gray);
        textFontColor_red = Util.resolveColor(R.color.font_color_e52f17_red);
        textFontSize_11 = Util.getDimensionPixelSize(R.dimen.dp_11);
        textFontSize_12 = Util.getDimensionPixelSize(R.dimen.dp_12);
        // The current label and the height and baseline math all use it.
        textFontSize_16 = Util.getDimensionPixelSize(R.dimen.dp_16);
        initPaint();
    }


    /**
     * Centre alignment makes drawText treat x as the middle of the label, so each label sits
     * centred under its point.
     */
    private void initPaint() {
        mLinePaint.setStyle(Paint.Style.FILL);
        mLinePaint.setStrokeWidth(Util.getDimensionPixelSize(R.dimen.dp_3));
        mInnerPaint.setStyle(Paint.Style.FILL);
        mInnerPaint.setColor(defaultColor);
        textSize = textFontSize_16;
        textColor = textFontColor_99;
        mTextPaint.setColor(textColor);
        mTextPaint.setTextSize(textSize);
        mTextPaint.setTextAlign(Paint.Align.CENTER);

        checkTextPaint.setColor(Util.resolveColor(R.color.font_color_333333_gray));
        checkTextPaint.setTextSize(textFontSize_11);
        checkTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: width 300, padding 10 on each side, innerRadius 8. lineWidth is 280, the first
        // point is cx 18 and endX is 298. step is 280 / 3 = 93, so the points are at 18, 111, 204
        // and 297.
        int horizontalSpace = this.getPaddingLeft() + this.getPaddingRight();
        int lineLenght = this.getMeasuredWidth();
        int lineWidth = lineLenght - horizontalSpace;

        int cx = getPaddingLeft() + innerRadius;
        int cy = bigRadius;
        int endX = cx + lineWidth;

        // The full gradient line goes down first. The grey segment drawn when the loop reaches the
        // current step covers from that point to endX, so colour shows only up to the current
        // step.
        drawLine(canvas, cx, cy, lineWidth, endX);

        int step = lineWidth / (COUNT - 1);
        for (int i = 0; i < COUNT; i++) {

            // Steps at or before the current one take their own entry from Circle_COLORS. Later
            // steps use defaultColor.
            int circle_color = i <= statePosition ? Circle_COLORS[i] : defaultColor;
            int radius = i == statePosition ? bigRadius : innerRadius;

            if (i == statePosition) {
                //灰线
                drawGrayLine(canvas, cx, cy, endX);
            }

            mInnerPaint.setColor(circle_color);

            // A radius of 0 hides the dot exactly where setCheckedPosition blanks the label: step
            // 2 in state 2, and steps 1 and 2 in state -1.
            if ((reGoodsState == 2 && i == 2) || (reGoodsState == -1 && i == 1) || (reGoodsState == -1 && i == 2)) {
                radius = 0;
            }

            // At the current step an icon replaces the dot. The icon is a dp_14 square with its
            // top at 0 and its left edge at cx minus half of bigRadius. For example, with
            // bigRadius 16 and a 28 px icon, it spans cx - 8 to cx + 20.
            if (i == statePosition) {
                Drawable drawable = null;
                switch (reGoodsState) {
                    case -1:
                    case 2:
                        drawable = Util.getDrawable(R.drawable.ic_step_fail);
                        break;
                    case 0:
                        drawable = Util.getDrawable(R.drawable.ic_step_sh_ing);
                        break;
                    case 1:
                    case 3:
                    case 4:
                        drawable = Util.getDrawable(R.drawable.ic_step_ing);
                        break;
                    case 5:
                        drawable = Util.getDrawable(R.drawable.ic_step_success);
                        break;
                    default:
                        break;
                }

                int dimensionPixelSize = Util.getDimensionPixelSize(R.dimen.dp_14);
                drawable.setBounds(cx - radius / 2, 0,
                        cx - radius / 2 + dimensionPixelSize, dimensionPixelSize);
                drawable.draw(canvas);
            } else {
                drawInnerCircle(canvas, cx, cy, radius);
            }

            // Finished and future steps use the 12 size and the current step uses 16. Colours run
            // textFontColor_99 for finished steps, red for the current one and textFontColor_cc
            // for later ones.
            textSize = (i < statePosition ? textFontSize_12 : (i == statePosition ? textFontSize_16 : textFontSize_12));
            textColor = (i < statePosition ? textFontColor_99 : (i == statePosition ? textFontColor_red : textFontColor_cc));
            mTextPaint.setColor(textColor);
            mTextPaint.setTextSize(textSize);
            drawText(canvas, cx, TXTS[i]);

            cx += step;
        }

    }

    private void drawLine(Canvas canvas, int cx, int cy, int _lineWidth, int _endX) {
        int startX = cx;

        // The gradient spans exactly the drawn segment, so the tile mode never takes effect. The
        // shader is set again on each call because drawGrayLine replaces it on the shared paint.
        LinearGradient linearGradient = new LinearGradient(startX, cy, _endX, cy, COLORS[0], COLORS[1], Shader.TileMode.REPEAT);
        mLinePaint.setShader(linearGradient);
        canvas.drawLine(startX, cy, _endX, cy, mLinePaint);
    }

    private void drawGrayLine(Canvas canvas, int cx, int cy, int _endX) {
        int startX = cx;
        // Both gradient stops are defaultColor, which gives a solid grey segment from the current
        // step to the end.
        LinearGradient linearGradient = new LinearGradient(startX, cy, _endX, cy, defaultColor, defaultColor, Shader.TileMode.REPEAT);
        mLinePaint.setShader(linearGradient);
        canvas.drawLine(startX, cy, _endX, cy, mLinePaint);
    }

    private void drawInnerCircle(Canvas canvas, int cx, int cy, int innerRadius) {
        canvas.drawCircle(cx, cy, innerRadius, mInnerPaint);
    }


    private void drawText(Canvas canvas, int x, String txt) {
        canvas.drawText(txt, x, baseLine, mTextPaint);
    }

    private void drawTimeText(Canvas canvas, int x, String txt) {
        // Uses the 11-size checkTextPaint at checkBaseLine, the bottom band below the main labels.
        canvas.drawText(txt, x, checkBaseLine, checkTextPaint);
    }

    /**
     * States -1, 2 and 5 put the current step at 3, states 1, 3 and 4 at 2, and state 0 at 1. Any
     * other value updates only reGoodsState and keeps the previous position and labels. Only a
     * redraw is requested, since the height does not depend on the labels.
     */
    public void setCheckedPosition(int reGoodsState) {
        this.reGoodsState = reGoodsState;
        switch (reGoodsState) {
            case -1:
                statePosition = 3;

                TXTS[1] = "";
                TXTS[2] = "";
                TXTS[3] = "已取消申请";
                break;
            case 0:
                statePosition = 1;
                TXTS[1] = "审核中";
                TXTS[2] = "退货中";
                TXTS[3] = "已退货";
                break;
            case 1:
            case 3:
            case 4:
                statePosition = 2;
                TXTS[1] = "审核通过";
                TXTS[2] = "退货中";
                TXTS[3] = "已退货";
                break;
            case 2:
                statePosition = 3;
                TXTS[1] = "审核被拒";
                TXTS[2] = "";
                TXTS[3] = "退货失败";
                break;
            case 5:
                statePosition = 3;
                TXTS[1] = "审核通过";
                TXTS[2] = "退货中";
                TXTS[3] = "已退货";
                break;
        }
        invalidate();
    }

    /**
     * Only stores the value, with no redraw requested.
     */
    public void setCheckTime(String checkTime) {
        this.checkTime = checkTime;
    }

    /**
     * Centres the main label in a band textFontSize_16 tall whose bottom sits textFontSize_11 plus
     * 4dp above the view's bottom. Subtracting the metrics' top and bottom centres the glyph box.
     * The metrics come from mTextPaint's current size, which onDraw changes per label.
     */
    private int caclBaseLine() {
        Paint.FontMetricsInt fontMetrics = mTextPaint.getFontMetricsInt();
        int bottom = getMeasuredHeight();
        int bandTop = bottom - textFontSize_16 - textFontSize_11 - verticalSpace_4dp;
        int bandBottom = bottom - textFontSize_11 - verticalSpace_4dp;
        // Example: height 70, textFontSize_16 16, textFontSize_11 11 and verticalSpace_4dp 4 give
        // bandTop 39 and bandBottom 55. With a metrics top of -15 and bottom of 4, the baseline is
        // (94 - 4 + 15) / 2 = 52.
        return (bandBottom + bandTop - fontMetrics.bottom - fontMetrics.top) / 2;
    }


    /**
     * Centres checkTextPaint's text in the bottom textFontSize_11 band with the same formula.
     * Height 70, band 59 to 70, top -11 and bottom 3 give (129 - 3 + 11) / 2 = 68.
     */
    private int checkBaseLine() {
        Paint.FontMetricsInt fontMetrics = checkTextPaint.getFontMetricsInt();
        int bottom = getMeasuredHeight();
        int bandTop = bottom - textFontSize_11;
        return (bottom + bandTop - fontMetrics.bottom - fontMetrics.top) / 2;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height comes only from the fields and ignores heightMeasureSpec, while the width
        // follows the spec. With bigRadius 16, textFontSize_16 32, verticalSpace 10,
        // verticalSpace_4dp 8 and textFontSize_11 22, the height is 104.
        int heightSize = bigRadius * 2 + textFontSize_16 + verticalSpace + verticalSpace_4dp + textFontSize_11;
        int widthSize = getDefaultSize(0, widthMeasureSpec);
        setMeasuredDimension(widthSize, heightSize);

        // Both baselines depend on the measured height, so they are recomputed on every measure
        // pass, before onDraw uses them.
        baseLine = caclBaseLine();
        checkBaseLine = checkBaseLine();
    }
}
