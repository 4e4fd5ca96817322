/*
 * Builds one filled path for a speech bubble and draws it. The Builder collects sizes, colour and
 * arrow placement; the private constructor copies them and calls buildPath once. buildPath shrinks
 * the rect by the arrow height on the arrow's side to get the rounded body, then adds a triangle
 * from the body edge out to the rect edge. The geometry is fixed after construction: draw only
 * paints the stored path, while alpha and colour filter change the shared Paint. A new size means
 * building a new drawable.
 */
package com.evmetro.lib.widget.bubble;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A speech bubble: a rounded rectangle with a triangular arrow on one side, filled with one
 * colour. The bubble fills the given rect, arrow included.
 */
public class BubbleDrawable extends Drawable {

    public enum ArrowLocation {
        LEFT, RIGHT, TOP, BOTTOM;

        /**
         * Maps an int to a location by ordinal: 0 LEFT, 1 RIGHT, 2 TOP, 3 BOTTOM; anything else,
         * such as -1 or 7, falls back to TOP.
         */
        static ArrowLocation mapIntToValue(int value) {
            ArrowLocation[] values = values();
            return value >= 0 && value < values.length ? values[value] : TOP;
        }
    }

    /**
     * How the bubble is filled; COLOR fills it with the bubble colour.
     */
    public enum BubbleType {
        COLOR
    }

    private final RectF mRect;
    private final float mArrowWidth;
    private final float mAngle;
    private final float mArrowHeight;
    private final float mArrowPosition;
    private final boolean mArrowCenter;
    private final ArrowLocation mArrowLocation;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    private BubbleDrawable(Builder builder) {
        // A null rect gives an empty one, so the path collapses and the intrinsic size is 0 by 0.
        mRect = builder.rect != null ? builder.rect : new RectF();
        mArrowWidth = builder.arrowWidth;
        mAngle = builder.angle;
        mArrowHeight = builder.arrowHeight;
        mArrowPosition = builder.arrowPosition;
        mArrowCenter = builder.arrowCenter;
        mArrowLocation = builder.arrowLocation;
        // The paint keeps its default fill style, so the whole path is painted in the bubble
        // colour.
        mPaint.setColor(builder.bubbleColor);
        buildPath();
    }

    /**
     * The arrow starts arrowPosition from the left (top/bottom arrow) or from the top (left/right
     * arrow) of the rect, or is centred on that side.
     */
    private float arrowStart(float sideLength) {
        // Example: a 100-wide side and a 12-wide arrow, centred, give start 44, so the tip lands
        // at 50, the middle of the side.
        return mArrowCenter ? (sideLength - mArrowWidth) / 2f : mArrowPosition;
    }

    private void buildPath() {
        // The body is the rect less the arrow's height on the arrow side: a 100×40 rect with a 6px
        // TOP arrow gives a body from y=6 to y=40.
        RectF body = new RectF(mRect);
        switch (mArrowLocation) {
            case LEFT:
                body.left += mArrowHeight;
                break;
            case RIGHT:
                body.right -= mArrowHeight;
                break;
            case TOP:
                body.top += mArrowHeight;
                break;
            case BOTTOM:
                body.bottom -= mArrowHeight;
                break;
        }
        mPath.reset();
        // The corner radius is used for both x and y, so the corners are circular arcs.
        mPath.addRoundRect(body, mAngle, mAngle, Path.Direction.CW);

        // The triangle's base lies on the body edge and its tip on the rect edge, arrowHeight
        // away, halfway along the base.
        Path arrow = new Path();
        switch (mArrowLocation) {
            case TOP: {
                float start = mRect.left + arrowStart(mRect.width());
                arrow.moveTo(start, body.top);
                arrow.lineTo(start + mArrowWidth / 2f, mRect.top);
                arrow.lineTo(start + mArrowWidth, body.top);
                break;
            }
            case BOTTOM: {
                float start = mRect.left + arrowStart(mRect.width());
                arrow.moveTo(start, body.bottom);
                arrow.lineTo(start + mArrowWidth / 2f, mRect.bottom);
                arrow.lineTo(start + mArrowWidth, body.bottom);
                break;
            }
            case LEFT: {
                float start = mRect.top + arrowStart(mRect.height());
                arrow.moveTo(body.left, start);
                arrow.lineTo(mRect.left, start + mArrowWidth / 2f);
                arrow.lineTo(body.left, start + mArrowWidth);
                break;
            }
            case RIGHT: {
                float start = mRect.top + arrowStart(mRect.height());
                arrow.moveTo(body.right, start);
                arrow.lineTo(mRect.right, start + mArrowWidth / 2f);
                arrow.lineTo(body.right, start + mArrowWidth);
                break;
            }
        }
        // Closing the triangle and adding it to the same path lets one drawPath fill body and
        // arrow together.
        arrow.close();
        mPath.addPath(arrow);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawPath(mPath, mPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        // The intrinsic size is the whole rect, arrow included, truncated to int.
        return (int) mRect.width();
    }

    @Override
    public int getIntrinsicHeight() {
        return (int) mRect.height();
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the rounded corners and the area beside the arrow stay
        // unpainted.
        return PixelFormat.TRANSLUCENT;
    }

    public static class Builder {
        private RectF rect;
        private float arrowWidth;
        private float angle;
        private float arrowHeight;
        private float arrowPosition;
        private int bubbleColor;
        private boolean arrowCenter;
        /**
         * Unless set, the arrow is on the LEFT and every size, the colour and centring are 0 or
         * false; a colour of 0 is fully transparent.
         */
        private ArrowLocation arrowLocation = ArrowLocation.LEFT;
        private BubbleType bubbleType = BubbleType.COLOR;

        /**
         * The area the bubble fills, arrow included.
         */
        public Builder rect(RectF rect) {
            this.rect = rect;
            return this;
        }

        /**
         * Width of the arrow's base.
         */
        public Builder arrowWidth(float arrowWidth) {
            this.arrowWidth = arrowWidth;
            return this;
        }

        /**
         * Corner radius of the body.
         */
        public Builder angle(float angle) {
            this.angle = angle;
            return this;
        }

        /**
         * How far the arrow sticks out of the body.
         */
        public Builder arrowHeight(float arrowHeight) {
            this.arrowHeight = arrowHeight;
            return this;
        }

        /**
         * Offset of the arrow's base along its side; ignored when the arrow is centred.
         */
        public Builder arrowPosition(float arrowPosition) {
            this.arrowPosition = arrowPosition;
            return this;
        }

        public Builder bubbleColor(int bubbleColor) {
            this.bubbleColor = bubbleColor;
            return this;
        }

        public Builder bubbleType(BubbleType bubbleType) {
            this.bubbleType = bubbleType;
            return this;
        }

        public Builder arrowLocation(ArrowLocation arrowLocation) {
            this.arrowLocation = arrowLocation;
            return this;
        }

        public Builder arrowCenter(boolean arrowCenter) {
            this.arrowCenter = arrowCenter;
            return this;
        }

        /**
         * Each call makes a new drawable from the current values, so one builder can produce
         * several.
         */
        public BubbleDrawable build() {
            return new BubbleDrawable(this);
        }
    }
}
