/*
 * Shows one status's vouchers as a paged, pull-to-refresh list and opens an order's detail when a
 * row is tapped. The fragment keeps the page cursor curPage. Pull-down resets it to 1 and pull-up
 * reuses it, and both lead to fetchData, which asks the presenter for ten items. The presenter
 * calls back showContent, which fills or extends the adapter and advances the cursor only when the
 * page was not empty. The presenter is created in onCreate and unsubscribed in onDestroyView.
 */
package com.evmetro.znj.mine.vouchers;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evmetro.lib.utils.DrawableUtils;
import com.evmetro.lib.utils.ListUtils;
import com.evmetro.lib.utils.recyclerview.ComposeDividerItemDecoration;
import com.evmetro.lib.utils.recyclerview.RecyclerArrayAdapter;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshBase;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseRecyclerViewFragment;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.ToastUtil;
import com.evmetro.znj.util.Util;

import java.util.List;

public class AllVouchersFragment extends BaseRecyclerViewFragment<AllVouchersContract.Presenter>
        implements AllVouchersContract.View {
    private AllVouchersPresenter mPresenter;
    /**
     * Voucher status taken from the fragment arguments; it goes both to the adapter and to every
     * list request.
     */
    private int status;
    /**
     * 页码
     */
    private int curPage = 1;

    public static AllVouchersFragment newInstance(int status) {
        AllVouchersFragment fragment = new AllVouchersFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("intent_key_status", status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so that status is already set for any base-class work done
        // during that call.
        status = getArguments().getInt("intent_key_status");
        super.onCreate(savedInstanceState);
        mPresenter = new AllVouchersPresenter(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int padding = Util.getDimensionPixelSize(R.dimen.dp_10);
        // Pads left, right and bottom by the same 10dp dimension and leaves the top flush.
        mRecyclerView.setPadding(padding, 0, padding, padding);
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        // A transparent divider 10dp high, so it acts only as spacing between cards.
        Drawable divider = DrawableUtils.makeDividerHorizontal(Util.getDimensionPixelSize(R.dimen.dp_10), 0, 0,
                Util.resolveColor(R.color.transparent));
        return new ComposeDividerItemDecoration(divider, divider);
    }

    @Override
    protected RecyclerArrayAdapter createListAdapter() {
        return new AllVouchersAdapter(getContext(), status);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // Back to the first page, so the next showContent goes through addAll rather than
        // appendAll.
        curPage = 1;
        prepareFetchData(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // Requests curPage as it stands. showContent has already moved it past the last non-empty
        // page.
        fetchData();
    }

    @Override
    public void fetchData() {
        mPresenter.getVouchersList(status, curPage, 10);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Also stops the pull-to-refresh indicator whenever loading is hidden.
        mPtrRecyclerView.onRefreshComplete();
    }

    @Override
    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
        VouchersItem item = ((AllVouchersAdapter) mAdapter).getItem(position);
        Bundle bundle = new Bundle();
        bundle.putInt("intent_key_order_id", item.getOrderId());
        NavigationUtil.toVirtualOrderDetail(getContext(), bundle);
    }

    @Override
    public void showContent(List<VouchersItem> vouchersInfos) {
        // Page 1 goes through addAll, and later pages go through appendAll.
        if (curPage == 1) {
            mAdapter.addAll(vouchersInfos);
        } else {
            mAdapter.appendAll(vouchersInfos);
        }

        // For example, a first page of 10 items moves curPage to 2, so the next pull-up requests
        // page 2. An empty page leaves curPage unchanged.
        if (!ListUtils.isEmpty(vouchersInfos)) {
            curPage++;
        }

        // Only an empty page after the first shows the no-more-data toast. An empty first page
        // just ends at the empty view.
        if (curPage > 1 && ListUtils.isEmpty(vouchersInfos)) {
            ToastUtil.showShortToast(R.string.toast_no_more_data);
        }
        super.showContentOrEmptyView();
    }

    @Override
    public void onDestroyView() {
        // Releases the presenter's subscriptions before the base class tears the view down.
        mPresenter.unSubscribe();
        super.onDestroyView();
    }
}
