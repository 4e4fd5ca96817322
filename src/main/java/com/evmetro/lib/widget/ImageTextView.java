/*
 * Draws an image centred horizontally above one line of text. It can add a rounded count badge
 * pinned to the image's top-right corner and a small drawable after the text. The constructor
 * reads the styled attributes and sizes the badge font once. onMeasure derives the badge size and
 * the badge text offset, onSizeChanged positions the image, text and right drawable from those
 * badge sizes, and onDraw paints from the cached positions. Every element is shifted down by half
 * the badge height so the part of the badge that rises above the image stays inside the view.
 */
package com.evmetro.lib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.evmetro.lib.R;
import com.evmetro.lib.utils.DensityUtils;

/**
 * 上图下文显示的view
 */
public class ImageTextView extends View {
    /**
     * Badge border thickness in pixels, used only when mShowBorder is true, where it adds twice
     * this value to the badge height.
     */
    private final int BORDER_WIDTH = 3;

    private final Paint mPaint;
    private Drawable mDrawable;

    private int mImageWidth;
    private int mImageHeight;
    private int mImageTextSpacing = 10;
    private String mText;
    private int mTextSize = 12;
    private int mTextColor = 0xFF000000;

    private float offsetX;
    private float offsetY;
    private final Paint.FontMetrics metrics;
    private int mWidth;

    //number
    private int mRadius = 0;
    private int mBadgeHeight;
    private int mBadgeWidth;
    private int mNumber = 0;
    private String mTextBadge;
    private static final float MIN_TEXT_SIZE = 6;
    private Paint mPaintBadge;
    private Rect textBound;
    private int offsetXBadge;
    private int offsetYBadge;
    private boolean mShowBorder = true;
    private int mBorderColor = 0xffffffff;
    private int mContentColor = 0xffff0000;
    private boolean mShowBadge = false;

    /**
     * Gap in pixels between the text and the right drawable; getContext() already works here
     * because field initializers run after the super constructor.
     */
    private int mDrawablePadding = DensityUtils.dpToPixel(getContext(), 3);
    private Drawable mDrawableRight;
    private float mDrawableRightWidth = DensityUtils.dpToPixel(getContext(), 7);
    
    public ImageTextView(Context context) {
        this(context, null);
    }

    public ImageTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Unset attributes fall back to the second argument, so text size and colour keep their
        // field defaults, while image size and spacing fall back to zero.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.IMAGE_TEXT_VIEW_ATTRS, defStyleAttr, 0);
        mDrawable = typedArray.getDrawable(R.styleable.IMAGE_TEXT_VIEW_ATTRS_src);
        mImageWidth = typedArray.getDimensionPixelSize(R.styleable.IMAGE_TEXT_VIEW_ATTRS_image_width, 0);
        mImageHeight = typedArray.getDimensionPixelSize(R.styleable.IMAGE_TEXT_VIEW_ATTRS_image_height, 0);
        mImageTextSpacing = typedArray.getDimensionPixelSize(R.styleable.IMAGE_TEXT_VIEW_ATTRS_image_text_spacing, 0);
        mText = typedArray.getString(R.styleable.IMAGE_TEXT_VIEW_ATTRS_text);
        // A missing text becomes "" because onSizeChanged calls mText.length().
        if (mText == null) {
            mText = "";
        }
        mTextSize = typedArray.getDimensionPixelSize(R.styleable.IMAGE_TEXT_VIEW_ATTRS_text_size, mTextSize);
        mTextColor = typedArray.getColor(R.styleable.IMAGE_TEXT_VIEW_ATTRS_text_color, mTextColor);
        mRadius = typedArray.getDimensionPixelSize(R.styleable.IMAGE_TEXT_VIEW_ATTRS_badge_radius, mRadius);
        mShowBorder = typedArray.getBoolean(R.styleable.IMAGE_TEXT_VIEW_ATTRS_show_border, true);
        mShowBadge = typedArray.getBoolean(R.styleable.IMAGE_TEXT_VIEW_ATTRS_show_badge, false);
        mNumber = typedArray.getInt(R.styleable.IMAGE_TEXT_VIEW_ATTRS_badge_number, 0);
        mDrawableRight = typedArray.getDrawable(R.styleable.IMAGE_TEXT_VIEW_ATTRS_drawable_right);
        typedArray.recycle();

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(mTextColor);
        mPaint.setTextSize(mTextSize);
        // Metrics are taken once from the initial text size; onMeasure uses their ascent and
        // descent as the text line height.
        metrics = mPaint.getFontMetrics();

