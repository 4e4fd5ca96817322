/*
 * A quantity picker that lays out its own children: a label on the left and a minus, count and
 * plus cluster on the right. The cluster has a rounded outline with separator lines drawn on top.
 * count starts at 1 and may go up to maxCount, default 20. Clicks change the count, write it into
 * the edit text and refresh the button icons through updateButtonState. getCount returns the
 * field; it is changed only by clicks and setCount.
 */
package com.evmetro.znj.locallife.productdetail.above.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmetro.znj.R;
import com.evmetro.znj.util.ToastUtil;
import com.evmetro.znj.util.Util;

public class PlusMinusLayout extends ViewGroup implements View.OnClickListener {
    private TextView mLabel;
    private ImageView mMinus;
    private ImageView mPlus;
    private EditText mCountEditText;
    private Paint mPaint;
    private int strokeWidth = 2;
    private int count = 1;
    private int maxCount = 20;
    private RectF mRectF = new RectF();
    private int corner;

    public PlusMinusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PlusMinusLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public PlusMinusLayout(Context context) {
        this(context, null);
        // A view built in code is never inflated from XML, so child lookup and listener setup are
        // triggered here by hand.
        onFinishInflate();
    }

    private void init(Context context) {
        inflate(context, R.layout.layout_plus_minus, this);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStrokeWidth(strokeWidth);
        mPaint.setColor(Util.resolveColor(R.color.bg_color_cccccc_white));
        mPaint.setStyle(Paint.Style.STROKE);
        corner = Util.getDimensionPixelSize(R.dimen.dp_2);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mLabel = (TextView) findViewById(R.id.num_label);
        mMinus = (ImageView) findViewById(R.id.minus_imageview);
        mPlus = (ImageView) findViewById(R.id.plus_imageview);
        mCountEditText = (EditText) findViewById(R.id.count_edittext);
        mMinus.setOnClickListener(this);
        mPlus.setOnClickListener(this);
        updateButtonState();
    }

    private void updateButtonState() {

        // Minus stops taking clicks at 1 or below, so clicks alone cannot bring count under 1;
        // plus stays clickable at the limit so it can show the toast.
        mMinus.setClickable(count > 1);
        mMinus.setImageResource(count > 1 ? R.drawable.ic_minus_enable : R.drawable.ic_minus_disable);
        mPlus.setImageResource(count < maxCount ? R.drawable.ic_plus_enable : R.drawable.ic_plus_disable);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = getDefaultSize(0, widthMeasureSpec);
        int heightSize = getDefaultSize(0, heightMeasureSpec);
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            final ViewGroup.LayoutParams lp = child.getLayoutParams();
            int w = getChildMeasureSpec(widthMeasureSpec, 0, lp.width);
            int h = getChildMeasureSpec(heightMeasureSpec, 0, lp.height);
            child.measure(w, h);
        }
        setMeasuredDimension(widthSize, heightSize);
    }

    /**
     * Example with width 300, right padding 10 and children 40, 60, 40 wide: plus gets 250–290,
     * count 190–250, minus 150–190, each at full height; the label is centred vertically at the
     * left padding.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int measuredHeight = getMeasuredHeight();
        int measuredWidth = getMeasuredWidth();
        int height = mLabel.getMeasuredHeight();
        int width = mLabel.getMeasuredWidth();
        int top = (measuredHeight - height) / 2;
        mLabel.layout(paddingLeft, top, paddingLeft + width, top + height);
        int plusRight = measuredWidth - paddingRight;
        int plusLeft = plusRight - mPlus.getMeasuredWidth();
        mPlus.layout(plusLeft, 0, plusRight, measuredHeight);

        int countRight = plusLeft;
        int countLeft = countRight - mCountEditText.getMeasuredWidth();
        mCountEditText.layout(countLeft, 0, countRight, measuredHeight);

        int minusRight = countLeft;
        int minusLeft = minusRight - mMinus.getMeasuredWidth();
        mMinus.layout(minusLeft, 0, minusRight, measuredHeight);

    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int paddingRight = getMeasuredWidth() - getPaddingRight();
        int left = paddingRight - mPlus.getMeasuredWidth() - mCountEditText.getMeasuredWidth() - mMinus.getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        mRectF.set(left, 0, paddingRight, measuredHeight);
        canvas.drawRoundRect(mRectF, corner, corner, mPaint);
        int x = paddingRight - mPlus.getMeasuredWidth() - strokeWidth / 2;
        canvas.drawLine(x, 0, x, measuredHeight, mPaint);
        x = left + mMinus.getMeasuredWidth() + strokeWidth / 2;
        canvas.drawLine(x, 0, x, measuredHeight, mPaint);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.minus_imageview:
                // No floor check is needed here because minus is unclickable once count is 1.
                count--;
                break;
            case R.id.plus_imageview:
                if (count < maxCount) {
                    count++;
                } else {
                    ToastUtil.showShortToast(R.string.product_detail_max_count);
                }
                break;
        }
        mCountEditText.setText(String.valueOf(count));
        updateButtonState();
    }

    public int getCount() {
        return count;
    }

    /**
     * Stores the value as given, then refreshes the text and icons.
     */
    public void setCount(int count) {
        this.count = count;
        mCountEditText.setText(String.valueOf(count));
        updateButtonState();
    }

    /**
     * 设置购买上限
     */
    public void setMaxCount(int maxCount) {
        // Only the icons are refreshed; the current count is left as it is.
        this.maxCount = maxCount;
        updateButtonState();
    }
}
