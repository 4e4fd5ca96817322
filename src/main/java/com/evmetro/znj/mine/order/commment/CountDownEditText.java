/*
 * Wraps a text field in a frame, caps the trimmed comment at 200 characters and paints a
 * remaining-characters hint in the bottom-right corner. The inner EditText is looked up in
 * onFinishInflate, so the inflating layout must give the frame a child with id comment_content,
 * and setHint and getContentText work only after that. Each text change recomputes the trimmed
 * length, refreshes the hint, redraws, and tells the listener whether any non-blank text exists.
 */
package com.evmetro.znj.mine.order.commment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.evmetro.znj.R;
import com.evmetro.znj.util.Util;

@SuppressLint("AppCompatCustomView")
public class CountDownEditText extends FrameLayout {
    private EditText mContentEditText;
    private final int MAX_INPUT_COUNT = 200;
    private Paint mTextPaint;
    /**
     * Length of the trimmed text, so leading and trailing spaces never count toward the limit.
     */
    private int inputLength;
    private InputContentChangeListener mInputListener;
    private final int textSize;
    private String text;

    public CountDownEditText(Context context) {
        this(context, null);
    }

    public CountDownEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textSize = Util.getDimensionPixelSize(R.dimen.font_size_super_small);
        mTextPaint.setColor(Util.resolveColor(R.color.font_color_999999_gray));
        mTextPaint.setTextSize(textSize);
        mTextPaint.setTextAlign(Paint.Align.RIGHT);
        // The hint starts with the full allowance of 200.
        text = getString(MAX_INPUT_COUNT);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mContentEditText = (EditText) findViewById(R.id.comment_content);
        mContentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                inputLength = mContentEditText.getText().toString().trim().length();

                if (inputLength >= MAX_INPUT_COUNT){
                    // The watcher is detached while the text is cut, so that setText does not
                    // re-enter it. Pasting text that trims to 205 characters keeps the first 200
                    // and leaves a remaining count of 0.
                    mContentEditText.removeTextChangedListener(this);
                    mContentEditText.setText(mContentEditText.getText().toString().trim().substring(0, MAX_INPUT_COUNT));
                    mContentEditText.addTextChangedListener(this);
                    // Puts the cursor after the kept text.
                    mContentEditText.setSelection(MAX_INPUT_COUNT);
                    inputLength = MAX_INPUT_COUNT;
                }

                text = getString(MAX_INPUT_COUNT - inputLength);

                invalidate();
                if (mInputListener != null){
                    mInputListener.onChange(inputLength > 0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @NonNull
    private String getString(int count) {
        return Util.getString(R.string.post_comment_max_input_text_count, count);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The hint is drawn after the children so it sits on top of the field; with right
        // alignment, x is the right edge inside the padding.
        super.dispatchDraw(canvas);

        int baseLine = caclBaseLine();

        canvas.drawText(text, getMeasuredWidth() - getPaddingRight(), baseLine, mTextPaint);
    }

    /**
     * Centers the hint vertically in a band one text size tall, just above the bottom padding. For
     * example, height 300, padding 20, textSize 30, top -28 and bottom 8 give (280 + 250 - 8 + 28)
     * / 2 = 275.
     */
    private int caclBaseLine() {
        Paint.FontMetricsInt fontMetrics = mTextPaint.getFontMetricsInt();
        int measuredHeight = getMeasuredHeight();
        int height = measuredHeight - getPaddingBottom();
        int bandTop = height - textSize;

        return (height + bandTop - fontMetrics.bottom - fontMetrics.top) / 2;
    }

    public void setHint(@StringRes int resid){
        mContentEditText.setHint(resid);
    }

    public String getContentText(){
        return mContentEditText.getText().toString().trim();
    }

    public int getInputLength() {
        return inputLength;
    }

    public void setInputListener(InputContentChangeListener inputListener) {
        this.mInputListener = inputListener;
    }
}
