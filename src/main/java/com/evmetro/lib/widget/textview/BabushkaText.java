package com.evmetro.lib.widget.textview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ReplacementSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A TextView whose text is made of pieces, each with its own colour, size and background. Add
 * pieces with {@link #addPiece(Piece)} and show them with {@link #display()}; {@link #reset()}
 * clears them.
 */
@SuppressLint("AppCompatCustomView")
public class BabushkaText extends TextView {

    private final List<Piece> mPieces = new ArrayList<>();

    public BabushkaText(Context context) {
        super(context);
    }

    public BabushkaText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BabushkaText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Adds a piece after the others. It shows at the next {@link #display()}.
     */
    public void addPiece(Piece piece) {
        mPieces.add(piece);
    }

    /**
     * Removes all pieces and the text.
     */
    public void reset() {
        mPieces.clear();
        setText("");
    }

    /**
     * Shows the pieces in the order added. A piece without a colour or size takes this view's.
     */
    public void display() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (Piece piece : mPieces) {
            int start = builder.length();
            builder.append(piece.text);
            int end = builder.length();
            if (start == end) {
                continue;
            }
            int textSize = piece.textSize > 0 ? piece.textSize : (int) getTextSize();
            int textColor = piece.hasTextColor ? piece.textColor : getCurrentTextColor();
            if (piece.hasBackgroundColor && piece.corner > 0) {
                // A rounded background draws its own text, so size and colour go into the span.
                builder.setSpan(new RoundedBackgroundSpan(piece.backgroundColor, textColor, textSize, piece.corner),
                        start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                continue;
            }
            builder.setSpan(new AbsoluteSizeSpan(textSize), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(textColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (piece.hasBackgroundColor) {
                builder.setSpan(new BackgroundColorSpan(piece.backgroundColor), start, end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        setText(builder);
    }

    /**
     * One run of text with its own style.
     */
    public static class Piece {
        private final String text;
        private final int textColor;
        private final boolean hasTextColor;
        private final int textSize;
        private final int backgroundColor;
        private final boolean hasBackgroundColor;
        private final int corner;

        private Piece(Builder builder) {
            text = builder.text == null ? "" : builder.text;
            textColor = builder.textColor;
            hasTextColor = builder.hasTextColor;
            textSize = builder.textSize;
            backgroundColor = builder.backgroundColor;
            hasBackgroundColor = builder.hasBackgroundColor;
            corner = builder.corner;
        }

        public static class Builder {
            private final String text;
            private int textColor;
            private boolean hasTextColor;
            private int textSize;
            private int backgroundColor;
            private boolean hasBackgroundColor;
            private int corner;

            public Builder(String text) {
                this.text = text;
            }

            /**
             * @param textColor ARGB colour
             */
            public Builder textColor(int textColor) {
                this.textColor = textColor;
                this.hasTextColor = true;
                return this;
            }

            /**
             * @param textSize size in pixels
             */
            public Builder textSize(int textSize) {
                this.textSize = textSize;
                return this;
            }

            /**
             * @param backgroundColor ARGB colour behind this piece
             */
            public Builder backgroundColor(int backgroundColor) {
                this.backgroundColor = backgroundColor;
                this.hasBackgroundColor = true;
                return this;
            }

            /**
             * @param corner corner radius in pixels of the background; 0 gives a plain rectangle
             */
            public Builder corner(int corner) {
                this.corner = corner;
                return this;
            }

            public Piece build() {
                return new Piece(this);
            }
        }
    }

    /**
     * Draws its text on a rounded rectangle, padded left and right by the corner radius.
     */
    private static final class RoundedBackgroundSpan extends ReplacementSpan {
        private final int mBackgroundColor;
        private final int mTextColor;
        private final int mTextSize;
        private final int mCorner;
        private final RectF mRect = new RectF();

        RoundedBackgroundSpan(int backgroundColor, int textColor, int textSize, int corner) {
            mBackgroundColor = backgroundColor;
            mTextColor = textColor;
            mTextSize = textSize;
            mCorner = corner;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            float oldSize = paint.getTextSize();
            paint.setTextSize(mTextSize);
            int width = Math.round(paint.measureText(text, start, end)) + 2 * mCorner;
            if (fm != null) {
                paint.getFontMetricsInt(fm);
            }
            paint.setTextSize(oldSize);
            return width;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                         int bottom, Paint paint) {
            float oldSize = paint.getTextSize();
            int oldColor = paint.getColor();
            paint.setTextSize(mTextSize);
            Paint.FontMetrics metrics = paint.getFontMetrics();
            float width = paint.measureText(text, start, end) + 2 * mCorner;
            mRect.set(x, y + metrics.ascent, x + width, y + metrics.descent);
            paint.setColor(mBackgroundColor);
            canvas.drawRoundRect(mRect, mCorner, mCorner, paint);
            paint.setColor(mTextColor);
            canvas.drawText(text, start, end, x + mCorner, y, paint);
            paint.setTextSize(oldSize);
            paint.setColor(oldColor);
        }
    }
}
