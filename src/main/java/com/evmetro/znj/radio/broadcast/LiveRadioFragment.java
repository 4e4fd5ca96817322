/*
 * Shows the live-radio screen as one pull-to-refresh list whose first row is a header built from
 * the whole GbFMItemBack response, followed by one row per hot-interaction item. The first load, a
 * pull-down refresh and the error view's retry button all call the presenter's getDataBack, which
 * answers through showBackContent on success or showErrorView on failure. The latest response is
 * kept in mGbFMItemBack and read by both the empty-state check and the row click handler. Taps
 * inside the header's nested lists arrive in onItemClick, and taps on whole rows arrive in
 * onItemClicked.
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
import com.evmetro.znj.main.ui.adapter.SelectedContentAdapter;
import com.evmetro.znj.radio.broadcast.adapter.FMBackAdapter;
import com.evmetro.znj.radio.broadcast.model.GbFMTV;
import com.evmetro.znj.util.NavigationUtil;

import java.util.List;

/**
 * Desc: 收听直播 页面
 * 收听直播页面是一个RecyclerView
 */
public class LiveRadioFragment extends LazyFragment<BroadcastContract.Presenter> implements
        BroadcastContract.View,
        PullToRefreshBase.OnRefreshListener,
        ItemClickSupport.OnItemClickListener,
        FMBackAdapter.FMHeadChildItemClickListener {
    /**
     * Filled in by LiveRadioFragment_ViewBinding; initRecyclerBackView takes its inner
     * RecyclerView.
     */
    @BindView(R.id.fm_back_recycler_view)
    PullToRefreshRecyclerView mPullRecyclerBackView;
    @BindView(R.id.error_back_view)
    ErrorView mErrorView;
    /**
     * Built with this fragment as its view, so results come back through the
     * BroadcastContract.View methods below.
     */
    private BroadcastPresenter mPresenter;
    private FMBackAdapter mFmBackAdapter; // 头部的section和热门互动的adapter
    /**
     * Inner list of the pull-to-refresh wrapper; its id is replaced with fm_rv_back so
     * onItemClicked can recognise it.
     */
    private RecyclerView mRecyclerBackView;
    /**
     * Stays null until the first successful response, which lets showErrorView tell a failed first
     * load from a failed refresh.
     */
    private GbFMItemBack mGbFMItemBack; // 用以保存presenter返回的数据

    /**
     * Uses an empty arguments Bundle because the fragment reads no arguments.
     */
    public static LiveRadioFragment newInstance() {
        Bundle args = new Bundle();
        LiveRadioFragment fragment = new LiveRadioFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_radio;
    }

    /**
     * Presenter and adapter are created once per fragment instance, before any view exists;
     * initRecyclerBackView later attaches this same adapter.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new BroadcastPresenter(this);
        mFmBackAdapter = new FMBackAdapter(getActivity());
        mFmBackAdapter.setHeadChildItemClickListener(this);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecyclerBackView();
        // The retry button shows the loading state and then repeats the getDataBack request.
        mErrorView.setData(ErrorData.builder().setErrorRetryListener(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                mPresenter.getDataBack();
            }
        }),null);
    }

    /**
     * Entry point LazyFragment uses to load data; it sends the same request as refresh and retry.
     */
    @Override
    public void fetchData() {
        mPresenter.getDataBack();
    }

    /**
     * Left empty because this screen renders only the GbFMItemBack result of the shared contract.
     */
    @Override
    public void showContent(GbFMItem gbFMItem) {

    }

    /**
     * The response is stored first because getIsBackContentDataAllNull reads the field and not the
     * parameter, and the spinner is stopped in both branches. If the banner, hot-interact,
     * pick-out and TV lists are all null or empty, the empty view is shown; if any one of them
     * holds an item, the content is shown.
     */
    @Override
    public void showBackContent(GbFMItemBack gbFMItemBack) {
        mGbFMItemBack = gbFMItemBack;
        mPullRecyclerBackView.onRefreshComplete();
        if (getIsBackContentDataAllNull()) {
            mErrorView.showEmptyView();
        } else {
            // Rows come from the hot-interact list and the header from the same response, so
            // onItemClicked can index that list with position - 1.
            mFmBackAdapter.addAll(gbFMItemBack.getHotInteractList());
            mFmBackAdapter.setHeader(gbFMItemBack);
            mErrorView.showNormalView();

        }
    }

    @Override
    public void showTvContent(GbFMTV gbFMTV) {
    }

    /**
     * If earlier data is on screen, only a top network-error notice is shown and the content stays
     * visible; if there is no data yet, the whole page becomes the network-error view.
     */
    @Override
    public void showErrorView() {
        if (mGbFMItemBack != null) {
            mErrorView.showTopNetErrorView(0);
        } else {
            mErrorView.showNetErrorView();
        }

        mPullRecyclerBackView.onRefreshComplete();
    }

    /**
     * Receives taps from views inside the header: the view id tells which nested list was tapped,
     * and postion indexes that list. For rv_hot_live, postion 2 opens the video-live list for the
     * id of the third entry in the header's TV list.
     */
    @Override
    public void onItemClick(View view, int postion) {
        switch (view.getId()) {
            case R.id.rv_hot_live:
                List<GbVideoLiveItem.DataBean> tvList = mFmBackAdapter.getHeader().getTvList();
                VideoLiveAllListActivity.actionStart(getActivity(), tvList.get(postion).getId());
                break;
            // The tapped view is the nested RecyclerView itself, so its adapter is cast to fetch
            // the tapped AdInfo.
            case R.id.rv_selected_content:

                RecyclerView recyclerView = (RecyclerView) view;
                SelectedContentAdapter adapter = (SelectedContentAdapter) recyclerView.getAdapter();
                AdInfo item = adapter.getItem(postion);
                NavigationUtil.toCommonAd(getActivity(),item);
                break;
            case R.id.tv_more_back_hotinteract:
                // The "more" entry has no single item, so -1 is passed in place of an id.
                VideoLiveAllListActivity.actionStart(getActivity(), -1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        mPresenter.getDataBack();
    }

    /**
     * Handles taps on whole rows of the outer list. Adapter position 0 is the header, so row n
     * maps to hot-interact item n - 1; for example, position 3 opens item 2 of mGbFMItemBack's
     * list.
     */
    @Override
    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
        /**
         * 下面就是点击列表进行的跳转item，第0项为头部
         */
        if (position == 0)
            return;
        switch (recyclerView.getId()) {
            // Matches the id that initRecyclerBackView gave the inner list.
            case R.id.fm_rv_back:
                NavigationUtil.toVideoLiveDetail(getActivity(), mGbFMItemBack.getHotInteractList().get(position-1));
                break;
        }
        v.getParent();
    }

    /**
     * Sets up the inner list: a vertical linear layout, the adapter made in onCreate, a fixed id
     * for click routing, refresh only by pulling from the top, and row clicks sent to
     * onItemClicked.
     */
    private void initRecyclerBackView() {
        mRecyclerBackView = mPullRecyclerBackView.getRefreshableView();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerBackView.setLayoutManager(linearLayoutManager);
        mRecyclerBackView.setAdapter(mFmBackAdapter);
        mRecyclerBackView.setId(R.id.fm_rv_back);
        mPullRecyclerBackView.setOnRefreshListener(this);
        mPullRecyclerBackView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ItemClickSupport.addTo(mRecyclerBackView).setOnItemClickListener(this);
    }

    public boolean isNull(List<?> list) {
        return ListUtils.isEmpty(list);
    }

    /**
     * True only when a response is stored and all four of its lists are null or empty; with no
     * stored response the method returns false.
     */
    public boolean getIsBackContentDataAllNull() {
        if (mGbFMItemBack == null) {
            return false;
        }
        List<AdInfo> bannerAdInfos = mGbFMItemBack.getBannerAdInfos();
        List<VideoLiveInfoItem.BcProgramLiveListBean> hotInteractList = mGbFMItemBack.getHotInteractList();
        List<AdInfo> pickOutList = mGbFMItemBack.getPickOutList();
        List<GbVideoLiveItem.DataBean> tvList = mGbFMItemBack.getTvList();
        return isNull(bannerAdInfos) && isNull(hotInteractList) && isNull(pickOutList) && isNull(tvList);
    }

    /**
     * Detaches the click helper and ends the presenter's subscriptions before the base class is
     * torn down.
     */
    @Override
    public void onDestroy() {
        ItemClickSupport.removeFrom(mRecyclerBackView);
        mPresenter.unSubscribe();
        super.onDestroy();
    }
}
