/*
 * Shows the receipt for a paid order. It reads an order id and a logo URL from the launching
 * intent and asks an OrderDetailPresenter for that order's detail. Once showContent receives the
 * order, it fills the shop, amount, phone, payment method and time views. The presenter is built
 * with orderId, so parserIntent must already have run when onCreate creates it. The toolbar back
 * arrow and the go_on button both lead to the main screen, and query_order opens the scan-order
 * screen for the loaded order.
 */
package com.evmetro.znj.mine.order.detail;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.lib.utils.DrawableUtils;
import com.evmetro.lib.utils.TimeUtils;
import com.evmetro.lib.utils.ViewUtils;
import com.evmetro.lib.view.MoneyTextView;
import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.mine.order.OrderDetailInfo;
import com.evmetro.znj.mine.order.detail.presenter.OrderDetailContract;
import com.evmetro.znj.mine.order.detail.presenter.OrderDetailPresenter;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.Util;

public class PaySuccessQRCodeActivity extends BaseActivity<OrderDetailContract.Presenter> implements OrderDetailContract.View {
    @BindView(R.id.shop_name)
    TextView shopName;
    @BindView(R.id.shop_logo)
    SimpleDraweeView shopLogo;
    @BindView(R.id.toolbar)
    ToolbarActionbar mToolbar;
    @BindView(R.id.order_detail_phone)
    TextView phone;
    @BindView(R.id.order_detail_pay_cate)
    TextView payCate;
    @BindView(R.id.order_detail_pay_time)
    TextView payTime;
    @BindView(R.id.layout_qrcode)
    LinearLayout qrPayLayout;
    @BindView(R.id.pay_amount)
    MoneyTextView payAmount;
    @BindView(R.id.go_on)
    AwesomeTextView goon;

    @BindView(R.id.layput_qrcode_top)
    LinearLayout topQrcode;
    private OrderDetailContract.Presenter mPresenter;
    private int orderId;
    private OrderDetailInfo detailInfo;
    private String imgUrl;


    @Override
    protected void parserIntent() {
        super.parserIntent();
        // Both values come from the launching intent's extras, and Bundle.getInt gives 0 when the
        // id key is absent.
        Bundle bundle = getIntent().getExtras();
        orderId = bundle.getInt("intent_key_order_id");
        imgUrl = bundle.getString("img_url");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mToolbar.setTitle("支付页面");
        // The presenter is handed orderId at construction, so the id must be parsed first.
        // showContent is the view callback through which the loaded order comes back to this
        // screen.
        mPresenter = new OrderDetailPresenter(this, orderId, this);
        mPresenter.getData();
        // Both backgrounds use the same white fill, grey colour and numeric arguments. Only the
        // top block adds ViewGroupPosition.BOTTOM.
        Drawable topBackground = DrawableUtils.makeRoundDrawable(Util.resolveColor(R.color.white), Util.resolveColor
                (R.color.color_cccccc_white), 1, 0, 30, AwesomeTextView.ViewGroupPosition.BOTTOM);
        Drawable qrBackground = DrawableUtils.makeRoundDrawable(Util.resolveColor(R.color.white), Util.resolveColor
                (R.color.color_cccccc_white), 1, 0, 30);
        ViewUtils.setBackgroundDrawable(topQrcode, topBackground);
        ViewUtils.setBackgroundDrawable(qrPayLayout, qrBackground);
        goon.setText("返回首页");

    }

    @Override
    protected void onDestroy() {
        // The presenter is released before super.onDestroy, while the activity is still intact.
        mPresenter.unSubscribe();
        super.onDestroy();
    }

    /**
     * This is reached only from showContent with a non-null order, so detailInfo is set here. It
     * also means the toolbar back listener is installed only after data has arrived.
     */
    private void setUpView() {
        shopLogo.setImageURI(imgUrl);
        shopName.setText(detailInfo.getShopName());
        payAmount.setAmount(detailInfo.getAmountPay());
        phone.setText(detailInfo.getUserMobile());
        payCate.setText(detailInfo.getPayMethodName());
        // The creation time is turned into a String by concatenation so TimeUtils can format it
        // with the pattern yyyy-MM-dd HH:mm.
        payTime.setText(TimeUtils.formatTime(detailInfo.getCreateTime() + "", "yyyy-MM-dd HH:mm"));
        mToolbar.setOnBackListener(new ToolbarActionbar.OnBackListener() {
            @Override
            public boolean onBackPressed(View v) {
                // Back navigation and the go_on button share toMain, so both end on the same
                // screen.
                toMain();
                return false;
            }
        });
    }

    private void toMain() {
        Bundle bundle = new Bundle();
        // The same bundle is built for both exits, so they land on the main screen with
        // intent_key_fragment_pos set to 2.
        bundle.putInt("intent_key_fragment_pos", 2);
        NavigationUtil.toMain(PaySuccessQRCodeActivity.this, bundle);
    }

    /**
     * This is required by OrderDetailContract.View. The screen has no delete action, so it is left
     * empty.
     */
    @Override
    public void showDeleteOrderSuccess() {

    }

    @Override
    public void showContent(OrderDetailInfo orderInfo) {
        // A null order is ignored, which leaves the views unfilled and detailInfo unchanged.
        if (orderInfo != null) {
            detailInfo = orderInfo;
            setUpView();
        }

    }

    @OnClick(R.id.query_order)
    public void queryOrder() {
        // Nothing happens until the order has loaded. The order id is a String parsed to int, and
        // a non-numeric value throws NumberFormatException.
        if (detailInfo != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("intent_key_order_id", Integer.parseInt(detailInfo.getOrderId()));
            NavigationUtil.toScanOrder(mContext, bundle);
        }

    }

    @OnClick(R.id.go_on)
    public void backHome() {
        toMain();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_pay_success_qrcode);
    }
}
