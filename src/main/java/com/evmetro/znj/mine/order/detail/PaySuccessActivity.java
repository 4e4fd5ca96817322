/*
 * Shows the result after payment: a header built from an order object held on the application
 * instance, then recommended products, plus a coupon dialog when the order carries coupons.
 * initView reads the fields that parserIntent fills, so parserIntent must have run before onCreate
 * calls initView. Every finish, including the toolbar back button, also opens the main screen.
 */
package com.evmetro.znj.mine.order.detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evmetro.lib.utils.ListUtils;
import com.evmetro.lib.utils.recyclerview.ItemClickSupport;
import com.evmetro.znj.R;
import com.evmetro.znj.ZNJApplication;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.locallife.pay.entity.ResponseOrderInfo;
import com.evmetro.znj.locallife.productdetail.entity.ProductInfo;
import com.evmetro.znj.mine.coupons.CouponsInfo;
import com.evmetro.znj.mine.order.detail.adapter.PaySuccessAdapter;
import com.evmetro.znj.util.DialogUtil;
import com.evmetro.znj.util.NavigationUtil;

import java.util.List;

public class PaySuccessActivity extends BaseOrderActivity implements ItemClickSupport.OnItemClickListener {
    PaySuccessAdapter mAdapter;
    private ResponseOrderInfo orderInfo;
    private boolean isContainPhysical;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected void parserIntent() {
        super.parserIntent();
        // Defaults to false when the extra is absent. The adapter receives it.
        isContainPhysical = getIntent().getBooleanExtra("isContainPhysical", false);
        // The order comes from a shared application field, not from the intent. When that field is
        // null, orderInfo stays null and initView stops after setting up the toolbar.
        ResponseOrderInfo responseOrderInfo = ZNJApplication.getInstance().orderInfo;
        if (responseOrderInfo != null) {
            orderInfo = responseOrderInfo;
        }
    }

    private void initView() {
        mToolbar.setTitle("订单详情");
        mToolbar.setOnBackListener(new ToolbarActionbar.OnBackListener() {
            @Override
            public boolean onBackPressed(View v) {
                finish();
                return false;
            }

        });
        if (orderInfo == null) return;
        mAdapter = new PaySuccessAdapter(this, isContainPhysical);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The header takes position 0, which is why onItemClicked ignores that position.
        mAdapter.setHeader(orderInfo);
        mRecyclerView.setAdapter(mAdapter);
        ItemClickSupport.addTo(mRecyclerView).setOnItemClickListener(this);
        mAdapter.addAll(orderInfo.getYouLikeList());
        // The dialog appears only when the coupon list is non-empty.
        showCouponDialog(orderInfo.getCouponFlowBuyGiveAll());
    }

    public void showCouponDialog(List<CouponsInfo> couponsInfos) {
        if (!ListUtils.isEmpty(couponsInfos)) {
            DialogUtil.showCouponDialog(mContext, couponsInfos);
        }
    }

    /**
     * Launching the main screen here applies to every exit path, not only to back presses.
     */
    @Override
    public void finish() {
        super.finish();
        NavigationUtil.toMain(this);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_pay_success);
    }

    @Override
    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
        // Position 0 is the header. Later positions resolve to a product through mAdapter.getItem
        // and open its detail screen by goods id.
        if (position == 0) {
            return;
        }

        ProductInfo productInfo = mAdapter.getItem(position);

        Bundle bundle = new Bundle();
        bundle.putInt("intent_key_goods_id", productInfo.getGoodsId());
        NavigationUtil.toProductDetail(mContext, bundle);
    }

}
