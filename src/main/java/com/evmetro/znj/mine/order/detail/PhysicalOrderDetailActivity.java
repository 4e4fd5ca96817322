/*
 * Shows the detail of a goods order: a RecyclerView headed by the order, and an OrderStatusLayout
 * whose buttons act on it. parserIntent reads the order id from the intent. Each onResume asks
 * PhysicalOrderDetailPresenter to load the order, and showContent stores the result in detailInfo
 * and rebuilds the list. Button listeners are attached once in onCreate and read detailInfo and
 * orderId only when tapped, so they act on the order loaded last. Confirming receipt and deleting
 * both pass through a confirmation dialog to the presenter, whose results come back through
 * showConfirmReceiptGoodsSuccess or showDeleteSuccess.
 */
package com.evmetro.znj.mine.order.detail;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.evmetro.lib.rxbus.RxBus;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.locallife.productdetail.entity.ProductInfo;
import com.evmetro.znj.mine.order.OrderDetailInfo;
import com.evmetro.znj.mine.order.detail.adapter.PhysicalOrderDetailAdapter;
import com.evmetro.znj.mine.order.detail.presenter.PhysicalOrderDetailContract;
import com.evmetro.znj.mine.order.detail.presenter.PhysicalOrderDetailPresenter;
import com.evmetro.znj.mine.order.list.OrderStatusLayout;
import com.evmetro.znj.util.ConfirmCallBack;
import com.evmetro.znj.util.DialogUtil;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.ToastUtil;
import com.evmetro.znj.util.Util;

import java.util.ArrayList;
import java.util.List;

public class PhysicalOrderDetailActivity extends BaseActivity<PhysicalOrderDetailContract.Presenter>
        implements PhysicalOrderDetailContract.View {
    @BindView(R.id.toolbar)
    ToolbarActionbar mTool;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.order_status_layout)
    OrderStatusLayout orderStatusLayout;
    /**
     * detailInfo stays null until the first showContent. The return-goods, comment and
     * append-comment listeners read it, so they depend on that load having finished.
     */
    private PhysicalOrderDetailContract.Presenter mPresenter;
    private int orderId;
    private OrderDetailInfo detailInfo;
    private PhysicalOrderDetailAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new PhysicalOrderDetailPresenter(this);
        // Listeners can be bound before any data arrives because they read detailInfo at click
        // time, not here.
        bindListener();
        mTool.setTitle("订单详情");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Querying in onResume reloads the order each time the screen comes back to the front. For
        // example, after returning from the comment or return-goods screen, the status buttons
        // reflect the new state.
        mPresenter.queryOrderDetail(orderId);
    }

    @Override
    protected void parserIntent() {
        super.parserIntent();
        // orderId becomes 0 when the intent lacks the key.
        orderId = getIntent().getIntExtra("intent_key_order_id", 0);
    }

    /**
     * This runs on every showContent, so each reload creates a new adapter and layout manager
     * instead of updating the old ones.
     */
    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new PhysicalOrderDetailAdapter(this);
        mAdapter.setHeader(detailInfo);
        recyclerView.setAdapter(mAdapter);
        orderStatusLayout.setRSource(2);
        // This must follow the detailInfo assignment, because it reads the loaded order's status.
        orderStatusLayout.setStatus(detailInfo.getStatus(), 1, -1);
    }

    @Override
    protected void onDestroy() {
        mPresenter.unSubscribe();
        super.onDestroy();

    }

    private void bindListener() {
        orderStatusLayout.setConfirmReceiptListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConfirmReceiptGoodsDialog();
            }
        });
        orderStatusLayout.setQueryLogisticsListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This uses orderId from the intent, not detailInfo, so it does not depend on the
                // order having loaded.
                NavigationUtil.toLogisticsDetail(PhysicalOrderDetailActivity.this, orderId);
            }
        });
        orderStatusLayout.setOnReturnGoodsListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The whole loaded order is passed as a Parcelable to the return-goods screen.
                bundle.putParcelable("key_order_info", detailInfo);
                NavigationUtil.toReturnGoodsUnsend(PhysicalOrderDetailActivity.this, bundle);
            }
        });
        orderStatusLayout.setCommentListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("intent_key_order_id", orderId);
                // putParcelableArrayList accepts only ArrayList, so getOrderItemList must return
                // an ArrayList at runtime for this cast to hold.
                bundle.putParcelableArrayList("intent_key_order_list", (ArrayList<? extends
                        Parcelable>) detailInfo.getOrderItemList());
                // false marks a first evaluation. The append-comment listener sends the same keys
                // with true.
                bundle.putBoolean("intent_key_additional_evaluation", false);
                NavigationUtil.toPostCommentActivity(PhysicalOrderDetailActivity.this, bundle);
            }
        });

        orderStatusLayout.setDeleteListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteOrderDialog();
            }
        });
        orderStatusLayout.setAppendCommentListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("intent_key_order_id", orderId);
                bundle.putParcelableArrayList("intent_key_order_list", (ArrayList<? extends Parcelable>)
                        detailInfo.getOrderItemList());
                bundle.putBoolean("intent_key_additional_evaluation", true);
                NavigationUtil.toPostCommentActivity(PhysicalOrderDetailActivity.this, bundle);
            }
        });
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_physical_order_detail);
    }

    private void showConfirmReceiptGoodsDialog() {
        DialogUtil.showConfirmDialog(this, Util.getString(R.string.dialog_sure_receipt_msg), Util.getString(R
                .string.confirm_1), new ConfirmCallBack() {
            @Override
            public void callBack() {
                // The presenter is called only after the user confirms in the dialog. Dismissing
                // the dialog sends nothing.
                mPresenter.invokeGoods(orderId);
            }
        });
    }

    private void showDeleteOrderDialog() {
        DialogUtil.showConfirmDialog(this, Util.getString(R.string.dialog_sure_delete_msg), Util.getString(R
                .string.confirm_1), new ConfirmCallBack() {
            @Override
            public void callBack() {
                mPresenter.deleteOrder(orderId);
            }
        });
    }

    @Override
    public void showContent(OrderDetailInfo orderInfo) {
        if (orderInfo != null) {
            detailInfo = orderInfo;
            initView();
        }

    }

    @Override
    public void showConfirmReceiptGoodsSuccess(List<ProductInfo> recommendList) {
        // Builds the three keys TradingSuccessActivity reads in parserIntent: the order id, the
        // item list and the recommendations under you_like.
        Bundle bundle = new Bundle();
        // The id is parsed from the loaded order's String form rather than taken from orderId.
        bundle.putInt("intent_key_order_id", Integer.parseInt(detailInfo.getOrderId()));
        bundle.putParcelableArrayList("intent_key_order_list", (ArrayList<? extends Parcelable>)
                detailInfo.getOrderItemList());
        bundle.putParcelableArrayList("you_like", (ArrayList<? extends Parcelable>)
                recommendList);
        NavigationUtil.toTradingSuccess(PhysicalOrderDetailActivity.this, bundle);
    }

    @Override
    public void showDeleteSuccess() {
        ToastUtil.showShortToast(R.string.toast_delete_success);
        // Posts the value 1 on the shared RxBus instance before the screen closes.
        RxBus.getInstance().send(1);
        finish();
    }
}
