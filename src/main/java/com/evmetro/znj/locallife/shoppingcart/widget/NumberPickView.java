/*
 * Draws a compact quantity stepper: a minus button, the number painted on the canvas, and a plus
 * button, split by two thin lines inside a rounded, stroked background. The value mCurrentNum must
 * stay between mMinLimit and the ceiling min(mMaxCount, mMaxLimit). Button taps change it only
 * when a listener is set, reporting old and new values through OnPreChangedListener. setCurrentNum
 * sets it from outside and reports through OnAfterChangedListener. onMeasure derives the inner
 * height that onLayout and dispatchDraw both rely on. Call setMaxCount before setMaxLimit, because
 * setMaxLimit(0) copies mMaxCount as it is at that moment.
 */
package com.evmetro.znj.locallife.shoppingcart.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evmetro.lib.utils.DensityUtils;
import com.evmetro.lib.utils.DrawableUtils;
import com.evmetro.lib.utils.ViewUtils;
import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.znj.R;
import com.evmetro.znj.util.ToastUtil;

public class NumberPickView extends ViewGroup {

    /**
     * These sizes are converted from dp per instance, using the view's context at construction.
     */
    private final float NUMBER_SIZE = DensityUtils.dpToPixel(getContext(),12);
    private final int CORNER_RADIUS = DensityUtils.dpToPixel(getContext(),2);
    private final int DEFAULT_HEIGHT = DensityUtils.dpToPixel(getContext(), 23);
    /**
     * The stroke width is in raw pixels, not dp, so borders stay 2 px on every screen density.
     */
    private static final int STROKE_WIDTH = 2;
    private static final int STROKE_COLOR = 0xffe1e1e1;
    private static final int NUMBER_COLOR = 0xff333333;

    private Paint mPaint;
    ImageView mMinusView;
    ImageView mPlusView;
    private View mLineLeft;
    private View mLineRight;
    /**
     * Inner height without the top and bottom strokes. It is set in onMeasure and read by onLayout
     * and dispatchDraw.
     */
    private int height;

    /**
     * Every bound starts at 1, so a fresh view sits at its only allowed value with both buttons
     * disabled.
     */
    private int mCurrentNum = 1;
    private int mMaxCount = 1;
    private int mMinLimit = 1;
    private int mMaxLimit = 1;

    private OnNumberChangedListener mOnNumberChangedListener;

    public NumberPickView(Context context) {
        this(context,null);
    }

