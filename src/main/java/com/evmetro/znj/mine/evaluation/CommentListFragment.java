/*
 * Shows one tab of the user's order list in the comment center, chosen by an integer type passed
 * in the arguments. The presenter fetches pages and reports back through showContent. That method
 * replaces the adapter's items for a fresh load and appends them for a load-more. Pull-down, retry
 * and an Integer 3 posted on RxBus all go through updataData, which resets paging before fetching;
 * pull-up fetches without a reset. Deleting runs from the adapter click to a confirm dialog, then
 * presenter.deleteOrder, then showDeleteOrderSuccess, which removes the row.
 */
package com.evmetro.znj.mine.evaluation;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.evmetro.lib.rxbus.RxBus;
import com.evmetro.lib.utils.DensityUtils;
import com.evmetro.lib.utils.DrawableUtils;
import com.evmetro.lib.utils.ListUtils;
import com.evmetro.lib.utils.recyclerview.ComposeDividerItemDecoration;
import com.evmetro.lib.utils.recyclerview.ItemClickSupport;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshBase;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.LazyFragment;
import com.evmetro.znj.mine.order.OrderInfo;
import com.evmetro.znj.mine.order.OrderItem;
import com.evmetro.znj.mine.order.list.UserOrderListAdapter;
import com.evmetro.znj.util.ConfirmCallBack;
import com.evmetro.znj.util.DialogUtil;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.ToastUtil;
import com.evmetro.znj.util.Util;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class CommentListFragment extends LazyFragment<CommentCenterContract.Presenter> implements CommentCenterContract.View, ItemClickSupport.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener2, UserOrderListAdapter.ClickListener {

    @BindView(R.id.center_recycler_view)
    PullToRefreshRecyclerView mPTRRecyclerView;
    /**
     * Inner list of mPTRRecyclerView; it is assigned in initView, so it stays null until the view
     * has been created.
     */
    RecyclerView mRecyclerView;


    private UserOrderListAdapter mAdapter;
    private CommentCenterPresenter commentPresenter;
    private Disposable mRxBusDisposable;
    /**
     * Type 6 is the default and also the fallback when the argument is absent. It is the only type
     * for which updataData asks the host activity to refresh its comment count.
     */
    private int commentType = 6;

    /**
     * Stores the type under the key that getBundle reads in onCreate, so the value comes back from
     * the fragment's arguments when Android re-creates it.
     */
    public static CommentListFragment newInstance(int commentType) {
        CommentListFragment fragment = new CommentListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("intent_key_type", commentType);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run first, because the adapter and the presenter are both given commentType right
        // after.
        getBundle();
        commentPresenter = new CommentCenterPresenter(getContext(),this);
        // Starts with no data; it is attached to the list only when showContent first runs.
        mAdapter = new UserOrderListAdapter(getContext(), null, this);
        mAdapter.setCommentCenterState(commentType);
        commentPresenter.setCommentType(commentType);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        mRecyclerView = mPTRRecyclerView.getRefreshableView();
        mPTRRecyclerView.setOnRefreshListener(this);

        ComposeDividerItemDecoration composeDividerItemDecoration = new ComposeDividerItemDecoration(
                DrawableUtils.makeDividerHorizontal(DensityUtils.dpToPixel(getContext(), 10f), 0, 0, 0xFFF5F5F5),
                DrawableUtils.makeDividerHorizontal(DensityUtils.dpToPixel(getContext(), 10f), 0, 0, 0xFFF5F5F5)
        );

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(composeDividerItemDecoration);
        ItemClickSupport.addTo(mRecyclerView).setOnItemClickListener(this);
        // Disposes any earlier subscription so that a re-created view does not leave two
        // listeners, each triggering a refresh.
        if (mRxBusDisposable != null) {
            mRxBusDisposable.dispose();
        }
        mRxBusDisposable = RxBus.getInstance().subscribeOnMainThread(Integer.class, new Consumer<Integer>() {
            @Override
            public void accept(@NonNull Integer integer) throws Exception {
                // Only the value 3 triggers a reload; any other integer posted on the bus is
                // ignored.
                if (integer == 3) {
                    updataData();
                }
            }
        });
    }


    public void getBundle() {
        // getArguments() must be non-null here. A fragment built without newInstance has no
        // arguments, and this call then throws NullPointerException.
        commentType = getArguments().getInt("intent_key_type", 6);
    }

    @Override
    public void fetchData() {
        // Fetches from the presenter's current page without resetting it, unlike updataData.
        commentPresenter.getData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_comment_center;
    }

    /**
     * Left empty; the presenter is created directly in onCreate and is not taken from here.
     */
    @Override
    public void setPresenter(CommentCenterContract.Presenter presenter) {
    }


    @Override
    public void showContent(List<OrderInfo> orderInfos, boolean isLoadMore) {
        // The adapter is attached once, on the first response, so the list has no adapter before
        // any data arrives.
        if (mRecyclerView.getAdapter() == null) {
            mRecyclerView.setAdapter(mAdapter);
        }
        // addAll replaces the items for a fresh page; appendAll adds them after the existing ones
        // when isLoadMore marks a following page.
        if (!isLoadMore)
            mAdapter.addAll(orderInfos);
        else
            mAdapter.appendAll(orderInfos);

        super.showContentOrEmptyView();
    }

    @Override
    public void updateItemNum(String text) {

    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // mPTRRecyclerView is null whenever no view is bound, so the check keeps a late response
        // from calling onRefreshComplete on nothing.
        if (mPTRRecyclerView != null) {
            mPTRRecyclerView.onRefreshComplete();
        }
    }

    @Override
    public void onItemClicked(RecyclerView parent, int position, View view) {
        OrderInfo item = mAdapter.getItem(position);
        List<OrderItem> orderItemList = item.getOrderItemList();
        // Orders with no items do nothing. Otherwise the first item's goods type is passed along
        // with the order id to open the detail screen.
        if (!ListUtils.isEmpty(orderItemList)) {
            NavigationUtil.toOrderListDetail(getContext(), orderItemList.get(0).getGoodsType(), item.getOrderId());
        }
    }

    @Override
    protected void onRetryFetchData() {
        updataData();
    }


    @Override
    public void onDestroy() {
        // Releases the presenter's work, then the bus, then this fragment's own subscription, all
        // before the base teardown.
        commentPresenter.unSubscribe();
        RxBus.getInstance().unSubscribe();
        if (mRxBusDisposable != null) {
            mRxBusDisposable.dispose();
        }
        super.onDestroy();
    }

    public void updataData() {
        // reSetPage before getData makes the fetch start again from the presenter's first page.
        commentPresenter.reSetPage();
        commentPresenter.getData();

        // Only for type 6 is the host asked to update its count, and any host that is not a
        // CommentCenterActivity is skipped by the instanceof check.
        if (commentType == 6){
            FragmentActivity activity = getActivity();
            if (activity instanceof CommentCenterActivity){
                CommentCenterActivity commentCenterActivity = (CommentCenterActivity) activity;
                commentCenterActivity.updateCommentNum();
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        updataData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // No page reset, so the presenter continues from its current page as a load-more.
        commentPresenter.getData();
    }

    @Override
    public void onClick(int position) {
        // Adapter callback. The position is kept for the confirmation dialog and used only after
        // the user confirms.
        showConfirmDeleteDialog(position);
    }


    public void showConfirmDeleteDialog(final int position) {
        DialogUtil.showConfirmDialog(getContext(), Util.getString(R.string.dialog_sure_delete_msg), Util.getString(R.string.confirm), new ConfirmCallBack() {
            @Override
            public void callBack() {
                OrderInfo item = null;
                // The list can change while the dialog is open, so an out-of-range position is
                // caught, item stays null and no delete is sent.
                try {
                    item = mAdapter.getItem(position);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }

                if (item != null) {
                    // The position travels with the request so that showDeleteOrderSuccess can
                    // remove the same row.
                    commentPresenter.deleteOrder(position, item.getOrderId());
                }
            }
        });
    }

    @Override
    public void showDeleteOrderSuccess(int position) {
        ToastUtil.showSuccessWithMsg(Util.getString(R.string.toast_delete_success));
        removeItem(position);
    }

    private void removeItem(int position) {
        // Looks up the item at that position and asks the adapter to remove that object.
        OrderInfo item = mAdapter.getItem(position);
        mAdapter.remove(item);
    }

    @Override
    protected boolean hasContent() {
        // True when the adapter reports at least one row.
        return mAdapter.getItemCount() > 0;
    }

}
