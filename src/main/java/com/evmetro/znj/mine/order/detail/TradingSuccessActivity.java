/*
 * Shows a trade-success screen. A header is built from the order id and items passed in the
 * intent, and the recommended products follow it. parserIntent fills detailInfo and productInfos,
 * and onCreate hands both to a TradingSuccessAdapter, so the intent must be parsed before that
 * point. Tapping a product row opens that product's detail screen.
 */
package com.evmetro.znj.mine.order.detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.evmetro.lib.utils.recyclerview.ItemClickSupport;
import com.evmetro.znj.R;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.locallife.productdetail.entity.ProductInfo;
import com.evmetro.znj.mine.order.OrderItem;
import com.evmetro.znj.mine.order.detail.adapter.TradingSuccessAdapter;
import com.evmetro.znj.util.NavigationUtil;

import java.util.List;

public class TradingSuccessActivity extends BaseOrderActivity<ProductInfo> implements ItemClickSupport.OnItemClickListener {
    @BindView(R.id.toolbar)
    ToolbarActionbar mTool;
    private TradingSuccessAdapter mAdapter;
    private TradeSuccessHeaderBean detailInfo;
    private List<ProductInfo> productInfos;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAdapter = new TradingSuccessAdapter(this);
        mAdapter.setHeader(detailInfo);
        // productInfos is null if the intent carried no you_like list, and it is passed to addAll
        // as is.
        mAdapter.addAll(productInfos);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        // ItemClickSupport attaches to the RecyclerView so that row taps reach onItemClicked.
        ItemClickSupport.addTo(mRecyclerView).setOnItemClickListener(this);
        mTool.setTitle("交易成功");
    }

    @Override
    protected void parserIntent() {
        super.parserIntent();
        // -1 marks a missing id. In that case detailInfo stays null and the adapter receives a
        // null header.
        int orderId = getIntent().getIntExtra("intent_key_order_id", -1);
        List<OrderItem> orderItemList = getIntent().getParcelableArrayListExtra("intent_key_order_list");
        productInfos = getIntent().getParcelableArrayListExtra("you_like");
        if (orderId != -1) {
            detailInfo = new TradeSuccessHeaderBean();
            // The int id is stored as a String, so 42 becomes "42".
            detailInfo.setOrderId(orderId + "");
            detailInfo.setOrderItemList(orderItemList);
        }
    }


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_pay_success);
    }

    @Override
    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
        // Position 0 is skipped. Only the rows after it are read as ProductInfo.
        if (position != 0) {
            // The raw RecyclerView position goes to getItem, so mapping positions past the header
            // is left to TradingSuccessAdapter.
            ProductInfo productInfo = mAdapter.getItem(position);
            Bundle bundle = new Bundle();
            bundle.putInt("intent_key_goods_id", productInfo.getGoodsId());
            NavigationUtil.toProductDetail(mContext, bundle);

        }

    }
}
