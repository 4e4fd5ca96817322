/*
 * Shows the user's withdrawal records in a pull-to-refresh list and opens a record's detail on
 * tap. loadPage requests the page held in curPage. showRecords hands page 1 to addAll and later
 * pages to appendAll, and advances curPage only when a page holds records. Pull down resets
 * curPage to 1 before loading, while pull up loads whatever curPage holds. Requests are kept in
 * mDisposables, which is cleared when the activity is destroyed.
 */
package com.evmetro.znj.mine.refund.list;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.utils.ListUtils;
import com.evmetro.lib.utils.TimeUtils;
import com.evmetro.lib.utils.recyclerview.RecyclerArrayAdapter;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshBase;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseRecyclerViewActiivty;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.mine.refund.RefundInfo;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.RefundStatus;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;
import com.evmetro.znj.util.ToastUtil;
import com.evmetro.znj.util.Tool;
import com.evmetro.znj.util.Util;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

/**
 * The user's withdrawal records, newest first as the server gives them, page by page; pull down
 * reloads, pull up loads the next page. Tapping a record opens its detail.
 */
public class RefundListActivity extends BaseRecyclerViewActiivty<BasePresenter> {
    /**
     * Holds every page request so that onDestroy can dispose of them all at once.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    /** The next page to load, from 1. */
    private int curPage = 1;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_refund_list);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToolbarActionbar toolbar = (ToolbarActionbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.refund_record);
        // The first page loads as soon as the screen is created, while curPage is still 1.
        loadPage();
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    @Override
    protected RecyclerArrayAdapter createListAdapter() {
        return new RefundRecordAdapter();
    }

    private void loadPage() {
        // Captured so the result is shown as the page that was asked for, even if a pull down
        // changes curPage while the request is in flight.
        final int page = curPage;
        // The literal first argument is passed through unchanged, and page together with the base
        // class's PAGESIZE chooses the slice.
        mDisposables.add(RetrofitManager.getInstance().getUserService()
                .getRefundRecordList("gdmmBackmoneyLog", page, PAGESIZE)
                .map(RxUtil.<List<RefundInfo>>transformerJson())
                .compose(RxUtil.<List<RefundInfo>>transformerRetryWhen(this))
                .compose(RxUtil.<List<RefundInfo>>applyLoadingIndicator(this))
                .subscribeWith(new SimpleDisposableObserver<List<RefundInfo>>(this) {
                    @Override
                    public void onNext(List<RefundInfo> records) {
                        super.onNext(records);
                        showRecords(page, records);
                    }
                }));
    }

    @SuppressWarnings("unchecked")
    private void showRecords(int page, List<RefundInfo> records) {
        // Page 1 always goes through addAll, so an empty first page gets no toast. Only later
        // pages treat an empty result as the end of the list.
        if (page == 1) {
            mAdapter.addAll(records);
        } else if (ListUtils.isEmpty(records)) {
            ToastUtil.showShortToast(R.string.toast_no_more_data);
        } else {
            mAdapter.appendAll(records);
        }
        // Example: if curPage is 3 and ten records come back, curPage becomes 4. An empty page 3
        // shows the toast and leaves curPage at 3, so the next pull up asks for page 3 again.
        if (!ListUtils.isEmpty(records)) {
            curPage = page + 1;
        }
        showContentOrEmptyView();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        curPage = 1;
        loadPage();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        loadPage();
    }

    @Override
    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
        // getItem may yield null, which is checked below, and a tap on such a row opens nothing.
        RefundInfo info = (RefundInfo) mAdapter.getItem(position);
        if (info != null) {
            Bundle args = new Bundle();
            // The record travels as a Parcelable under this key, and the receiving screen must use
            // the same key to read it.
            args.putParcelable("intent_key_object", info);
            NavigationUtil.toRefundDetail(this, args);
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing before super disposes of pending requests, so no callback reaches the
        // activity's views after destroy.
        mDisposables.clear();
        super.onDestroy();
    }

    /**
     * One row a record: the bank card, the amount, the time applied and the state.
     */
    static class RefundRecordAdapter extends RecyclerArrayAdapter<RecordViewHolder, RefundInfo, Void, Void> {

        @Override
        protected RecordViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            return new RecordViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_mine_refund_record, parent, false));
        }

        @Override
        protected void onBindItemViewHolder(RecordViewHolder holder, int position) {
            RefundInfo info = getItem(position);
            holder.bank.setText(Util.getString(R.string.mine_refund_record_bank, info.getBankName(), info.getBankAccount()));
            holder.amount.setText(Tool.getString(info.getAmount()));
            holder.time.setText(TimeUtils.converToDateStr(info.getCreateTime(), "yyyy-MM-dd HH:mm"));
            // A status the lookup does not know gives null. The cell text is then cleared and its
            // color is left as it was.
            RefundStatus status = RefundStatus.getResIdByStatus(info.getStatus());
            if (status == null) {
                holder.status.setText(null);
            } else {
                holder.status.setText(status.getResId());
                holder.status.setTextColor(Util.resolveColor(status.getColor()));
            }
        }
    }

    /**
     * Looks up the four text views once per holder, so binding a row does no view searches.
     */
    static class RecordViewHolder extends RecyclerView.ViewHolder {
        final TextView bank;
        final TextView amount;
        final TextView time;
        final TextView status;

        RecordViewHolder(View itemView) {
            super(itemView);
            bank = (TextView) itemView.findViewById(R.id.refund_record_bank);
            amount = (TextView) itemView.findViewById(R.id.refund_record_amount);
            time = (TextView) itemView.findViewById(R.id.refund_record_time);
            status = (TextView) itemView.findViewById(R.id.refund_record_status);
        }
    }
}
