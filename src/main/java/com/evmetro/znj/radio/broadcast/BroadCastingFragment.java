/*
 * Shows the broadcast home list with pull-to-refresh and an error view. A lazy fetch, a pull or a
 * retry tap each call BroadcastPresenter.getDataFront, which answers through showContent or
 * showErrorView. showContent stores the item, fills the adapter rows and header, and shows either
 * the empty view or the normal view. The stored item is read later to choose the error style and
 * to resolve row clicks. Row taps open a live forum screen, while taps inside the header open the
 * full station list or an ad.
 */
package com.evmetro.znj.radio.broadcast;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.evmetro.lib.utils.ListUtils;
import com.evmetro.lib.utils.recyclerview.ItemClickSupport;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshBase;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.evmetro.znj.R;
import com.evmetro.znj.advert.model.AdInfo;
import com.evmetro.znj.broadcast.radio.GbAllFmListActivity;
import com.evmetro.znj.common.LazyFragment;
import com.evmetro.znj.common.error.ErrorData;
import com.evmetro.znj.common.error.ErrorView;
import com.evmetro.znj.main.model.GbFMInfo;
import com.evmetro.znj.main.model.GbFMItem;
import com.evmetro.znj.main.model.GbFMItemBack;
import com.evmetro.znj.main.model.GbForumInfo;
import com.evmetro.znj.main.presenter.BroadcastPresenter;
import com.evmetro.znj.main.presenter.contract.BroadcastContract;
import com.evmetro.znj.main.ui.adapter.SelectedContentAdapter;
import com.evmetro.znj.radio.bcastlive.BroadCastLiveActivity;
import com.evmetro.znj.radio.broadcast.adapter.FMAdapter;
import com.evmetro.znj.radio.broadcast.model.GbFMTV;
import com.evmetro.znj.util.NavigationUtil;

import java.util.List;

