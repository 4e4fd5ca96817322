/*
 * Shows one paged list of collected items, whose kind comes from the "intent_key_type" argument,
 * and lets the user select and delete entries. onCreate reads the type, creates a CollectPresenter
 * for it and picks the adapter that renders that kind. Pull-down, pull-up and retry then call into
 * the presenter. Results arrive in showContent and deletions in removeCollectItem, and after each
 * load the host CollectActivity is told whether this page has items. Tapping a row opens a detail
 * screen chosen by the item's class.
 */
package com.evmetro.znj.mine.collect;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.evmetro.lib.utils.DensityUtils;
import com.evmetro.lib.utils.DrawableUtils;
import com.evmetro.lib.utils.recyclerview.ComposeDividerItemDecoration;
import com.evmetro.lib.utils.recyclerview.ItemClickSupport;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshBase;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.LazyFragment;
import com.evmetro.znj.mine.collect.adapter.CollectFmAdapter;
import com.evmetro.znj.mine.collect.adapter.CollectForumAdapter;
import com.evmetro.znj.mine.collect.adapter.CollectLocalAdapter;
import com.evmetro.znj.mine.collect.bean.CollectFMItem;
import com.evmetro.znj.mine.collect.bean.CollectForumItem;
import com.evmetro.znj.mine.collect.bean.CollectItem;
import com.evmetro.znj.mine.collect.bean.CollectLocalItem;
import com.evmetro.znj.util.NavigationUtil;

import java.util.List;
import java.util.Map;

/**
 * 收藏列表
 */

public class CollectFragment extends LazyFragment<CollectContract.Presenter> implements CollectContract.View, ItemClickSupport.OnItemClickListener {

    @BindView(R.id.collect_recycler_view)
    PullToRefreshRecyclerView ptrRecyclerView;
    @BindView(R.id.btn_collect_cancel)
    Button cancelButton;
    private CollectPresenter collectPresenter;

    private CollectsAdapter mAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Overwritten in onCreate from the fragment arguments before any other use.
     */
    private int collectType = 1;

