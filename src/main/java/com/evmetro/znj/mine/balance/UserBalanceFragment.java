/*
 * Shows one month's trade records as a paged list that loads more pages when the user pulls from
 * the end. The month key arrives in the fragment arguments. The presenter fetches page curPage of
 * PAGESIZE records, and showContent takes the result. It reports the month total to the host
 * context if that context implements TradeRecordListener, fills or extends the adapter, and
 * advances curPage. The listener is held only between attach and detach, and the presenter is
 * unsubscribed on destroy.
 */
package com.evmetro.znj.mine.balance;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evmetro.lib.utils.DrawableUtils;
import com.evmetro.lib.utils.ListUtils;
import com.evmetro.lib.utils.recyclerview.DividerItemDecoration;
import com.evmetro.lib.utils.recyclerview.RecyclerArrayAdapter;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshBase;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseRecyclerViewFragment;
import com.evmetro.znj.mine.balance.entity.TradeInfo;
import com.evmetro.znj.mine.balance.entity.TradeItem;
import com.evmetro.znj.mine.balance.presenter.TradeContract;
import com.evmetro.znj.mine.balance.presenter.TradePresenter;
import com.evmetro.znj.util.ToastUtil;
import com.evmetro.znj.util.Util;

import java.util.List;

public class UserBalanceFragment extends BaseRecyclerViewFragment<TradeContract.Presenter>
        implements TradeContract.View {

    private static final int PAGESIZE = 10;
    private TradePresenter mPresenter;
    private int timeStamp;
    /**
     * This is the 1-based page to request next. Only a non-empty result in showContent advances
     * it, and only a pull-down resets it.
     */
    private int curPage = 1;
    TradeRecordListener listener;
    public interface TradeRecordListener {
        void onAmountForMonth(int timeStamp, double amount);
    }

    public static UserBalanceFragment newInstance(int timeStamp) {
        UserBalanceFragment fragment = new UserBalanceFragment();
        Bundle args = new Bundle();
        // The key must match the one read in onCreate. Despite its name, it carries the month
        // stamp.
        args.putInt("intent_key_index", timeStamp);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(context instanceof TradeRecordListener) {
            listener = (TradeRecordListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This assumes the fragment was built by newInstance; without arguments, getArguments
        // returns null.
        timeStamp = getArguments().getInt("intent_key_index");
        mPresenter = new TradePresenter(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only pulling from the end is enabled, so the gesture loads further pages through
        // onPullUpToRefresh.
        mPtrRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        int padding = Util.getDimensionPixelSize(R.dimen.dp_10);
        int color = Util.resolveColor(R.color.divide_eeeeee);
        return new DividerItemDecoration(
                DrawableUtils.makeDividerHorizontal(2, padding, 0, color));
    }

    @Override
    protected RecyclerArrayAdapter createListAdapter() {
        return new UserBalanceAdapter();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // Resetting to page 1 makes showContent take the addAll branch, not appendAll.
        curPage = 1;
        prepareFetchData(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // curPage already points one past the last non-empty page, so this requests the next page.
        mPresenter.getTransactionRecord(getCurMonthTimeStamp(), curPage, PAGESIZE);
    }

    @Override
    public void fetchData() {
        mPresenter.getTransactionRecord(getCurMonthTimeStamp(), curPage, PAGESIZE);
    }

    @Override
    public void showContent(TradeItem tradeItem) {
        List<TradeInfo> tradeInfos = tradeItem.getTradeInfos();
        if (listener != null) {
            listener.onAmountForMonth(getCurMonthTimeStamp(), tradeItem.getAmount());
        }

        // The first page goes through addAll, and later pages are added through appendAll.
        if (curPage == 1) {
            mAdapter.addAll(tradeInfos);
        } else {
            mAdapter.appendAll(tradeInfos);
        }
        // Example: page 1 returns 10 items and curPage becomes 2. If page 2 comes back empty,
        // curPage stays 2 and the next check shows the no-more-data toast. An empty first page
        // leaves curPage at 1 with no toast.
        if (!ListUtils.isEmpty(tradeInfos)) {
            curPage++;
        }
        if (curPage > 1 && ListUtils.isEmpty(tradeInfos)) {
            ToastUtil.showShortToast(Util.getString(R.string.toast_no_more_data));
        }
        super.showContentOrEmptyView();
    }

    public int getCurMonthTimeStamp() {
        return timeStamp;
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Stops the pull indicator once loading ends.
        mPtrRecyclerView.onRefreshComplete();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the host reference keeps showContent from calling into a detached context.
        listener = null;
    }

    @Override
    public void onDestroy() {
        // Releases the presenter's subscriptions before the fragment's own teardown runs.
        mPresenter.unSubscribe();
        super.onDestroy();
    }
}