        //number
        mPaintBadge = new Paint();
        mPaintBadge.setAntiAlias(true);
        mPaintBadge.setTextSize(MIN_TEXT_SIZE);

        // Must run after mRadius is read, and creates textBound, which onMeasure and setNumber
        // reuse as a scratch rect.
        computeTextSize();
   }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The badge height is the diameter plus the border on both sides, and its width grows with
        // the digit count: one digit gives a circle, two digits add one radius and "99+" adds one
        // and a half radii. For example, radius 8 with a border gives height 22, and number 42
        // gives width 30.
        mBadgeHeight = mRadius * 2 + (mShowBorder ? BORDER_WIDTH * 2 : 0);
        if (mNumber > 99) {
            mBadgeWidth = mBadgeHeight + mRadius * 3 / 2;
        } else if (mNumber > 9) {
            mBadgeWidth = mBadgeHeight + mRadius;
        } else {
            mBadgeWidth = mBadgeHeight;
        }
        getTextDrawingOffset(textBound);

        // Only an unspecified width adds horizontal padding to the spec size; the height ignores
        // its spec entirely.
        int realWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? getPaddingLeft() + getPaddingRight() + MeasureSpec.getSize(widthMeasureSpec)
                : MeasureSpec.getSize(widthMeasureSpec);
        // The height stacks the vertical padding, image height, spacing and text line height, then
        // adds half the badge height for the part of the badge that sits above the image.
        int realHeight = (int) (getPaddingTop() + getPaddingBottom() + mImageHeight + mImageTextSpacing + metrics.descent - metrics.ascent);
        realHeight = realHeight + mBadgeHeight / 2;
        setMeasuredDimension(realWidth, realHeight);
    }

    //number 计算显示的文字
    private void getNumberText() {
        // Above 99 shows "99+", and zero or negative shows an empty badge.
        if (mNumber > 99) {
            mTextBadge = "99+";
        }else if (mNumber>0){
            mTextBadge = String.valueOf(mNumber);
        }else {
            mTextBadge = "";
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = getMeasuredWidth();
        if (mDrawable != null) {
            // Left = (width + padLeft − padRight − imageWidth) / 2 centres the image in the
            // content area: width 200, left padding 20 and image 40 give 90..130, centred on 110
            // within 20..200.
            mDrawable.setBounds((mWidth + getPaddingLeft() - getPaddingRight() - mImageWidth) / 2, getPaddingTop()+mBadgeHeight/2
                    , (mWidth + getPaddingLeft() - getPaddingRight() + mImageWidth) / 2, getPaddingTop() + mImageHeight+mBadgeHeight/2);
        }
        Rect bound = new Rect();
        mPaint.getTextBounds(mText, 0, mText.length(), bound);
        offsetX = (mWidth + getPaddingLeft() - getPaddingRight() - bound.width()) / 2;
        // bound.top is negative for glyphs above the baseline, so subtracting it puts the top of
        // the glyphs just below the spacing; onDraw then adds the half-badge shift.
        offsetY = getPaddingTop() + mImageHeight + mImageTextSpacing - bound.top;
        if(mDrawableRight != null) {
            // Placed mDrawablePadding after the text, mDrawableRightWidth wide and as tall as the
            // text bounds.
            mDrawableRight.setBounds(((int) offsetX) + bound.width() + mDrawablePadding, getPaddingTop() + mImageHeight + mBadgeHeight / 2 + mImageTextSpacing,
                    ((int) (offsetX + bound.width() + mDrawablePadding + mDrawableRightWidth)), getPaddingTop() + mImageHeight + mBadgeHeight / 2 + mImageTextSpacing + bound.height());
        }
    }


    /**
     * Needs mBadgeWidth and mBadgeHeight already set. It refreshes the badge string and offsets it
     * so its bounds' centre lands on the badge centre.
     */
    private void getTextDrawingOffset(Rect bound){
        getNumberText();
        mPaintBadge.getTextBounds(mTextBadge, 0, mTextBadge.length(), bound);
        offsetXBadge = (int) (mBadgeWidth/2-bound.exactCenterX());
        offsetYBadge = (int) (mBadgeHeight /2-bound.exactCenterY());
    }

    /**
     * Grows the badge font one unit at a time until the bounds of "9" exceed radius − 4 wide or
     * 2·radius − 2 high, then steps back one size. With radius 0 the loop never runs, and the size
     * ends one below MIN_TEXT_SIZE.
     */
    private void computeTextSize() {
        float textSize = MIN_TEXT_SIZE;
        float maxHeight = mRadius * 2 - 2;
        float maxWidth = mRadius - 4;
        textBound = new Rect();
        String text = "9";
        mPaintBadge.getTextBounds(text, 0, text.length(), textBound);
        int width = textBound.width();
        int height = textBound.height();
        while (width<=maxWidth&&height<=maxHeight) {
            textSize++;
            mPaintBadge.setTextSize(textSize);
            mPaintBadge.getTextBounds(text, 0, text.length(), textBound);
            width = textBound.width();
            height = textBound.height();
        }
        textSize--;
        mPaintBadge.setTextSize(textSize);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDrawable != null) {
            mDrawable.draw(canvas);
        }
        //number
        if(mShowBadge) {
            // The badge's origin is one radius, plus the border when shown, left of the image's
            // right edge and above its top. The outer shape is the border, and the inner one is
            // inset by the border and filled with the content colour.
            Rect rect = mDrawable.getBounds();//image的bounds
            if (mShowBorder) {
                mPaintBadge.setColor(mBorderColor);
                canvas.drawRoundRect(new RectF(rect.right -mRadius-BORDER_WIDTH,rect.top-mRadius-BORDER_WIDTH , rect.right -mRadius-BORDER_WIDTH+ mBadgeWidth, rect.top-mRadius-BORDER_WIDTH + mBadgeHeight), mRadius+BORDER_WIDTH, mRadius+BORDER_WIDTH, mPaintBadge);
                mPaintBadge.setColor(mContentColor);
                canvas.drawRoundRect(new RectF(rect.right-mRadius, rect.top-mRadius, rect.right - (BORDER_WIDTH * 2)-mRadius + mBadgeWidth, rect.top - (BORDER_WIDTH * 2)-mRadius + mBadgeHeight), mRadius, mRadius, mPaintBadge);
            } else {
                mPaintBadge.setColor(mContentColor);
                canvas.drawRoundRect(new RectF(rect.right-mRadius,rect.top-mRadius, rect.right -mRadius+ mBadgeWidth, rect.top-mRadius + mBadgeHeight), mRadius,mRadius, mPaintBadge);
            }
            mPaintBadge.setColor(mBorderColor);
            // The digits use the border colour and the same origin as the outer shape.
            canvas.drawText(mTextBadge, offsetXBadge + rect.right-mRadius-(mShowBorder?BORDER_WIDTH:0), offsetYBadge + rect.top-mRadius-(mShowBorder?BORDER_WIDTH:0), mPaintBadge);
        }
        // The baseline gets the same half-badge shift that onSizeChanged gives the image bounds.
        canvas.drawText(mText, offsetX, offsetY+mBadgeHeight/2, mPaint);

        if(mDrawableRight != null) {
            mDrawableRight.draw(canvas);
        }
    }

    /**
     * 设置图片
     */
    public void setImageResource(@DrawableRes int resId) {
        // keep the laid-out position for the new drawable
        Rect oldBounds = mDrawable != null ? mDrawable.getBounds() : null;
        // Context.getDrawable needs API 21; older versions use Resources.getDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mDrawable = getContext().getDrawable(resId);
        } else {
            mDrawable = getResources().getDrawable(resId);
        }
        // With no earlier drawable, the new one is not positioned here and gets bounds only at the
        // next onSizeChanged.
        if (oldBounds != null && mDrawable != null) {
            mDrawable.setBounds(oldBounds);
        }
        invalidate();
    }

    /**
     * 设置文本
     */
    public void setText(String text) {
        this.mText = text;
        // Calls onSizeChanged directly to recompute the text offset and right-drawable bounds,
        // which depend on the text bounds; requestLayout then remeasures.
        onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
        requestLayout();
        invalidate();
    }

    public void showBadge(boolean show){
        // Redraws only when the flag actually changes.
        if(show != mShowBadge){
            mShowBadge = show;
            invalidate();
        }
    }

    public void setNumber(int number) {
        this.mNumber = number;
        // The badge string and offset update at once, and requestLayout lets onMeasure resize the
        // badge for the new digit count.
        getTextDrawingOffset(textBound);
        requestLayout();
    }
}
