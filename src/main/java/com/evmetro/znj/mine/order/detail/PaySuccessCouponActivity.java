/*
 * Shows the payment result with the same flow as PaySuccessActivity, but uses views bound with
 * ButterKnife and PaySuccessCouponAdapter. The order comes from the application instance through
 * parserIntent and must be ready once super.onCreate returns. Unlike PaySuccessActivity, the
 * adapter is attached even without an order, leaving an empty list with no header and no click
 * handling. Finishing always opens the main screen as well.
 */
package com.evmetro.znj.mine.order.detail;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.evmetro.lib.utils.ListUtils;
import com.evmetro.lib.utils.recyclerview.ItemClickSupport;
import com.evmetro.znj.R;
import com.evmetro.znj.ZNJApplication;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.locallife.pay.entity.ResponseOrderInfo;
import com.evmetro.znj.locallife.productdetail.entity.ProductInfo;
import com.evmetro.znj.mine.coupons.CouponsInfo;
import com.evmetro.znj.mine.order.detail.adapter.PaySuccessCouponAdapter;
import com.evmetro.znj.util.DialogUtil;
import com.evmetro.znj.util.NavigationUtil;

import java.util.List;

public class PaySuccessCouponActivity extends BaseActivity implements ItemClickSupport.OnItemClickListener {

    @BindView(R.id.toolbar)
    ToolbarActionbar mToolbar;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerview;
    private PaySuccessCouponAdapter mAdapter;
    private ResponseOrderInfo detailInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses mToolbar right after super.onCreate, so the bound views must be ready by then.
        mToolbar.setTitle(R.string.order_detail_pay);
        mToolbar.setOnBackListener(new ToolbarActionbar.OnBackListener() {
            @Override
            public boolean onBackPressed(View v) {
                finish();
                return false;
            }

        });
        setUpView();
    }

    @Override
    public void finish() {
        super.finish();
        NavigationUtil.toMain(this);
    }

    @Override
    protected void parserIntent() {
        super.parserIntent();
        // This may be null, and setUpView then skips the header, products, clicks and dialog.
        detailInfo = ZNJApplication.getInstance().orderInfo;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void setUpView() {
        mAdapter = new PaySuccessCouponAdapter(this);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        // Only a present order gets a header, recommended products, click handling and the coupon
        // dialog.
        if (detailInfo != null) {
            mAdapter.setHeader(detailInfo);
            List<ProductInfo> productInfoList = detailInfo.getYouLikeList();
            // An empty or missing recommendation list skips addAll, leaving only the header.
            if (!ListUtils.isEmpty(productInfoList)) {
                mAdapter.addAll(productInfoList);
            }
            ItemClickSupport.addTo(mRecyclerview).setOnItemClickListener(this);
            showCouponDialog(detailInfo.getCouponFlowBuyGiveAll());
        }
        // Runs outside the null check, so the list always has an adapter.
        mRecyclerview.setAdapter(mAdapter);
    }

    public void showCouponDialog(List<CouponsInfo> couponsInfos) {
        if (!ListUtils.isEmpty(couponsInfos)) {
            DialogUtil.showCouponDialog(mContext, couponsInfos);
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_pay_success);
    }

    @Override
    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
        // Position 0 is the header, so only product rows open a detail screen.
        if (position == 0) {
            return;
        }
        ProductInfo productInfo = mAdapter.getItem(position);

        Bundle bundle = new Bundle();
        bundle.putInt("intent_key_goods_id", productInfo.getGoodsId());
        NavigationUtil.toProductDetail(mContext, bundle);
    }
}
