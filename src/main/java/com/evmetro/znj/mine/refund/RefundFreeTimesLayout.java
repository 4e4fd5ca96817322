/*
 * Builds one styled line of text from the refund limits. setText clears earlier pieces, optionally
 * adds an end date with its label, then places the free-refund count between two labels and
 * redraws. Plain strings become red pieces and string resources become gray ones, both in the
 * small font.
 */
package com.evmetro.znj.mine.refund;

import android.content.Context;
import android.support.annotation.StringRes;
import android.util.AttributeSet;

import com.evmetro.lib.utils.TimeUtils;
import com.evmetro.lib.widget.textview.BabushkaText;
import com.evmetro.znj.R;
import com.evmetro.znj.util.Util;

public class RefundFreeTimesLayout extends BabushkaText {

    public RefundFreeTimesLayout(Context context) {
        super(context);
    }

    public RefundFreeTimesLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefundFreeTimesLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setText(int endTime, int freeTimes) {
        reset();

        // A zero or negative endTime skips the date, so only the three count pieces are shown.
        if (endTime > 0) {
            String endDate = TimeUtils.converToDateStr(endTime, Util.getString(R.string.refund_free_end_date));
            addPiece(createPiece(endDate));
            addPiece(createPiece(R.string.refund_free_end_time));
        }
        addPiece(createPiece(R.string.refund_free_refund_label_1));
        addPiece(createPiece(String.valueOf(freeTimes)));
        addPiece(createPiece(R.string.refund_free_refund_label_2));

        // Applies the pieces added since reset() to the text.
        display();
    }

    public BabushkaText.Piece createPiece(String text) {
        return Util.createPiece(text, R.color.font_color_e52f17_red, R.dimen.font_size_small);
    }

    public BabushkaText.Piece createPiece(@StringRes int resId) {
        return Util.createPiece(Util.getString(resId), R.color.font_color_999999_gray, R.dimen.font_size_small);
    }
}
