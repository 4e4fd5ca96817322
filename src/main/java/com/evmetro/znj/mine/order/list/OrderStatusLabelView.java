/*
 * A text label that turns a numeric status into a string resource and a text color. The
 * one-argument form serves return statuses with red text throughout. The two-argument form maps
 * order statuses and sets green only for awaiting consumption.
 */
package com.evmetro.znj.mine.order.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evmetro.znj.R;
import com.evmetro.znj.util.Util;

@SuppressLint("AppCompatCustomView")
public class OrderStatusLabelView extends TextView {

    public OrderStatusLabelView(Context context) {
        super(context);
    }

    public OrderStatusLabelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderStatusLabelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 根据不同的订单状态显示相应的值
     *
     * @param status 订单状态
     */
    public void setStatus(int status) {
        // Color is red whatever the status. -1 shows canceled, 0 in review, 2 or 5 complete, and
        // any other value, such as 1 or 3, in progress.
        setTextColor(Util.resolveColor(R.color.font_color_e52f17_red));
        if (status == -1) {
            setText(R.string.canceled);
        } else if (status == 0) {
            setText(R.string.returngoods_inreview);
        } else if (status == 2 || status == 5) {
            setText(R.string.returngoods_complete);
        } else {
            setText(R.string.returngoods_going);
        }
    }

    /**
     * 根据不同的订单状态显示相应的值
     *
     * @param orderStatus 订单状态
     * @param goodsType 商品类型
     */
    public void setStatus(int orderStatus, int goodsType) {
        // These defaults cover any status not listed below, so for example 99 shows trade complete
        // in red.
        int textId = R.string.user_order_trade_complete;
        int colorId = R.color.font_color_e52f17_red;
        switch (orderStatus) {
            case 0:
            case 31:
            case 32:
                // 交易成功
                textId = R.string.user_order_trade_complete;
                colorId = R.color.font_color_e52f17_red;
                break;
            case 1:
            case 20:
            case 21:
            case 22:
                // 取消
                textId = R.string.user_order_canceled;
                colorId = R.color.font_color_e52f17_red;
                break;
            case 10:
                // 待发货
                textId = R.string.user_order_wait_delivery;
                colorId = R.color.font_color_e52f17_red;
                break;
            case 11:
                // 待收货
                textId = R.string.mine_prepared_receive_goods;
                colorId = R.color.font_color_e52f17_red;
                break;
            case 12:
                // 待消费
                textId = R.string.user_order_wait_consumption;
                // 12 is the only status given green text.
                colorId = R.color.font_color_99cc33_green;
                break;
            case 19:
                textId = R.string.vouchers_deprecated;
                colorId = R.color.font_color_e52f17_red;
                break;
            case 30:
                // 交易成功
                textId = R.string.user_order_trade_complete;
                colorId = R.color.font_color_e52f17_red;
                break;
            default:
                break;
        }

        // Text and color are both applied once, after the switch has settled them.
        setText(textId);
        setTextColor(Util.resolveColor(colorId));
    }
}
