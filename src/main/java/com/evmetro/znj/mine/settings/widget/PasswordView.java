/*
 * Numeric password box that draws mPasswordLength bordered cells. Each typed digit appears as a
 * filled dot or as the matching character of a cipher string. Input comes from key events, from
 * the numeric InputConnection it returns, or from insert and delete. Every change goes through
 * endBatchEdit, which trims the text, notifies PasswordListener and redraws. When all cells are
 * filled, endBatchEdit reports the complete password after 500 ms. While attached, the view
 * requests help info from the API and uses the returned value as cipher text if it is long enough.
 */
package com.evmetro.znj.mine.settings.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

import com.evmetro.lib.utils.DensityUtils;
import com.evmetro.lib.utils.DrawableUtils;
import com.evmetro.lib.utils.ListUtils;
import com.evmetro.lib.utils.ViewUtils;
import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.mine.help.HelpInfo;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;
import com.evmetro.znj.util.Util;

import java.util.List;

/**
 * 密码输入"框"
 */
public class PasswordView extends View {

    private PasswordListener mPasswordListener;

    /**
     * Radius in pixels of the dot drawn for each digit while cipher characters are off.
     */
    private final int CIPHER_HOLDER_RADIUS = DensityUtils.dpToPixel(getContext(), 7);

    /**
     * Default cell count, replaced by the password_length attribute when it is set.
     */
    private int mPasswordLength = 6;

    private int mCornerRadius = DensityUtils.dpToPixel(getContext(), 5);

    /**
     * Side of a cell in pixels; it is also the view height, and onMeasure recomputes it under an
     * exact width.
     */
    private int mCellLength = DensityUtils.dpToPixel(getContext(), 44);

    private int mCellLineColor = Color.parseColor("#CCCCCC");

    private int mCellLineStrokeWidth = 1;

    private String mCipherText = getContext().getString(R.string.settings_cipher_holder);

    /**
     * Character i is drawn for the digit in cell i, so the array needs at least mPasswordLength
     * entries.
     */
    private char[] CIPHER_TEXT_HOLDER;

    private int mTextSize = DensityUtils.dpToPixel(getContext(), 22);

    private int mTextCipherColor;

    private Paint mPaintForCipherHolder;

    private Paint mPaintForCell;

    /**
     * Always a SpannableStringBuilder, since delete, append, subSequence and getEditableText rely
     * on that type.
     */
    private CharSequence mPassword;


    /**
     * false draws dots; true draws characters from CIPHER_TEXT_HOLDER.
     */
    private boolean mDrawTextCipherHolder = false;

    /**
     * Position of a cipher character inside its cell, set in setCipherText from the first
     * character's text bounds.
     */
    private int offsetX;
    private int offsetY;

    private InputMethodManager mInputMethodManager;

    public PasswordView(Context context) {
        this(context, null);
    }

