/*
 * Renders the TV screen from a GbFMTV response: the outer pull-to-refresh list has a header built
 * from the full response, followed by one row per hot-interaction item. The initial load, a
 * pull-down refresh and the error view's retry all call the presenter's getTVData, and results
 * come back through showTvContent, with failures through showErrorView. mGbFMTV holds the latest
 * response and is read by both the empty-state check and the row click handler. Header list taps
 * go to onItemClick, and whole-row taps go to onItemClicked.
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
import com.evmetro.znj.broadcast.video.VideoLiveAllListActivity;
import com.evmetro.znj.broadcast.video.model.GbVideoLiveItem;
import com.evmetro.znj.broadcast.video.model.VideoLiveInfoItem;
import com.evmetro.znj.common.LazyFragment;
import com.evmetro.znj.common.error.ErrorData;
import com.evmetro.znj.common.error.ErrorView;
import com.evmetro.znj.main.model.GbFMItem;
import com.evmetro.znj.main.model.GbFMItemBack;
import com.evmetro.znj.main.presenter.BroadcastPresenter;
import com.evmetro.znj.main.presenter.contract.BroadcastContract;
import com.evmetro.znj.radio.broadcast.adapter.FMTVAdapter;
import com.evmetro.znj.radio.broadcast.adapter.SelectedTvContentAdapter;
import com.evmetro.znj.radio.broadcast.model.GbFMTV;
import com.evmetro.znj.util.NavigationUtil;

import java.util.List;

/**
 * Desc: 视听界面
 */
