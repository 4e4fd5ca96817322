package com.evmetro.znj.mine.order.detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.znj.R;
import com.evmetro.znj.ZNJApplication;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.locallife.pay.entity.ResponseOrderInfo;
import com.evmetro.znj.mine.order.detail.adapter.OrderDetailAdapter;

/**
 * The detail of a payment that made several shop orders: one row per shop order and the totals
 * below. The pay result screen hands the payment over through
 * {@link ZNJApplication#orderInfo}, as Nav.toOrderDetail carries no extras; with none there the
 * list stays empty.
 */
public class OrderDetailActivity extends BaseActivity<BasePresenter> {

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_order_detail);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToolbarActionbar toolbar = (ToolbarActionbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.mine_order_detail_title);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        OrderDetailAdapter adapter = new OrderDetailAdapter(this);
        ResponseOrderInfo orderInfo = ZNJApplication.getInstance().orderInfo;
        if (orderInfo != null) {
            adapter.addAll(orderInfo.getOrderInfoList());
            adapter.setFooter(orderInfo);
        }
        recyclerView.setAdapter(adapter);
    }
}