    public PasswordView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PasswordView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Only the cell count is read from XML; sizes and colours keep their defaults.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PasswordView);
        mPasswordLength = array.getInt(R.styleable.PasswordView_password_length, mPasswordLength);
        array.recycle();

        // Lets the view take focus on touch, so it can receive key events and soft-keyboard input.
        setFocusableInTouchMode(true);
        mTextCipherColor = Util.resolveColor(R.color.font_color_e52f17_red);
        mInputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        mPaintForCell = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintForCell.setColor(mCellLineColor);
        mPaintForCell.setStyle(Paint.Style.STROKE);
        mPaintForCell.setStrokeWidth(mCellLineStrokeWidth);

        mPaintForCipherHolder = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintForCipherHolder.setColor(Color.BLACK);
        mPaintForCipherHolder.setStyle(Paint.Style.FILL);

        // The resource text is loaded here, but mDrawTextCipherHolder stays false, so dots are
        // drawn until setCipherText or showTextCipher changes it.
        CIPHER_TEXT_HOLDER = mCipherText.toCharArray();

        GradientDrawable gradientDrawable = DrawableUtils.makeRoundDrawable(Color.WHITE, Color.parseColor("#CCCCCC"),
                1, mCornerRadius, AwesomeTextView.ViewGroupPosition.SOLO);
        ViewUtils.setBackgroundDrawable(this, gradientDrawable);

        mPassword = new SpannableStringBuilder("");

    }

    /**
     * Every cell uses offsets measured from the first character. Example: cell 132 px, glyph
     * bounds width 40, top -60, bottom 0. Then offsetX = (132-40)/2 = 46 and offsetY =
     * (132+60-0)/2 = 96, which centres the glyph because text is drawn from its baseline.
     */
    public void setCipherText(String cipherHolder) {
        mCipherText = cipherHolder;
        CIPHER_TEXT_HOLDER = cipherHolder.toCharArray();
        mDrawTextCipherHolder = true;

        Rect bound = new Rect();
        mPaintForCipherHolder.setTextSize(mTextSize);
        mPaintForCipherHolder.setColor(mTextCipherColor);
        mPaintForCipherHolder.getTextBounds(String.valueOf(CIPHER_TEXT_HOLDER[0]), 0, 1, bound);
        offsetX = (mCellLength - bound.width()) / 2;
        offsetY = (mCellLength - bound.top - bound.bottom) / 2;
        requestLayout();
    }

    /**
     * Switches between dots and cipher characters without changing the entered text.
     */
    public void showTextCipher(boolean showTextCipher) {
        mDrawTextCipherHolder = showTextCipher;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidth = 0;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        switch (widthMode) {
            case MeasureSpec.UNSPECIFIED:
            case MeasureSpec.AT_MOST:
                // One stroke per cell border. Example: 6 cells of 132 px with a 1 px stroke give
                // 6*132 + 7 = 799 px.
                measuredWidth = mCellLength * mPasswordLength + (mCellLineStrokeWidth * (mPasswordLength + 1)); //避免view 最右侧一半不可见
                break;
            case MeasureSpec.EXACTLY:   //使用传进来的 width
                measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
                // Cell size comes from the given width. Example: 799 px with 6 cells gives
                // (799-7)/6 = 132, and integer division drops any remainder.
                mCellLength = (measuredWidth - mCellLineStrokeWidth * (mPasswordLength + 1)) / mPasswordLength;
                break;
            default:
                break;
        }
        // Height is one cell length, so the cells are square.
        this.setMeasuredDimension(measuredWidth, mCellLength);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Starting one stroke in, each step moves one cell plus one stroke and draws a vertical
        // line. That gives mPasswordLength-1 inner dividers; the outer border comes from the
        // background drawable.
        canvas.translate(mCellLineStrokeWidth, 0);
        for (int i = 1; i < mPasswordLength; i++) {
            canvas.translate(mCellLength + mCellLineStrokeWidth, 0);
            canvas.drawLine(0, 0, 0, mCellLength, mPaintForCell);      //cell 中间线
        }
        canvas.restore();

        canvas.save();
        if (mPassword.length() != 0) {
            // Translations add up with no restore inside the loop, so each move is relative to the
            // previous cell. Text moves one stroke first, then a cell plus a stroke each time.
            // Dots move half a cell in both directions first, then a cell plus a stroke
            // horizontally.
            for (int i = 0; i < mPassword.length() && i < mPasswordLength; i++) {
                if (TextUtils.isEmpty(String.valueOf(mPassword.charAt(i)))) {
                    break;
                }
                if (mDrawTextCipherHolder) {
                    int offset = i == 0 ? mCellLineStrokeWidth : mCellLineStrokeWidth + mCellLength;
                    canvas.translate(offset, 0);
                    canvas.drawText(String.valueOf(CIPHER_TEXT_HOLDER[i]), offsetX, offsetY, mPaintForCipherHolder);
                } else {
                    float offsetX = i == 0 ? (float) (mCellLength / 2) : mCellLength + mCellLineStrokeWidth;
                    float offsetY = i == 0 ? mCellLength / 2 : 0;
                    canvas.translate(offsetX, offsetY);
                    canvas.drawCircle(0, 0, CIPHER_HOLDER_RADIUS, mPaintForCipherHolder);
                }
            }
            canvas.restore();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setPasswordListener(PasswordListener listener) {
        mPasswordListener = listener;
    }

    public String getPassword() {
        return mPassword.toString();
    }


    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Losing window focus hides the soft keyboard that was opened for this view.
        if (!hasWindowFocus) {
            //close the keyboard
            mInputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }

    private SimpleDisposableObserver<List<HelpInfo>> simpleDisposableObserver;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The subscription is kept so onDetachedFromWindow can dispose it when the view leaves the
        // window.
        simpleDisposableObserver = RetrofitManager.getInstance().getApiService().getHelpInfoList("gdmmParams", "PAY", "PASSWORD")
                .map(RxUtil.<List<HelpInfo>>transformerJson())
                .compose(RxUtil.<List<HelpInfo>>transformerRetryWhen())
                .subscribeWith(new SimpleDisposableObserver<List<HelpInfo>>() {
                    @Override
                    public void onNext(List<HelpInfo> helpInfos) {
                        super.onNext(helpInfos);
                        if (!ListUtils.isEmpty(helpInfos)) {
                            String result = helpInfos.get(0).getValue();
                            if (!TextUtils.isEmpty(result)) {
                                // Commas and spaces are stripped, and the value is used only if at
                                // least mPasswordLength characters remain, so every cell has a
                                // character.
                                result = result.replace(",","").replace(" ","");
                                if (!TextUtils.isEmpty(result) && result.length() >= mPasswordLength) {
                                    setCipherText(result);
                                }
                            }
                        }
                    }
                });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        simpleDisposableObserver.dispose();
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        //设置输入类型为数字
        outAttrs.inputType = EditorInfo.TYPE_CLASS_NUMBER;
        return new PasswordViewInputConnection(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        synchronized (this) {
            boolean handled = false;
            // Keys with any meta state skip editing but are still reported as handled.
            if (event.getMetaState() == 0) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Back returns false so the activity or system can still react to it.
                    return false;
                }
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (mPassword.length() == 0) {
                        // Delete on empty text is consumed without calling endBatchEdit or the
                        // listener.
                        return true;
                    } else {
                        mPassword = ((SpannableStringBuilder) mPassword).delete(mPassword.length() - 1, mPassword.length());
                    }
                }
                if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
                    if (mPassword.length() >= mPasswordLength) {
                        // Once all cells are full, extra digits are dropped.
                        return true;
                    }
                    // The digit is the key code minus KEYCODE_0, e.g. KEYCODE_7 becomes "7".
                    mPassword = ((SpannableStringBuilder) mPassword).append(String.valueOf(keyCode - KeyEvent.KEYCODE_0));
                }
                // Runs for every key without meta state that reaches here, even one that changed
                // nothing, so the listener is notified anyway.
                endBatchEdit();
            }
            handled = true;
            return handled;
        }
    }

    public void delete() {
        if (mPassword.length() != 0) {
            mPassword = ((SpannableStringBuilder) mPassword).delete(mPassword.length() - 1, mPassword.length());
            endBatchEdit();
        }
    }

    /**
     * The whole string is appended while at least one cell is free, so multi-character input can
     * run past the limit; endBatchEdit then cuts it back to mPasswordLength.
     */
    public void insert(String input) {
        if (mPassword.length() >= mPasswordLength) {
            return;
        }
        mPassword = ((SpannableStringBuilder) mPassword).append(input);
        endBatchEdit();
    }

    public Editable getEditableText() {
        return (Editable) mPassword;
    }

    public void beginBatchEdit() {

    }

    /**
     * Posted by endBatchEdit once every cell is filled; it passes the current text to
     * passwordComplete.
     */
    private final Runnable mCompleteRunnable = new Runnable() {
        @Override
        public void run() {
            mPasswordListener.passwordComplete(getPassword());
        }
    };

    /**
     * Example with 6 cells: the sixth digit triggers passwordChange("", true) and schedules
     * passwordComplete for 500 ms later. removeCallbacks first keeps only one completion pending
     * if the full length is reached again.
     */
    public void endBatchEdit() {
        if (mPassword.length() > mPasswordLength) {
            mPassword = mPassword.subSequence(0, mPasswordLength);
        }
        if (mPasswordListener != null) {
            // The first argument is always an empty string; only the completeness flag carries
            // information.
            mPasswordListener.passwordChange("", mPassword.length() == mPasswordLength ? true : false);
            if (mPassword.length() == mPasswordLength) {
                PasswordView.this.removeCallbacks(mCompleteRunnable);
                PasswordView.this.postDelayed(mCompleteRunnable, 500);
            }
        }
        invalidate();
    }

    /**
     * passwordChange fires on each edit with whether all cells are full; passwordComplete fires
     * with the full text after the delay.
     */
    public interface PasswordListener {

        void passwordChange(String changePassword, boolean completePassword);

        void passwordComplete(String completePassword);

    }

}