public class TVFragment extends LazyFragment<BroadcastContract.Presenter> implements
        BroadcastContract.View,
        PullToRefreshBase.OnRefreshListener,
        ItemClickSupport.OnItemClickListener,
        FMTVAdapter.FMHeadChildItemClickListener {
    /**
     * Bound to fm_tv_recycler_view by TVFragment_ViewBinding; initRecyclerBackView takes its inner
     * RecyclerView.
     */
    @BindView(R.id.fm_tv_recycler_view)
    PullToRefreshRecyclerView mPullRecyclerBackView;
    @BindView(R.id.error_back_view)
    ErrorView mErrorView;
    private FMTVAdapter mFmTvAdapter;
    /**
     * Inner list of the wrapper; it is also given the id fm_rv_back, which onItemClicked checks.
     */
    private RecyclerView mRecyclerBackView;
    /**
     * Null until the first successful response, so showErrorView can choose between a top notice
     * and a full-page error.
     */
    private GbFMTV mGbFMTV; // 保存presenter返回的数据
    /**
     * Created in onCreate with this fragment as the view that receives its callbacks.
     */
    private BroadcastPresenter mPresenter;


    public static TVFragment newInstance() {
        Bundle args = new Bundle();
        TVFragment fragment = new TVFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tv;
    }

    /**
     * Presenter and adapter exist once per fragment instance, and initRecyclerBackView attaches
     * this adapter to each new view.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new BroadcastPresenter(this);
        mFmTvAdapter = new FMTVAdapter(getActivity());
        mFmTvAdapter.setHeadChildItemClickListener(this); // 设置内部点击事件

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecyclerBackView();
        // Retry shows the loading state and sends the getTVData request again.
        mErrorView.setData(ErrorData.builder().setErrorRetryListener(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                mPresenter.getTVData();
            }
        }),null);
    }

    /**
     * Load hook called by LazyFragment; it sends the same request as refresh and retry.
     */
    @Override
    public void fetchData() {
        mPresenter.getTVData();
    }

    /**
     * No-op, because this screen renders only the GbFMTV result.
     */
    @Override
    public void showContent(GbFMItem gbFMItem) {

    }

    @Override
    public void showBackContent(GbFMItemBack gbFMItemBack) {

    }

    /**
     * The response must be stored before the empty check, since getIsBackContentDataAllNull reads
     * mGbFMTV. The spinner stops on both paths. The empty view appears only when all four lists
     * are null or empty; otherwise the hot-interact rows and the header are filled from the same
     * response.
     */
    @Override
    public void showTvContent(GbFMTV gbFMTV) { // 这里的话就是让数据展示在实际的界面中
        mGbFMTV = gbFMTV;
        mPullRecyclerBackView.onRefreshComplete();
        if (getIsBackContentDataAllNull()) {
            mErrorView.showEmptyView();
        } else {
            mFmTvAdapter.addAll(gbFMTV.getHotInteractList());
            mFmTvAdapter.setHeader(gbFMTV);
            mErrorView.showNormalView();
        }

    }

    /**
     * With earlier data on screen, only a top network-error notice appears; with none, the page
     * becomes the network-error view.
     */
    @Override
    public void showErrorView() {

        if (mGbFMTV != null) {
            mErrorView.showTopNetErrorView(0);
        } else {
            mErrorView.showNetErrorView();
        }

        // TVFragment_ViewBinding.unbind sets this field to null, so the check covers callbacks
        // that arrive after that.
        if (mPullRecyclerBackView != null) {
            mPullRecyclerBackView.onRefreshComplete();
        }
    }

    /**
     * Handles taps inside the header, with the view id naming the nested list and postion indexing
     * it. For rv_live_tv, postion 0 opens the TV list for the live-type id of the first liveTvInfo
     * entry.
     */
    @Override
    public void onItemClick(View view, int postion) {
        switch (view.getId()) {
            case R.id.rv_live_tv:
                List<GbVideoLiveItem.DataBean> liveTvInfo = mFmTvAdapter.getHeader().getLiveTvInfo();
                VideoLiveAllListActivity.actionTvStart(getActivity(), liveTvInfo.get(postion).getBcProgramTvLiveTypeId());
                break;

            case R.id.rv_selected_content:
                // The tapped view is the nested RecyclerView, and its adapter is cast to read the
                // AdInfo at postion.
                RecyclerView recyclerView = (RecyclerView) view;
                SelectedTvContentAdapter adapter = (SelectedTvContentAdapter) recyclerView.getAdapter();
                AdInfo item = adapter.getItem(postion);
                NavigationUtil.toCommonAd(getActivity(),item);
                break;

            case R.id.tv_more_back_hotinteract:
                // "More" passes -1 because no single item is chosen.
                VideoLiveAllListActivity.actionStart(getActivity(), -1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        mPresenter.getTVData();
    }

    /**
     * Position 0 is the header row, so outer row n opens hot-interact item n - 1 of mGbFMTV; for
     * example, position 1 opens item 0.
     */
    @Override
    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
        // 第0项为头部
        if (position == 0)
            return;
        switch (recyclerView.getId()) {
            // Matches the id assigned in initRecyclerBackView.
            case R.id.fm_rv_back:
                NavigationUtil.toVideoLiveDetail(getActivity(), mGbFMTV.getHotInteractList().get(position - 1));
                break;
        }
        v.getParent();
    }

    /**
     * Gives the inner list a vertical layout, the adapter, the fm_rv_back id, refresh only by
     * pulling from the top, and row clicks routed to onItemClicked.
     */
    private void initRecyclerBackView() {
        mRecyclerBackView = mPullRecyclerBackView.getRefreshableView();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerBackView.setLayoutManager(linearLayoutManager);
        mRecyclerBackView.setAdapter(mFmTvAdapter);
        mRecyclerBackView.setId(R.id.fm_rv_back);
        mPullRecyclerBackView.setOnRefreshListener(this);
        mPullRecyclerBackView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ItemClickSupport.addTo(mRecyclerBackView).setOnItemClickListener(this);

    }

    public boolean isNull(List<?> list) {
        return ListUtils.isEmpty(list);
    }

    /**
     * Checks the banner, hot-interact, live-TV and pick-out lists; it is true only if a response
     * exists and every one of them is null or empty.
     */
    public boolean getIsBackContentDataAllNull() {
        if (mGbFMTV == null) {
            return false;
        }
        List<AdInfo> bannerAdInfos = mGbFMTV.getBannerAdInfos();
        List<VideoLiveInfoItem.BcProgramLiveListBean> hotInteractList = mGbFMTV.getHotInteractList();
        List<GbVideoLiveItem.DataBean> liveTvInfo = mGbFMTV.getLiveTvInfo();
        List<AdInfo> pickOutList = mGbFMTV.getPickOutList();
        return isNull(bannerAdInfos) && isNull(hotInteractList) && isNull(liveTvInfo) && isNull(pickOutList);
    }

    /**
     * Removes the click helper and ends the presenter's subscriptions before base teardown.
     */
    @Override
    public void onDestroy() {
        ItemClickSupport.removeFrom(mRecyclerBackView);
        mPresenter.unSubscribe();
        super.onDestroy();
    }
}
