/*
 * Shows the user's utility recharge history as an expandable list with pull-to-refresh.
 * parserIntent reads the recharge type; onCreate then sets up the views and creates a
 * RechargePresenter with that type, which is asked for records. A pull-to-refresh repeats the same
 * request. The presenter answers through showRecordList or showWhenError. A non-empty list becomes
 * one PayRecord group per RechargeRecord, each holding a single RecordChild with the detail
 * fields, and a new adapter is installed. A null, empty or failed result hides the list and shows
 * the no-record view instead.
 */
package com.evmetro.znj.locallife.bianmin.recharge.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.evmetro.lib.utils.TimeUtils;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshBase;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.locallife.bianmin.recharge.adapter.WaterRechargeRecordAdapter;
import com.evmetro.znj.locallife.bianmin.recharge.model.PayRecord;
import com.evmetro.znj.locallife.bianmin.recharge.model.RechargeRecord;
import com.evmetro.znj.locallife.bianmin.recharge.model.RecordChild;
import com.evmetro.znj.locallife.bianmin.recharge.presenter.RechargePresenter;
import com.evmetro.znj.locallife.bianmin.recharge.presenter.contract.RechargeContract;
import com.evmetro.znj.locallife.bianmin.widget.expandablerecyclerview.ExpandableRecyclerAdapter;
import com.evmetro.znj.util.Tool;
import com.evmetro.znj.util.Util;

import java.util.ArrayList;
import java.util.List;

public class WaterRechargePayRecordActivity extends BaseActivity<RechargeContract.Presenter> implements RechargeContract.PayRecordView {

    @BindView(R.id.toolbar)
    ToolbarActionbar mToolbar;

    @BindView(R.id.water_recharge_record_recycler)
    PullToRefreshRecyclerView mPullToRefreshRecyclerView;

    @BindView(R.id.water_recharge_no_record)
    View mNoRecord;

    @Override
    protected void setContentView() {
        setContentView(R.layout.layout_water_recharge_record);
    }

    /**
     * Inner list inside the pull-to-refresh wrapper; the layout manager and adapter are set on
     * this view, not on the wrapper.
     */
    RecyclerView mRecyclerView;
    private WaterRechargeRecordAdapter mAdapter;
    /**
     * Reused across refreshes: it is cleared and refilled on each non-empty result.
     */
    private List<PayRecord> mData = new ArrayList<>();

    @Override
    protected void parserIntent() {
        super.parserIntent();
        // Defaults to 0 when the extra is absent, and that value is passed to the presenter
        // unchanged.
        mType = getIntent().getIntExtra("key_recharge_type", 0);
    }

    private int mType;

    private RechargePresenter mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // initView uses the bound view fields, so they must be bound by the time super.onCreate
        // returns.
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initData() {
        // Relies on mType having been read by parserIntent before this point.
        mPresenter = new RechargePresenter(this, mType);
        mPresenter.getRecordList();
    }

    private void initView() {
        mToolbar.setTitle(R.string.bianmin_water_recharge_menu);
        mRecyclerView = mPullToRefreshRecyclerView.getRefreshableView();
        mPullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Runs the same request as the first load; the result comes back through
                // showRecordList or showWhenError.
                mPresenter.getRecordList();
            }
        });
    }

    @Override
    public void showRecordList(List<RechargeRecord> list) {
        // Stops the refresh spinner before any branch, so it also ends when the list is empty.
        mPullToRefreshRecyclerView.onRefreshComplete();
        if(list != null && list.size() > 0){
            mNoRecord.setVisibility(View.GONE);
            mPullToRefreshRecyclerView.setVisibility(View.VISIBLE);
            // Clearing first keeps a refresh from appending duplicate rows to the earlier ones.
            if (mData != null)
                mData.clear();
            for (RechargeRecord record : list) {
                PayRecord payRecord = new PayRecord();
                payRecord.setIconResId(getTypeIcon(record.getType()));
                payRecord.setPrice(Tool.getString(record.getMoney()));
                // The group row shows only the day, while its child below shows the same
                // create_time down to the minute.
                payRecord.setDate(TimeUtils.formatTime(record.getCreate_time(), "yyyy-MM-dd"));
                RecordChild child = new RecordChild();
                child.setKind(getTypeText(record.getType()));
                child.setDate(TimeUtils.formatTime(record.getCreate_time(), "yyyy-MM-dd HH:mm"));
                // Joins account and name with an asterisk, e.g. account 1001 and name A give
                // "1001*A".
                child.setNumber(record.getAccount() + "*" +record.getName());
                child.setOrder(record.getOrder_sn());
                child.setPayKind(record.getPayMethodName());
                payRecord.add(child);
                mData.add(payRecord);
            }
            // A new adapter and layout manager are installed on every non-empty result instead of
            // updating the previous adapter.
            mAdapter = new WaterRechargeRecordAdapter(mData);
            // Nothing is done here on expand or collapse; the arrow and divider changes happen in
            // RecordGroupViewHolder.
            mAdapter.setExpandCollapseListener(new ExpandableRecyclerAdapter.ExpandCollapseListener() {
                @Override
                public void onParentExpanded(int position) {

                }

                @Override
                public void onParentCollapsed(int position) {

                }
            });
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(mAdapter);
        } else {
            // A null or empty list gets the same visibility as an error.
            mNoRecord.setVisibility(View.VISIBLE);
            mPullToRefreshRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showWhenError() {
        mNoRecord.setVisibility(View.VISIBLE);
        mPullToRefreshRecyclerView.setVisibility(View.GONE);
    }

    // 1 = water, 2 = electricity, 3 = gas
    private String getTypeText(int type) {
        // Any other type, including the default 0, gets an empty label.
        String text = "";
        switch (type) {
            case 1:
                text = Util.getString(R.string.bianmin_water_recharge);
                break;
            case 2:
                text = Util.getString(R.string.bianmin_electric_recharge);
                break;
            case 3:
                text = Util.getString(R.string.bianmin_gas_recharge);
                break;
        }
        return text;
    }

    private int getTypeIcon(int type) {
        // Unknown types return 0, which is not a valid drawable resource id.
        int iconResId = 0;
        switch (type) {
            case 1:
                iconResId = R.drawable.ic_shuifei_jiaona;
                break;
            case 2:
                iconResId = R.drawable.ic_dianfei_jiaona;
                break;
            case 3:
                iconResId = R.drawable.ic_ranqi_jiaona;
                break;
        }
        return iconResId;
    }
}
