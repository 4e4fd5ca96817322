/*
 * Reads the order id from the intent and finds every view, then has an OrderDetailPresenter load
 * the order. showContent fills the fields from the order it receives and sets up the call row. The
 * shop's phone string is split into numbers. The row is hidden when no number remains; otherwise a
 * tap hands the list to the presenter's toTell. The presenter's subscriptions are dropped in
 * onDestroy.
 */
package com.evmetro.znj.mine.order.detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evmetro.lib.utils.TimeUtils;
import com.evmetro.lib.view.MoneyTextView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.mine.order.OrderDetailInfo;
import com.evmetro.znj.mine.order.detail.presenter.OrderDetailContract;
import com.evmetro.znj.mine.order.detail.presenter.OrderDetailPresenter;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * The detail of a scan-pay order (order type 11), by the id in "intent_key_order_id": the shop
 * paid, the amount, the order number, payment way and time and the payer's phone. Tapping the
 * shop's phone row offers the shop's numbers to call.
 */
public class OrderDetailQRCodeActivity extends BaseActivity<OrderDetailContract.Presenter>
        implements OrderDetailContract.View {
    private SimpleDraweeView mShopLogo;
    private TextView mShopName;
    private MoneyTextView mPayAmount;
    private TextView mOrderNo;
    private TextView mPayCategory;
    private TextView mPayTime;
    private TextView mPhone;
    private View mCallShop;

    private OrderDetailContract.Presenter mPresenter;
    /**
     * 0 when the intent carries no order id extra.
     */
    private int orderId;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_order_detail_qrcode);
    }

    @Override
    protected void parserIntent() {
        super.parserIntent();
        orderId = getIntent().getIntExtra("intent_key_order_id", 0);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToolbarActionbar toolbar = (ToolbarActionbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.mine_order_detail_title);
        mShopLogo = (SimpleDraweeView) findViewById(R.id.shop_logo);
        mShopName = (TextView) findViewById(R.id.shop_name);
        mPayAmount = (MoneyTextView) findViewById(R.id.pay_amount);
        mOrderNo = (TextView) findViewById(R.id.order_detail_no);
        mPayCategory = (TextView) findViewById(R.id.order_detail_pay_category);
        mPayTime = (TextView) findViewById(R.id.order_detail_pay_time);
        mPhone = (TextView) findViewById(R.id.order_detail_phone);
        mCallShop = findViewById(R.id.scancodepay_order_call_ll);
        // getData is called only after every view field is found, so showContent cannot meet an
        // unset view.
        mPresenter = new OrderDetailPresenter(this, orderId, this);
        mPresenter.getData();
    }

    @Override
    protected void onDestroy() {
        // Drops the presenter's subscriptions before the activity is torn down.
        mPresenter.unSubscribe();
        super.onDestroy();
    }

    @Override
    public void showContent(final OrderDetailInfo orderInfo) {
        // A null order leaves every field as the layout defines it.
        if (orderInfo == null) {
            return;
        }
        mShopLogo.setImageURI(orderInfo.getShopImgUrl());
        mShopName.setText(orderInfo.getShopName());
        mPayAmount.setAmount(orderInfo.getAmountPay());
        mOrderNo.setText(orderInfo.getOrderSn());
        mPayCategory.setText(orderInfo.getPayMethodName());
        // createTime is turned into a string and formatted by TimeUtils as year-month-day
        // hour:minute.
        mPayTime.setText(TimeUtils.formatTime(String.valueOf(orderInfo.getCreateTime()), "yyyy-MM-dd HH:mm"));
        mPhone.setText(orderInfo.getUserMobile());
        // Final so the click listener uses the same list that decided the row's visibility.
        final List<String> phones = splitPhones(orderInfo.getShopPhone());
        // GONE rather than INVISIBLE, so the row takes no space when the shop has no number.
        mCallShop.setVisibility(phones.isEmpty() ? View.GONE : View.VISIBLE);
        mCallShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.toTell(OrderDetailQRCodeActivity.this, phones);
            }
        });
    }

    /**
     * The shop's numbers, which the server gives comma separated.
     */
    private static List<String> splitPhones(String shopPhone) {
        List<String> phones = new ArrayList<>();
        // Null or empty input gives an empty list, never null.
        if (!TextUtils.isEmpty(shopPhone)) {
            // Splits on both the ASCII comma and the full-width comma, then trims each piece and
            // drops blank ones. For example, "12, 34，，56" gives [12, 34, 56].
            for (String phone : shopPhone.split("[,，]")) {
                if (!TextUtils.isEmpty(phone.trim())) {
                    phones.add(phone.trim());
                }
            }
        }
        return phones;
    }

    @Override
    public void showDeleteOrderSuccess() {
        // This page offers no delete.
    }
}
