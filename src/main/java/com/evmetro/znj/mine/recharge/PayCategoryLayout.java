/*
 * Vertical list of payment choices built from PaymentInfo items, each row inflated from
 * layout_recharge with a name, an optional logo and a checkbox image. Tapping a row's checkbox
 * stores that payment's id and calls resetCheckBox with the row's position, which redraws every
 * checkbox so only that row shows as selected. Callers read the choice through getPaymentId, so
 * setData must have filled the rows before any choice exists.
 */
package com.evmetro.znj.mine.recharge;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmetro.lib.utils.DrawableUtils;
import com.evmetro.lib.utils.ListUtils;
import com.evmetro.znj.R;
import com.evmetro.znj.util.Payments;
import com.evmetro.znj.util.Util;

import java.util.List;

public class PayCategoryLayout extends LinearLayout {

    /**
     * Stays -1 until a checkbox is tapped, so getPaymentId returns -1 when nothing has been
     * chosen.
     */
    private int checkedPaymentId = -1;

    public PayCategoryLayout(Context context) {
        this(context, null);
    }

    public PayCategoryLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PayCategoryLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Every child must hold a recharge_checkbox view, which holds for rows added by setData. An
     * index outside 0 to count-1, such as -1, leaves every row showing the normal image.
     */
    public void resetCheckBox(int index) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            ImageView checkBox = getChildAt(i).findViewById(R.id.recharge_checkbox);
            checkBox.setImageResource(i == index ? R.drawable.icon_checkbox_selected : R.drawable.icon_checkbox_normal);
        }
    }

    public void setData(List<PaymentInfo> paymentInfos) {
        // A null or empty list returns before removeAllViews, so the rows already shown and the
        // stored id stay as they were.
        if (ListUtils.isEmpty(paymentInfos)) {
            return;
        }
        removeAllViews();
        for (int i = 0; i < paymentInfos.size(); i++) {
            final PaymentInfo paymentInfo = paymentInfos.get(i);
            // Final copy of the position for the click listener; tapping the third row passes 2 to
            // resetCheckBox.
            final int index = i;
            View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_recharge, null);
            ImageView mLogo = view.findViewById(R.id.recharge_pay_logo);
            TextView mPayname = view.findViewById(R.id.recharge_pay_name);
            ImageView mCheckbox = view.findViewById(R.id.recharge_checkbox);
            mPayname.setText(paymentInfo.getPayName());
            Payments payments = Payments.getInstance(paymentInfo.getPayId());
            // The lookup can return null, and then the logo keeps whatever image the row layout
            // gives it.
            if (payments != null) {
                mLogo.setImageResource(payments.getDrawableId());
            }
            mCheckbox.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkedPaymentId = paymentInfo.getPayId();
                    resetCheckBox(index);
                }
            });
            // Each row is dp_50 tall.
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, Util.getDimensionPixelSize(R.dimen.dp_50)));
        }
        // The divider is built and set only after all rows are added; it uses dp_59 in pixels and
        // the divide_eeeeee colour.
        int padding = Util.getDimensionPixelSize(R.dimen.dp_59);
        int color = Util.resolveColor(R.color.divide_eeeeee);
        setDividerDrawable(DrawableUtils.makeDividerHorizontal(2, padding, 0, color));
    }

    public int getPaymentId() {
        return checkedPaymentId;
    }
}