    public static CollectFragment newInstance(int collectType){
        CollectFragment fragment = new CollectFragment();
        Bundle args = new Bundle();
        args.putInt("intent_key_type", collectType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        getBundle();
        collectPresenter = new CollectPresenter(getActivity(), this);
        collectPresenter.setCollectType(collectType);
        // Only types 1, 5 and 6 get an adapter; any other type leaves mAdapter null.
        switch (collectType){
            case 1:
                mAdapter = new CollectLocalAdapter(collectType);
                break;
            case 5:
                mAdapter = new CollectFmAdapter(collectType);
                break;
            case 6:
                mAdapter = new CollectForumAdapter(collectType);
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_collect;
    }

    @Override
    protected void onRetryFetchData() {
        // Resetting to page 1 first makes a retry reload the list from the start instead of
        // requesting the next page.
        collectPresenter.refreshPage();
       fetchData();
    }

    @Override
    public void onDestroy() {
        collectPresenter.unSubscribe();
        super.onDestroy();
    }

    public void setEditState(boolean isEditable){

        if (mAdapter != null){
            mAdapter.setEditState(isEditable);
            if (isEditable){
                mAdapter.setFooter("footer");
            } else {
                mAdapter.setFooter(null);
            }
        }
        // cancelButton is bound to the view, so this must only be called once the view exists.
        cancelButton.setVisibility(isEditable ? View.VISIBLE : View.GONE);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {

        mRecyclerView = ptrRecyclerView.getRefreshableView();

        ptrRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-down resets to page 1 so the presenter replaces the list; pull-up keeps the
                // current page number and so appends the next page.
                collectPresenter.refreshPage();
                collectPresenter.getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                collectPresenter.getData();
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The divider height is 10 dp, converted to pixels for the current screen density.
        Drawable drawable = DrawableUtils.makeDividerHorizontal(DensityUtils.dpToPixel(getContext(), 10.0F), 0, 0, 0xfff5f5f5);
        ComposeDividerItemDecoration dividerItemDecoration = new ComposeDividerItemDecoration(drawable, null);

        mRecyclerView.addItemDecoration(dividerItemDecoration);
        ItemClickSupport.addTo(mRecyclerView).setOnItemClickListener(this);

        mAdapter.setCancelButton(cancelButton);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the item click listener added in initView once the view is gone.
        ItemClickSupport.removeFrom(mRecyclerView);
    }

    @OnClick(R.id.btn_collect_cancel)
    public void cancelCollect(){

        if (mAdapter != null){
            collectPresenter.deteleCollectByid(mAdapter.getSelectMap());
        }
    }

    public void getBundle(){
       // Falls back to 5 when the argument is missing.
       collectType =  getArguments().getInt("intent_key_type", 5);
    }

    @Override
    public void fetchData() {
        collectPresenter.getData();
    }


    /**
     * The presenter is held in collectPresenter, created in onCreate, so the call that the
     * presenter's constructor makes here stores nothing.
     */
    @Override
    public void setPresenter(CollectContract.Presenter presenter) {

    }

    @Override
    public void showContent(List<?> items, boolean isLoadMore) {
        // The adapter is attached on the first result, not in initView.
        if (mRecyclerView.getAdapter() == null){
            mRecyclerView.setAdapter(mAdapter);
        }

        // The presenter passes false only for page 1, so page 1 replaces the contents through
        // addAll, while later non-empty pages go to appendAll.
        if (!isLoadMore){
            mAdapter.addAll(items);
        } else {
           mAdapter.appendAll(items);
        }
        isShowRightEdit();
        super.showContentOrEmptyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isViewInitiated keeps this from running before the view exists, since setUserVisibleHint
        // can be called before onCreateView.
        if(isVisibleToUser && isViewInitiated) {
            isShowRightEdit();
        }
    }

    public void isShowRightEdit(){
       FragmentActivity activity =  getActivity();
        if (activity instanceof CollectActivity){
            CollectActivity collectActivity = (CollectActivity)activity;
            // The host's toggle follows this page's item count; when this page is empty, the host
            // leaves edit mode and hides the toggle.
            collectActivity.isVisibleEditView(hasContent());
        }
    }

    @Override
    protected boolean hasContent() {
        return mAdapter.getItemCount() > 0;
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Also ends the pull-to-refresh indicator, so it stops once the loading state is cleared.
        loadComplete();
    }

    @Override
    public void loadComplete() {
        ptrRecyclerView.onRefreshComplete();
    }

    @Override
    public void removeCollectItem(Map<Integer, CollectItem> selectedMap) {

        // Each selected item is removed from the adapter, then the selection is cleared so the
        // next delete starts empty.
        for (CollectItem item : selectedMap.values()){
            mAdapter.remove(item);
        }
        mAdapter.clearSelectMap();
    }

    @Override
    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
        // A header at position 0 is not a collected item, so taps on it are ignored.
        if (mAdapter.hasHeader() && 0 == position) {
            return;
        }

        Object item = mAdapter.getItem(position);
        if (item == null){
            return;
        }
        // Each kind puts its id, parsed as an int, under its own bundle key. An empty id leaves
        // the key out, and the detail screen opens without it. For example, a forum item with id
        // "42" puts 42 under "forum_post_id".
        if (item instanceof CollectFMItem){
            CollectFMItem collectItem = (CollectFMItem)item;
            Bundle bundle = new Bundle();
            String fmId = collectItem.getItemid();
            if (!TextUtils.isEmpty(fmId)) {
                bundle.putInt("intent_key_index",Integer.parseInt(fmId)) ;
            }
            NavigationUtil.toFMForumDetail(getContext(),bundle);
        } else if(item instanceof CollectLocalItem){
            CollectLocalItem goodsItem = (CollectLocalItem)item;
            Bundle bundle = new Bundle();
            String goodsId = goodsItem.getGroupid();
            if (!TextUtils.isEmpty(goodsId)) {
                bundle.putInt("intent_key_goods_id", Integer.parseInt(goodsId));
            }
            NavigationUtil.toProductDetail(getContext(),bundle);
        } else if (item instanceof CollectForumItem){
            CollectForumItem forumItem = (CollectForumItem)item;
            Bundle bundle = new Bundle();
            String postId = forumItem.getId();
            if (!TextUtils.isEmpty(postId)) {
                bundle.putInt("forum_post_id", Integer.parseInt(postId));
            }
            NavigationUtil.toForumDetail(getContext(),bundle);

        }
    }
}