/*
* 广播界面
* */
public class BroadCastingFragment extends LazyFragment<BroadcastContract.Presenter> implements BroadcastContract.View,
        PullToRefreshBase.OnRefreshListener, ItemClickSupport.OnItemClickListener, FMAdapter.FMHeadChildItemClickListener {

    @BindView(R.id.fm_pull_recycler_view)
    PullToRefreshRecyclerView mPullRecyclerView;
    @BindView(R.id.error_front_view)
    ErrorView mErrorView;

    /**
     * Held as the concrete BroadcastPresenter, created in onCreate and unsubscribed in onDestroy.
     */
    private BroadcastPresenter mPresenter;
    private FMAdapter mFmAdapter;
    /**
     * The last loaded data. It stays null until the first showContent, which makes showErrorView
     * pick the full-screen error.
     */
    private GbFMItem mGbFMItem;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager layoutManager;


    public static BroadCastingFragment newInstance() {
        Bundle args = new Bundle();
        BroadCastingFragment fragment = new BroadCastingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The presenter and adapter are created here, before onViewCreated attaches the adapter in
     * initRecyclerView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new BroadcastPresenter(this);
        mFmAdapter = new FMAdapter(getActivity());
        mFmAdapter.setHeadChildItemClickListener(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecyclerView();

        // Retry first shows loading, then requests the same data that a pull-to-refresh does.
        mErrorView.setData(ErrorData.builder().setErrorRetryListener(null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoading();
                mPresenter.getDataFront();
            }
        }), null);
    }

    @Override
    public void showContent(GbFMItem gbFMItem) {
        mGbFMItem = gbFMItem;

        // The refresh is ended first, so the pull indicator stops whether the result is empty or
        // not.
        mPullRecyclerView.onRefreshComplete();

        if (getIsContentDataAllNull()) {
            mErrorView.showEmptyView();
        } else {
            // Only the hot-interact list becomes the adapter's rows; the whole item goes to the
            // header.
            mFmAdapter.addAll(gbFMItem.getHotInteractList());
            mFmAdapter.setHeader(gbFMItem);
            mErrorView.showNormalView();
        }
    }

    @Override
    public void showBackContent(GbFMItemBack gbFMItemBack) {

    }

    @Override
    public void showTvContent(GbFMTV gbFMTV) {

    }

    @Override
    public void showErrorView() {
        // With data already shown, only a top error bar appears and the list stays visible. With
        // nothing loaded yet, the full network error view is shown instead.
        if (mGbFMItem != null) {
            mErrorView.showTopNetErrorView(0);
        } else {
            mErrorView.showNetErrorView();
        }
        mPullRecyclerView.onRefreshComplete();
    }

    @Override
    public void fetchData() {
        mPresenter.getDataFront();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_broadcasting;
    }

    @Override
    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
        // Position 0 is the header and is ignored, so row positions are shifted by one. For
        // example, position 3 reads hot-interact item 2.
        if (0 == position)
            return;

        // This case matches because initRecyclerView gives the inner list the fm_rv id.
        switch (recyclerView.getId()) {
            case R.id.fm_rv:
                GbForumInfo gbForumInfo = mGbFMItem.getHotInteractList().get(position - 1);
                int forumId = gbForumInfo.getForumId();
                // The item's getIsLive value is passed on as the type argument of
                // BroadCastLiveActivity.actionStart.
                int type = gbForumInfo.getIsLive();
                BroadCastLiveActivity.actionStart(getActivity(), forumId, type);
                break;
            default:
                break;
        }

        v.getParent();

    }

    @Override
    public void onItemClick(View view, int postion) {
        // These taps come from header children through FMHeadChildItemClickListener and are told
        // apart by view id. postion indexes the child list of the tapped view.
        switch (view.getId()) {
            case R.id.tv_more_hotinteract:
                // The "more" link passes -1, whereas a station tap passes that station's fmId.
                GbAllFmListActivity.actionStart(getActivity(), -1);
                break;
            case R.id.rv_nj_people_broadcasting_station:
                GbFMItem header = mFmAdapter.getHeader();
                List<GbFMInfo> data = header.getRadioList();
                GbAllFmListActivity.actionStart(getActivity(), data.get(postion).getFmId());
                break;
            case R.id.rv_selected_content:
                // For the selected-content entry, the reported view is the inner list itself, so
                // its adapter supplies the ad at postion.
                RecyclerView holderRecyclerview = (RecyclerView) view;
                SelectedContentAdapter adapter = (SelectedContentAdapter) holderRecyclerview.getAdapter();
                AdInfo advertInfo = adapter.getItem(postion);
                NavigationUtil.toCommonAd(getActivity(), advertInfo);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        mPresenter.getDataFront();
    }

    /**
     * Returns true only when a stored item exists and all four lists are empty by
     * ListUtils.isEmpty: banner, hot interact, pick-out and radio. With no stored item it returns
     * false.
     */
    public boolean getIsContentDataAllNull() {
        if (mGbFMItem != null) {
            List<AdInfo> bannerAdInfos = mGbFMItem.getBannerAdInfos();
            List<GbForumInfo> bbsList = mGbFMItem.getHotInteractList();
            List<AdInfo> pickOutList = mGbFMItem.getPickOutList();
            List<GbFMInfo> recommendList = mGbFMItem.getRadioList();
            boolean bannerEmpty = isNull(bannerAdInfos);
            boolean bbsEmpty = isNull(bbsList);
            boolean pickOutEmpty = isNull(pickOutList);
            boolean recommendEmpty = isNull(recommendList);
            if (bannerEmpty && bbsEmpty && pickOutEmpty && recommendEmpty) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    public boolean isNull(List<?> list) {
        return ListUtils.isEmpty(list);
    }

    private void initRecyclerView() {
        mRecyclerView = mPullRecyclerView.getRefreshableView();
        layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mFmAdapter);
        // onItemClicked switches on this id, so row taps do nothing unless it stays set.
        mRecyclerView.setId(R.id.fm_rv);
        mPullRecyclerView.setOnRefreshListener(this);
        ItemClickSupport.addTo(mRecyclerView).setOnItemClickListener(this);
    }

    /**
     * Click support is detached and the presenter's unSubscribe is called before the base class
     * runs its teardown.
     */
    @Override
    public void onDestroy() {
        ItemClickSupport.removeFrom(mRecyclerView);
        mPresenter.unSubscribe();
        super.onDestroy();
    }

}
