/*
 * Screen listing the user's return/refund requests a page at a time, backed by
 * ReturnGoodsPresenter. It asks for page curPage (10 items) on create, on pull-up and after a
 * reset on pull-down. Results come back through showContent, which decides between first-page and
 * appended loading and advances the page. The cancel button in a row opens a confirm dialog, and
 * the presenter's success callback marks that row cancelled in place. Tapping a row opens the
 * order detail.
 */
package com.evmetro.znj.mine.order.aftersales;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.evmetro.lib.utils.DrawableUtils;
import com.evmetro.lib.utils.ListUtils;
import com.evmetro.lib.utils.recyclerview.ComposeDividerItemDecoration;
import com.evmetro.lib.utils.recyclerview.RecyclerArrayAdapter;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshBase;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseRecyclerViewActiivty;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.util.ConfirmCallBack;
import com.evmetro.znj.util.DialogUtil;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.ToastUtil;
import com.evmetro.znj.util.Util;

import java.util.List;

public class ReturnGoodsListActivity extends BaseRecyclerViewActiivty<ReturnGoodsContract.Presenter> implements ReturnGoodsContract.View {

    @BindView(R.id.toolbar)
    ToolbarActionbar mToolbar;
    /**
     * Next page to request, starting at 1. It advances only when a page returns items and is reset
     * to 1 by a refresh.
     */
    private int curPage = 1;
    private ReturnGoodsPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mToolbar.setTitle(R.string.mine_refund);
        mPresenter = new ReturnGoodsPresenter(this);
        getData();
    }

    private void getData() {
        // The page size is fixed at 10 here. It is not used to detect the last page, which is
        // found instead by an empty response.
        mPresenter.getRetruenGoodsList(curPage, 10);
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        // A 10dp transparent divider is passed as both decorations, so rows are separated by blank
        // space only.
        Drawable divider = DrawableUtils.makeDividerHorizontal(Util.getDimensionPixelSize(R.dimen.dp_10), 0, 0, Util.resolveColor(R.color.transparent));
        return new ComposeDividerItemDecoration(divider, divider);
    }

    @Override
    protected RecyclerArrayAdapter createListAdapter() {
        return new ReturnGoodsListAdapter(ReturnGoodsListActivity.this, new ReturnGoodsListAdapter.ClickListener() {
            @Override
            public void onClick(int position) {
                // The row position is captured now and carried through the dialog and the network
                // call, so the row updated on success is the one tapped.
                ReturnGoodsInfo returnGoodsInfo = (ReturnGoodsInfo) mAdapter.getItem(position);
                showCancelReturnDialog(returnGoodsInfo.getOrderRefundId(), position);
            }
        });
    }

    private void showCancelReturnDialog(final int orderRefundId, final int position) {
        DialogUtil.showConfirmDialog(this, Util.getString(R.string.dialog_sure_return_goods_msg), Util.getString(R.string.confirm_1), new ConfirmCallBack() {
            @Override
            public void callBack() {
                // Runs only if the user confirms. Dismissing the dialog sends no request.
                mPresenter.cancelReturnGoods(orderRefundId, position);
            }
        });
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        getData();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        onRefreshData();
    }

    private void onRefreshData() {
        curPage = 1;
        getData();
    }

    @Override
    public void showContent(List<ReturnGoodsInfo> orderInfos) {
        // Page 1 (first load or refresh) goes through addAll, and later pages go through
        // appendAll.
        if (curPage == 1) {
            mAdapter.addAll(orderInfos);
        } else {
            mAdapter.appendAll(orderInfos);
        }
        // Example: page 1 returns 10 items, so curPage becomes 2. A pull-up then gets an empty
        // list, so curPage stays 2 and the next pull-up asks for page 2 again.
        if (!ListUtils.isEmpty(orderInfos)) {
            curPage ++;
        }
        // An empty first page shows no toast and falls through to the empty view. Only an empty
        // later page reports that there is no more data.
        if (curPage > 1 && ListUtils.isEmpty(orderInfos)) {
            ToastUtil.showShortToast(Util.getString(R.string.toast_no_more_data));
        }
        showContentOrEmptyView();
    }

    @Override
    public void showCancelSuccess(int position) {
        ToastUtil.showShortToast(R.string.toast_returngoods_cancel_success);
        ReturnGoodsListAdapter adapter = (ReturnGoodsListAdapter) mAdapter;
        // Marks the row locally instead of reloading. ReturnGoodsStatusLayout.setStatus shows the
        // cancel button only for status 0 or 1, so -1 hides it.
        adapter.getItem(position).setStatus(-1);
        adapter.notifyItemChanged(position);
    }

    @Override
    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
        super.onItemClicked(recyclerView, position, v);
        ReturnGoodsInfo item = ((ReturnGoodsListAdapter) mAdapter).getItem(position);
        // The goods type and order id from the row choose and identify the order detail to open.
        NavigationUtil.toOrderListDetail(this, item.getGoodsType(), item.getOrderId());
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Also ends the pull-to-refresh animation, since the presenter's loading indicator calls
        // back here when the cancel request finishes.
        mPtrRecyclerView.onRefreshComplete();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for request code 1 reloads from page 1, whatever the result code.
        if (requestCode == 1) {
            onRefreshData();
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_return_goods_list);
    }

    @Override
    protected void onDestroy() {
        // Disposes pending presenter requests before teardown, so no callback reaches the view
        // after it is destroyed.
        mPresenter.unSubscribe();
        super.onDestroy();
    }

    @Override
    protected boolean hasContent() {
        // The base class uses this to choose between the list and the empty view in
        // showContentOrEmptyView.
        return mAdapter.getItemCount() > 0;
    }
}
