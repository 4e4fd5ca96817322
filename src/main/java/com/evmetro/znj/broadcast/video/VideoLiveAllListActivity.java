/*
 * Shows video live channels as swipeable tabs in one of two modes chosen by the launching intent:
 * a forum list or a TV live list. onCreate reads the mode, sets up the toolbar and error view,
 * then asks the presenter for channel data, which comes back through showContent or showNetError.
 * showContent builds a LiveAllPagerAdapter, links the tab strip and jumps to the tab matching the
 * id the caller passed. The adapter reads getFmLiveId so that each page's FmLiveFragment runs in
 * the same mode.
 */
package com.evmetro.znj.broadcast.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.jiguang.analytics.android.api.CountEvent;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.evmetro.znj.R;
import com.evmetro.znj.ZNJApplication;
import com.evmetro.znj.broadcast.video.adapter.LiveAllPagerAdapter;
import com.evmetro.znj.broadcast.video.model.GbVideoLiveItem;
import com.evmetro.znj.broadcast.video.presenter.VideoAllFmContract;
import com.evmetro.znj.broadcast.video.presenter.VideoAllFmPresenter;
import com.evmetro.znj.broadcast.video.widget.LivePagerSlidingTabStrip;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.common.error.ErrorData;
import com.evmetro.znj.common.error.ErrorView;
import com.evmetro.znj.radio.FmNavTopBar;

import java.util.List;

/**
 * 视频直播分页
 */

public class VideoLiveAllListActivity extends BaseActivity<VideoAllFmContract.Presenter>
        implements VideoAllFmContract.View, FmNavTopBar.NavOnClickListener{
    @BindView(R.id.live_all_fm_tabs)
    LivePagerSlidingTabStrip mLiveAllFmTabs;
    @BindView(R.id.live_all_fm_pager)
    ViewPager mLiveAllFmPager;
    @BindView(R.id.fm_nav_top_bar)
    FmNavTopBar mFmNavTopBar;
    @BindView(R.id.layout_normal)
    LinearLayout mLayoutNormal;
    @BindView(R.id.error_view)
    ErrorView mErrorView;
    private VideoAllFmPresenter mVideoAllFmPresenter;
    private LiveAllPagerAdapter mPagerAdapter;
    /**
     * TV live type id from the intent, where -1 means forum mode; getData, setPagerAdapter and the
     * adapter all branch on it.
     */
    private int mFmLiveId = -1;

    /**
     * Starts in forum mode. Only intent_key_forum_id is set, so initId leaves mFmLiveId at -1, and
     * the id later chooses the opening tab.
     */
    public static void actionStart(Context context, int fmId) {
        Intent intent = new Intent(context, VideoLiveAllListActivity.class);
        intent.putExtra("intent_key_forum_id", fmId);
        context.startActivity(intent);
    }

    /**
     * Starts in TV mode by setting intent_live_tv_id, which initId copies into mFmLiveId.
     */
    public static void actionTvStart(Context context, int fmId) {
        Intent intent = new Intent(context, VideoLiveAllListActivity.class);
        intent.putExtra("intent_live_tv_id", fmId);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mVideoAllFmPresenter=new VideoAllFmPresenter(this);
        initToolbar();
        // Must run before getData below, because getData picks the request by mFmLiveId.
        initId();
        // The retry button reloads the whole channel list through getData.
        mErrorView.setData(ErrorData.builder().setErrorRetryListener(null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getData();
                    }
                }), mLayoutNormal);
        // Keeps three pages on each side of the current one alive while swiping.
        mLiveAllFmPager.setOffscreenPageLimit(3);
        //直播
        getData();
    }

    public void getData(){
        if (mFmLiveId != -1) {
            //电视直播
            mVideoAllFmPresenter.getTvData();
        } else {
            mVideoAllFmPresenter.getData();
        }
    }
    private void initId() {
        // A missing TV key yields -1, which means forum mode.
        mFmLiveId = getIntent().getExtras().getInt("intent_live_tv_id", -1);
    }
    @Override
    protected void onDestroy() {
        // Presenter subscriptions are dropped before the activity is torn down.
        mVideoAllFmPresenter.unSubscribe();
        super.onDestroy();
    }

    private void initListener() {
        mLiveAllFmPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //选中
                JAnalyticsInterface.onEvent(ZNJApplication.getInstance().getContext(), new CountEvent("VideoLiveSelect"));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initToolbar() {
        mFmNavTopBar.setLeftImage(R.drawable.ic_back_normal);
        mFmNavTopBar.setNavOnClickListener(this);
        mFmNavTopBar.setBarSharedDisplay(false);
        mFmNavTopBar.getImageRight().setVisibility(View.GONE);
        mFmNavTopBar.setTitle(getString(R.string.broadcast_video_live_all_title));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_video_live_all_list);
    }

    @Override
    public void showContent(List<GbVideoLiveItem.DataBean> gbVideoLiveInfo) {
        // Clears the loading state and error page before the tabs are shown.
        hideLoading();
        mErrorView.showNormalView();
        setPagerAdapter(gbVideoLiveInfo);
        initListener();
    }

    @Override
    public void showNetError() {
        mErrorView.showNetErrorView();
    }

    /**
     * 设置pagerAdapter
     */
    public void setPagerAdapter(List<GbVideoLiveItem.DataBean> list) {
        mPagerAdapter = new LiveAllPagerAdapter(getSupportFragmentManager(), list, this);
        mLiveAllFmPager.setAdapter(mPagerAdapter);
        mLiveAllFmTabs.setViewPager(mLiveAllFmPager);
        // 设置当前 Pager
        int postionIndex = 0;
        // Picks the opening tab by matching the caller's id against each channel: the forum id in
        // forum mode, or the TV live type id in TV mode. With channel ids 3, 7 and 9 and a forum
        // id of 7, the loop stops at index 1. If nothing matches, the first tab stays selected.
        if (mFmLiveId == -1) {
            int fmId = getIntent().getExtras().getInt("intent_key_forum_id");
            for (int i = 0; i < list.size(); i++) {
                if (fmId == list.get(i).getId()) {
                    postionIndex = i;
                    break;
                }
            }
        } else {
            for (int i = 0; i < list.size(); i++) {
                if (mFmLiveId == list.get(i).getBcProgramTvLiveTypeId()) {
                    postionIndex = i;
                    break;
                }
            }
        }
        setCurrentPager(postionIndex);
    }

    private void setCurrentPager(int index) {
        mLiveAllFmPager.setCurrentItem(index);
    }


    @Override
    public void leftOnClickListener() {
        finish();
    }


    /**
     * Read by LiveAllPagerAdapter to decide which FmLiveFragment factory each page uses.
     */
    public int getFmLiveId() {
        return mFmLiveId;
    }


}