    public NumberPickView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberPickView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        ViewUtils.setBackgroundDrawable(this, DrawableUtils.makeRoundDrawable(0, STROKE_COLOR,STROKE_WIDTH,
                CORNER_RADIUS, AwesomeTextView.ViewGroupPosition.SOLO));
        mMinusView =  new ImageView(getContext());
        mMinusView.setImageResource(R.drawable.ic_minus_disable);
        mMinusView.setScaleType(ImageView.ScaleType.CENTER);
        mMinusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count moves only when a listener is attached; without one, this just
                // refreshes icons. Going from 3 to 2 reports (3, 2). The listener's boolean result
                // is not consulted.
                if (mCurrentNum > mMinLimit) {
                    if (mOnNumberChangedListener != null) {
                        mCurrentNum--;
                        mOnNumberChangedListener.OnPreChangedListener(mCurrentNum+1,mCurrentNum);
                    }
                    setState();
                    postInvalidate();
                }else{
                    mMinusView.setImageResource(R.drawable.ic_minus_disable);
                    // A toast appears only when exactly at a minimum above 1, so the default
                    // minimum of 1 never shows one.
                    if(isNormalState() && mCurrentNum == mMinLimit && mMinLimit>1){
                        ToastUtil.showShortToast(R.string.cart_min_limit,mMinLimit);
                    }
                }
            }
        });
        addView(mMinusView);
        mLineLeft = new View(getContext());
        mLineLeft.setBackgroundColor(STROKE_COLOR);
        // Both divider lines share these params: STROKE_WIDTH wide and the full height.
        LayoutParams lp = new LayoutParams(STROKE_WIDTH, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(mLineLeft, lp);
        mLineRight = new View(getContext());
        mLineRight.setBackgroundColor(STROKE_COLOR);
        addView(mLineRight, lp);
        mPlusView = new ImageView(getContext());
        mPlusView.setImageResource(R.drawable.ic_plus_disable);
        mPlusView.setScaleType(ImageView.ScaleType.CENTER);
        mPlusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ceiling is the smaller of the two maxima. For example, mMaxCount 10 and
                // mMaxLimit 5 stop the count at 5.
                if (mCurrentNum < Math.min(mMaxCount,mMaxLimit)) {
                    if (mOnNumberChangedListener != null) {
                        mCurrentNum++;
                        mOnNumberChangedListener.OnPreChangedListener(mCurrentNum-1,mCurrentNum);
                    }
                    setState();
                    postInvalidate();
                }else{
                    mPlusView.setImageResource(R.drawable.ic_plus_disable);
                    if(isNormalState() && mCurrentNum==Math.min(mMaxCount,mMaxLimit)){
                        // When the limit is the binding maximum, the toast shows the limit number.
                        // For example, mMaxCount 3 and mMaxLimit 5 stop at 3 and show the other
                        // message.
                        if(mMaxLimit<=mMaxCount){
                            ToastUtil.showShortToast(R.string.cart_max_limit,mMaxLimit);
                        }else{
                            ToastUtil.showShortToast(R.string.cart_max_mount);
                        }
                    }
                }
            }
        });
        addView(mPlusView);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextSize(NUMBER_SIZE);
        mPaint.setColor(NUMBER_COLOR);
    }

    private void setState() {
        // Outside the normal state both buttons look disabled. Otherwise minus is disabled at the
        // minimum and plus at the ceiling.
        if(!isNormalState()){
            mMinusView.setImageResource(R.drawable.ic_minus_disable);
            mPlusView.setImageResource(R.drawable.ic_plus_disable);
        }else{
            if(mCurrentNum==mMinLimit){
                mMinusView.setImageResource(R.drawable.ic_minus_disable);
            }else{
                mMinusView.setImageResource(R.drawable.ic_minus_enable);
            }
            if (mCurrentNum == Math.min(mMaxCount, mMaxLimit)) {
                mPlusView.setImageResource(R.drawable.ic_plus_disable);
            } else {
                mPlusView.setImageResource(R.drawable.ic_plus_enable);
            }
        }
    }

    private boolean isNormalState(){
        // If the ceiling is below the minimum (for example mMinLimit 2 and mMaxCount 1), no value
        // is normal.
        return mMinLimit>=1 && mCurrentNum >= mMinLimit && mCurrentNum<=Math.min(mMaxCount,mMaxLimit);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Only an EXACTLY spec supplies the height, so the measured height matches it. AT_MOST and
        // UNSPECIFIED both fall back to the 23dp default.
        if (heightMode == MeasureSpec.EXACTLY) {
            // Both strokes are subtracted so the children fit inside the border. An exact 64 px
            // gives an inner height of 60.
            height = MeasureSpec.getSize(heightMeasureSpec) - 2*STROKE_WIDTH;
        }else {
            height = DEFAULT_HEIGHT;
        }
        // minus button + number area (1.5x height) + plus button, plus borders and divider lines
        int width = height * 2 + 4*STROKE_WIDTH + height*3/2;
        // With an inner height of 60, the width is 120 + 8 + 90 = 218 and the measured height is
        // 64. The width spec is ignored.
        setMeasuredDimension(width, height+2*STROKE_WIDTH);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        mMinusView.layout(STROKE_WIDTH,STROKE_WIDTH,height+STROKE_WIDTH,height+STROKE_WIDTH);
        mLineLeft.layout(height+STROKE_WIDTH,STROKE_WIDTH,height+2*STROKE_WIDTH,height+STROKE_WIDTH);
        mLineRight.layout(height+2*STROKE_WIDTH+(height*3/2),STROKE_WIDTH,height+3*STROKE_WIDTH+(height*3/2),height+STROKE_WIDTH);
        mPlusView.layout(height+3*STROKE_WIDTH+(height*3/2),STROKE_WIDTH,height+3*STROKE_WIDTH+(height*3/2)+height,height+STROKE_WIDTH);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        canvas.save();
        Rect bound = new Rect();
        String text;
        text = String.valueOf(mCurrentNum);
        mPaint.getTextBounds(text, 0, text.length(), bound);
        // l centres the text inside the number area. Because bound.top is negative, subtracting
        // top and bottom centres the text bounds vertically around the baseline t.
        int l = (height*3/2-bound.width())/2;
        int t = (getMeasuredHeight()-bound.top-bound.bottom)/2;
        // The shift skips the minus button and the left line, so the text origin is the start of
        // the number area.
        canvas.translate(height + 2*STROKE_WIDTH, 0);
        canvas.drawText(text, l, t, mPaint);
        canvas.restore();

    }

    public void setMaxCount(int maxCount) {
        // Only a redraw is requested; the button icons update on the next setState, after a click
        // or setCurrentNum.
        this.mMaxCount = maxCount;
        invalidate();
    }

    public void setMinLimit(int min){
        // The minimum is clamped to at least 1, so 0 or a negative value becomes 1.
        mMinLimit = Math.max(min,1);
        invalidate();
    }

    public void setMaxLimit(int max){
        // 0 means no separate limit, and the current mMaxCount is used instead.
        mMaxLimit = max==0? mMaxCount:max;
        invalidate();
    }

    public int getCurrentNum() {
        return mCurrentNum;
    }

    public void setCurrentNum(int num) {
        // The value is not clamped. A value outside the range leaves both icons disabled, and the
        // listener fires even when the value did not change.
        mCurrentNum = num;
        setState();
        invalidate();
        if(mOnNumberChangedListener!=null){
            mOnNumberChangedListener.OnAfterChangedListener(mCurrentNum);
        }
    }

    public void setOnNumberChangedListener(OnNumberChangedListener onNumberChangedListener) {
        this.mOnNumberChangedListener = onNumberChangedListener;
    }

    public void performLeftClick(){
        // Runs the same path as a user tap on the minus button, including limits and toasts.
        if(mMinusView!=null) mMinusView.performClick();
    }

    public void performRightClick(){
        if(mPlusView!=null) mPlusView.performClick();
    }

    public interface OnNumberChangedListener {
        /**
         * Both callbacks are used: the first by button taps as (old, new), the second by
         * setCurrentNum.
         */
        boolean OnPreChangedListener(int currentNum, int numToChange);

        void OnAfterChangedListener(int currentNum);
    }

}
