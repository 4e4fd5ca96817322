/*
 * Shows the programs of one FM channel as a paged, pull-to-refresh list under a banner of live
 * entries. fetchData reads the channel id from the arguments and asks the presenter for page data
 * and header data. Results come back through showContent, showContentHead and showErrorPage.
 * curPage is shared by all of them: pulling up advances it before the request, and empty or failed
 * results step it back, so it stays advanced only once data for that page arrived.
 */
package com.evmetro.znj.broadcast.radio.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.evmetro.lib.utils.ListUtils;
import com.evmetro.lib.utils.recyclerview.ItemClickSupport;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshBase;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.evmetro.znj.R;
import com.evmetro.znj.advert.model.AdInfo;
import com.evmetro.znj.broadcast.radio.adapter.GbFmAdapter;
import com.evmetro.znj.broadcast.radio.presenter.GbFmFragmentContract;
import com.evmetro.znj.broadcast.radio.presenter.GbFmPresenter;
import com.evmetro.znj.broadcast.video.model.VideoLiveInfoItem;
import com.evmetro.znj.common.LazyFragment;
import com.evmetro.znj.common.error.ErrorData;
import com.evmetro.znj.common.error.ErrorView;
import com.evmetro.znj.main.model.GbForumInfo;
import com.evmetro.znj.radio.bcastlive.BroadCastLiveActivity;
import com.evmetro.znj.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GbFmFragment extends LazyFragment<GbFmPresenter> implements GbFmFragmentContract.View, ItemClickSupport.OnItemClickListener, PullToRefreshBase.OnRefreshListener2 {

    private GbFmPresenter mPresenter;
    private int curPage = 1;
    private int pageSize = 10;

    @BindView(R.id.fm_allpull_recycler_view)
    PullToRefreshRecyclerView mFmAllpullRecyclerView;
    @BindView(R.id.error_view)
    ErrorView mErrorView;

    /**
     * Banner entries rebuilt from the header result; showContent also reads it to choose between
     * the empty view and a toast.
     */
    List<AdInfo> mAdInfos;

    private GbFmAdapter mGbFmAdapter;

    private RecyclerView mRecyclerView;

    private List<GbForumInfo> mGbForumInfo;

    /**
     * Stays 0 until fetchData reads the argument, so requests built earlier carry fmId 0.
     */
    private int mFmId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new GbFmPresenter(this);
        mGbFmAdapter = new GbFmAdapter(getActivity());
        mAdInfos = new ArrayList<>();
    }

    /**
     * The id is stored under intent_key_index, the same key fetchData reads back, so it stays with
     * the fragment's arguments.
     */
    public static GbFmFragment newInstance(int fmId) {
        GbFmFragment gbFmFragment = new GbFmFragment();
        Bundle args = new Bundle();
        args.putInt("intent_key_index", fmId);
        gbFmFragment.setArguments(args);
        return gbFmFragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecyclerView();
        // Retry asks again for the current page and the header, without resetting curPage.
        mErrorView.setData(ErrorData.builder().setErrorRetryListener(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.getData(initParams());
                mPresenter.getDataHead(mFmId);
            }
        }), null);
    }

    private void initRecyclerView() {
        mRecyclerView = mFmAllpullRecyclerView.getRefreshableView();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mGbFmAdapter);
        ItemClickSupport.addTo(mRecyclerView).setOnItemClickListener(this);
        mFmAllpullRecyclerView.setOnRefreshListener(this);
    }

    @Override
    public void setPresenter(GbFmPresenter presenter) {
        super.setPresenter(presenter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gb_fm;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void fetchData() {
        // Fails if the fragment was not made through newInstance, because the arguments or the key
        // would be missing.
        mFmId = (Integer) getArguments().get("intent_key_index");
        mPresenter.getData(initParams());
        mPresenter.getDataHead(mFmId);
    }

    private HashMap initParams() {
        HashMap<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("currentPage", curPage);
        bodyMap.put("fmId", mFmId);
        bodyMap.put("pageSize", pageSize);

        return bodyMap;
    }

    @Override
    public void showContent(List<GbForumInfo> datas) {
        mGbForumInfo = datas;
        // Example: a pull-up sets curPage to 3 and the result is empty; the last branch steps it
        // back to 2 and shows a toast, so the next pull-up asks for page 3 again. An empty first
        // page shows the empty view only while no banner entries are held.
        if (datas != null && datas.size() > 0) {
            mErrorView.showNormalView();
            switch (curPage) {
                case 1:
                    mGbFmAdapter.addAll(datas);
                    break;
                default:
                    mGbFmAdapter.appendAll(datas);
                    break;
            }
        } else if (curPage == 1 && ListUtils.isEmpty(mAdInfos)) {
            mErrorView.showEmptyView();
        } else {
            if (curPage > 1) {
                curPage--;
            }
            ToastUtil.showShortToast(getString(R.string.toast_no_more_data));
        }
        // The list view is null once the view binding has been cleared, so the refresh indicator
        // is stopped only while it exists.
        if (mFmAllpullRecyclerView != null) {
            mFmAllpullRecyclerView.onRefreshComplete();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void showContentHead(List<VideoLiveInfoItem.BcProgramLiveListBean> datas) {
        // An empty or null header result keeps the previous banner entries.
        if (datas != null && datas.size() > 0) {
            mAdInfos.clear();
            for (VideoLiveInfoItem.BcProgramLiveListBean advert : datas) {
                AdInfo adInfo = new AdInfo();
                setAdBannerInfo(advert, adInfo);
                mAdInfos.add(adInfo);
            }
            mGbFmAdapter.setHeader(mAdInfos);
        }
    }

    @Override
    public void showErrorPage() {
        // A failed load undoes the page advance, so curPage again names the last page that loaded.
        if (curPage > 1) {
            curPage--;
        }
        mErrorView.showNetErrorView();
    }

    private void setAdBannerInfo(VideoLiveInfoItem.BcProgramLiveListBean advert, AdInfo adInfo) {
        int txtId;
        int drawableId;

        // Start and end are compared with the current time in whole seconds, so they are treated
        // as epoch seconds. Example: with start 1000 and end 2000, now 1500 is live, while now
        // 2000 falls through to not started.
        String startTime = String.valueOf(advert.getStartTime());
        String endTime = String.valueOf(advert.getEndTime());
        long curTimeSeconds = System.currentTimeMillis() / 1000;

        // An isLive of 0 always takes the replay label, whatever the time window says.
        if (advert.getIsLive() == 0) {
            //回看
            txtId = R.string.broadcast_video_live_list_review;
            drawableId = R.drawable.ic_ad_living;
        } else if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime) && curTimeSeconds >= Long.valueOf(startTime) && curTimeSeconds < Long.valueOf(endTime)) {
            //直播中
            txtId = R.string.broadcast_video_live_list_living;
            drawableId = R.drawable.ic_ad_living;
        } else {
            //未开始
            txtId = R.string.broadcast_video_live_list_wait_start;
            drawableId = R.drawable.ic_ad_no_living;
        }

        adInfo.setImgUrl(advert.getLogo());
        adInfo.setAdTitle(getActivity().getResources().getString(txtId));
        adInfo.setRsId(drawableId);
        adInfo.setResourceId(String.valueOf(advert.getId()));
        // These link fields are the same for every banner entry; only the image, label, icon and
        // resource id vary.
        adInfo.setLinkTo("2");
        adInfo.setLinkType("1");
        adInfo.setLinkModid(3);
    }

    @Override
    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
        GbForumInfo item = mGbFmAdapter.getItem(position);
        BroadCastLiveActivity.actionStart(getActivity(), item.getForumId(), item.getIsLive());
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pull-down restarts from page 1 and reloads only the list; the banner keeps its entries.
        curPage = 1;
        mPresenter.getData(initParams());
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Advanced before the request; showContent or showErrorPage step it back if the page comes
        // back empty or fails.
        curPage++;
        mPresenter.getData(initParams());
    }

    @Override
    public void onDestroy() {
        if (mRecyclerView != null) {
            ItemClickSupport.removeFrom(mRecyclerView);
        }
        mPresenter.unSubscribe();
        super.onDestroy();
    }
}
