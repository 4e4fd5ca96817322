/*
 * Builds its whole row in code: a square picture on the left and a column of name, quantity and
 * total that takes the remaining width. setData fills the texts from an OrderItem and sets a click
 * that passes the goods id to the goods page. A null item leaves the row as it was.
 */
package com.evmetro.znj.mine.order.detail;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmetro.lib.utils.DensityUtils;
import com.evmetro.znj.R;
import com.evmetro.znj.mine.order.OrderItem;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.Tool;
import com.evmetro.znj.util.Util;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * A goods item of a paid voucher order that carries no voucher cards: its picture, name,
 * quantity and total. Tapping it opens the goods page.
 */
public class OrderNOVoucherLayout extends LinearLayout {
    private final SimpleDraweeView mThumbnail;
    private final TextView mGoodsName;
    private final TextView mTotalNum;
    private final TextView mTotalFee;

    public OrderNOVoucherLayout(Context context) {
        this(context, null);
    }

    public OrderNOVoucherLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 15 dp at the sides and half of it at the top and bottom; if dpToPixel gives 45 px, the
        // top and bottom get 22 because the halving rounds down.
        int padding = DensityUtils.dpToPixel(context, 15);
        setPadding(padding, padding / 2, padding, padding / 2);

        // A 60 dp square for the picture.
        int imageSize = DensityUtils.dpToPixel(context, 60);
        mThumbnail = new SimpleDraweeView(context);
        addView(mThumbnail, new LayoutParams(imageSize, imageSize));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        // Left padding only, to keep the texts apart from the picture.
        texts.setPadding(padding, 0, 0, 0);
        mGoodsName = new TextView(context);
        mGoodsName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mGoodsName.setTextColor(Util.resolveColor(R.color.color_333333_gray));
        // Long goods names stop at two lines.
        mGoodsName.setMaxLines(2);
        texts.addView(mGoodsName);
        mTotalNum = new TextView(context);
        mTotalNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mTotalNum.setTextColor(Util.resolveColor(R.color.font_color_999999_gray));
        texts.addView(mTotalNum);
        mTotalFee = new TextView(context);
        mTotalFee.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mTotalFee.setTextColor(Util.resolveColor(R.color.color_333333_gray));
        texts.addView(mTotalFee);
        // Width 0 with weight 1 gives the column all the width the picture leaves free.
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setData(final OrderItem orderItem) {
        if (orderItem == null) {
            return;
        }
        mThumbnail.setImageURI(orderItem.getThumbnail());
        mGoodsName.setText(orderItem.getGoodsName());
        // For example, a quantity of 3 shows as x3.
        mTotalNum.setText("x" + orderItem.getNum());
        // The total is the unit price times the quantity, formatted by Tool.getString and placed
        // after the currency sign; a price of 12.5 with quantity 2 gives 25 before formatting.
        mTotalFee.setText(getResources().getString(R.string.rmb)
                + Tool.getString(orderItem.getProductPrice() * orderItem.getNum()));
        // Each call sets a new listener that replaces the old one, so a reused row opens the item
        // it shows now.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Only the goods id is passed to the goods page.
                bundle.putInt("intent_key_goods_id", orderItem.getGoodsId());
                NavigationUtil.toProductDetail(getContext(), bundle);
            }
        });
    }
}
