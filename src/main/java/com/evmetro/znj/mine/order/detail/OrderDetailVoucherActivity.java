/*
 * Reads the order id from the intent, finds the views and starts the state bar hidden, then wires
 * the bar's delete, comment and follow-up buttons. showContent keeps the latest order in
 * detailInfo, rewrites the header, rebuilds one voucher view per goods item and passes the order's
 * state to the bar. A delete goes to the presenter only after a confirm dialog.
 * showDeleteOrderSuccess posts on RxBus and closes the page. The comment buttons read detailInfo,
 * so they do nothing until an order has been shown.
 */
package com.evmetro.znj.mine.order.detail;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmetro.lib.rxbus.RxBus;
import com.evmetro.lib.utils.TimeUtils;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.mine.order.OrderDetailInfo;
import com.evmetro.znj.mine.order.OrderItem;
import com.evmetro.znj.mine.order.detail.presenter.OrderDetailContract;
import com.evmetro.znj.mine.order.detail.presenter.OrderDetailPresenter;
import com.evmetro.znj.mine.order.list.OrderStatusLabelView;
import com.evmetro.znj.mine.order.list.OrderStatusLayout;
import com.evmetro.znj.util.ConfirmCallBack;
import com.evmetro.znj.util.DialogUtil;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.ToastUtil;
import com.evmetro.znj.util.Tool;
import com.evmetro.znj.util.Util;

import java.util.ArrayList;

/**
 * The detail of a voucher (virtual goods) order, by the id in "intent_key_order_id": the order's
 * number, state, time and amount, then one {@link OrderVoucherLayout} per goods item with its
 * cards, their QR codes and the return button. The state bar at the bottom offers delete and
 * comment as the order's state allows. The order is loaded again on every resume, so a return or
 * comment made from here shows when the user comes back.
 */
public class OrderDetailVoucherActivity extends BaseActivity<OrderDetailContract.Presenter>
        implements OrderDetailContract.View {
    /**
     * Goods type passed with each status to the status label and the state bar.
     */
    private static final int GOODS_TYPE_VOUCHER = 2;

    private TextView mOrderNo;
    private OrderStatusLabelView mStatusLabel;
    private TextView mCreateTime;
    private TextView mPayAmount;
    private LinearLayout mItemsContainer;
    private OrderStatusLayout mStatusLayout;

    private OrderDetailContract.Presenter mPresenter;
    private int orderId;
    /**
     * The last order shown; null until the first reply, and read by toComment.
     */
    private OrderDetailInfo detailInfo;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_order_detail_voucher);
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
        mOrderNo = (TextView) findViewById(R.id.order_detail_voucher_no);
        mStatusLabel = (OrderStatusLabelView) findViewById(R.id.order_detail_voucher_status);
        mCreateTime = (TextView) findViewById(R.id.order_detail_voucher_time);
        mPayAmount = (TextView) findViewById(R.id.order_detail_voucher_amount);
        mItemsContainer = (LinearLayout) findViewById(R.id.order_detail_voucher_items);
        mStatusLayout = (OrderStatusLayout) findViewById(R.id.order_status_layout);
        // Hidden at first, so no button appears before the order's state is known.
        mStatusLayout.setVisibility(View.GONE);
        bindListener();
        // The presenter is built here, but the first load waits for onResume, which always follows
        // onCreate.
        mPresenter = new OrderDetailPresenter(this, orderId, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.queryOrderDetail();
    }

    @Override
    protected void onDestroy() {
        mPresenter.unSubscribe();
        super.onDestroy();
    }

    private void bindListener() {
        mStatusLayout.setDeleteListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.showConfirmDialog(OrderDetailVoucherActivity.this, Util.getString(R.string.dialog_sure_delete_msg),
                        Util.getString(R.string.confirm_1), new ConfirmCallBack() {
                            @Override
                            public void callBack() {
                                // The delete request is sent only after the user confirms in the
                                // dialog.
                                mPresenter.deleteOrder(orderId);
                            }
                        });
            }
        });
        mStatusLayout.setCommentListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toComment(false);
            }
        });
        mStatusLayout.setAppendCommentListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toComment(true);
            }
        });
    }

    /**
     * Opens the comment screen for the order's goods; additional is true for a follow-up.
     */
    private void toComment(boolean additional) {
        // Without a loaded order or its items there is nothing to comment on, so the tap is
        // ignored.
        if (detailInfo == null || detailInfo.getOrderItemList() == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("intent_key_order_id", orderId);
        bundle.putParcelableArrayList("intent_key_order_list",
                new ArrayList<Parcelable>(detailInfo.getOrderItemList()));
        bundle.putBoolean("intent_key_additional_evaluation", additional);
        NavigationUtil.toPostCommentActivity(this, bundle);
    }

    @Override
    public void showContent(OrderDetailInfo orderInfo) {
        if (orderInfo == null) {
            return;
        }
        // Stored before the views are filled, so the comment buttons use the items of this reply.
        detailInfo = orderInfo;
        mOrderNo.setText(Util.getString(R.string.mine_order_detail_no, orderInfo.getOrderSn()));
        mStatusLabel.setStatus(orderInfo.getStatus(), GOODS_TYPE_VOUCHER);
        mCreateTime.setText(Util.getString(R.string.mine_order_detail_time,
                TimeUtils.formatTime(String.valueOf(orderInfo.getCreateTime()), "yyyy-MM-dd HH:mm")));
        mPayAmount.setText(Util.getString(R.string.mine_order_detail_amount, Tool.getString(orderInfo.getAmountPay())));

        // The old voucher views are removed first; the order is reloaded on every resume, so
        // without this a second copy of each item would be added.
        mItemsContainer.removeAllViews();
        if (orderInfo.getOrderItemList() != null) {
            LayoutInflater inflater = LayoutInflater.from(this);
            for (OrderItem item : orderInfo.getOrderItemList()) {
                // Inflated with the container as parent but not attached, so the layout's own
                // params apply; the root of layout_order_voucher must be an OrderVoucherLayout.
                OrderVoucherLayout voucherLayout = (OrderVoucherLayout) inflater.inflate(R.layout.layout_order_voucher,
                        mItemsContainer, false);
                voucherLayout.setType(orderInfo.getType());
                voucherLayout.setData(item);
                mItemsContainer.addView(voucherLayout);
            }
        }
        mStatusLayout.setStatus(orderInfo.getStatus(), GOODS_TYPE_VOUCHER, -1);
    }

    @Override
    public void showDeleteOrderSuccess() {
        // The toast is shown before finish, while the activity is still alive.
        ToastUtil.showShortToast(R.string.toast_delete_success);
        // Tells the order lists to reload, as the physical order detail does.
        RxBus.getInstance().send(1);
        // The order no longer exists, so the detail page closes.
        finish();
    }
}
