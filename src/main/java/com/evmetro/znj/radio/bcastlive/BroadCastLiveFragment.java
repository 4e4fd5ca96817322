/*
 * Shows one radio forum's page: a header with the program details and player controls above a
 * paged list of posts, ad banners and comments, and plays either a single live stream or a list of
 * replay URLs through AudioPlayService. The presenter loads the details, posts, banners and replay
 * list, then calls back into the show* methods. showForumDetail decides between live and replay,
 * builds mediaItems, then starts and binds the service. The bound service is reached through
 * Messengers, and MyHandler both receives the PlayService instance and runs a once-per-second loop
 * that refreshes the seek bar and time labels. Lifecycle callbacks unbind the service, and
 * onResume rebinds it when the app marks the current post as needing it.
 */
package com.evmetro.znj.radio.bcastlive;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.lib.rxbus.RxBus;
import com.evmetro.lib.utils.BarUtils;
import com.evmetro.lib.utils.DensityUtils;
import com.evmetro.lib.utils.ListUtils;
import com.evmetro.lib.utils.StringUtils;
import com.evmetro.lib.utils.TimeUtils;
import com.evmetro.lib.utils.TranslucentBarUtils;
import com.evmetro.lib.utils.recyclerview.ItemClickSupport;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshBase;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.evmetro.znj.R;
import com.evmetro.znj.ZNJApplication;
import com.evmetro.znj.advert.model.AdInfo;
import com.evmetro.znj.common.BaseWithDialogFragment;
import com.evmetro.znj.common.SharedPreferenceManager;
import com.evmetro.znj.community.forum.PostNewForumActivity;
import com.evmetro.znj.community.hot.bean.GbCardItem;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.main.model.ShareEnum;
import com.evmetro.znj.mine.reward.bean.RewardBean;
import com.evmetro.znj.radio.FmNavTopBar;
import com.evmetro.znj.radio.allhear.AllReturnHearActivity;
import com.evmetro.znj.radio.allhear.model.AllHearInfo;
import com.evmetro.znj.radio.bcastlive.adapter.BroadCastLiveAdapter;
import com.evmetro.znj.radio.bcastlive.bean.AudioItem;
import com.evmetro.znj.radio.bcastlive.bean.GbDetailItem;
import com.evmetro.znj.radio.bcastlive.bean.Item;
import com.evmetro.znj.radio.bcastlive.infomation.PostInfoActivity;
import com.evmetro.znj.radio.bcastlive.interfaces.PlayService;
import com.evmetro.znj.radio.bcastlive.interfaces.Ui;
import com.evmetro.znj.radio.bcastlive.presenter.BroadCastLiveContract;
import com.evmetro.znj.radio.bcastlive.presenter.BroadCastLivePresenter;
import com.evmetro.znj.radio.bcastlive.widget.MySeekbar;
import com.evmetro.znj.radio.event.GetIsPlayingEvent;
import com.evmetro.znj.radio.formdetail.RadioFormDetailActivity;
import com.evmetro.znj.radio.hear.service.AudioPlayService;
import com.evmetro.znj.util.ConfirmCallBack;
import com.evmetro.znj.util.DialogUtil;
import com.evmetro.znj.util.DismissCallBack;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.NetworkUtil;
import com.evmetro.znj.util.ShareUtil;
import com.evmetro.znj.util.ToastUtil;
import com.evmetro.znj.util.Util;
import com.google.gson.Gson;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @name 广播直播，回听界面
 */
public class BroadCastLiveFragment extends BaseWithDialogFragment<BroadCastLiveContract.Presenter>
        implements PullToRefreshBase.OnRefreshListener2, ItemClickSupport.OnItemClickListener, BroadCastLiveContract.View, Ui, View.OnClickListener {

    /**
     * Message code shared by two paths: it is the what value sent to the service when binding, and
     * the what value that makes MyHandler run updatePlayTime, which reposts it every second
     * through timeOut.
     */
    public static final int UPDATE_PLAY_TIME = 0;
    public static String CAST_LIVEURI = "com.znj.broadcast_CAST_LIVEURI";
    /**
     * Cleared in onCreate; onViewPlayClicked only toggles the current playback directly when this
     * is true and the application's current post id equals this forum's id, otherwise it goes
     * through play().
     */
    public static boolean CAST_RETURN_LIVING = false;
    /**
     * Records which kind of detail page onItemClicked opened: 2 for a pinned-off type "3" post, 1
     * for everything else. onActivityResult rebinds the service only when request 8 returns with
     * this set to 2.
     */
    private int preStatePage = 0;
    private boolean update = false;
    /**
     * Instance used for stringForTime formatting of millisecond positions, while the static
     * TimeUtils.formatSecondTime is used for the live elapsed time and seek-bar drags.
     */
    TimeUtils mTimeUtils = new TimeUtils();

    @BindView(R.id.recycler_view)
    PullToRefreshRecyclerView mPullRecyclerView;
    @BindView(R.id.rl_top_parent_bg)
    SimpleDraweeView mRlTopParentBg;
    @BindView(R.id.app_bar)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.fm_nav_top_bar)
    FmNavTopBar mFmNavTopBar;
    @BindView(R.id.item_fm_image)
    SimpleDraweeView mItemFmImage;
    @BindView(R.id.tv_collected)
    TextView mTvCollected;
    @BindView(R.id.tv_bcast_title)
    TextView mTvAuthor;
    @BindView(R.id.tv_bcast_desc)
    TextView mTvDesc;
    @BindView(R.id.sb_progress)
    MySeekbar mSbProgress;
    @BindView(R.id.tv_time_start)
    TextView mTvTimeStart;
    @BindView(R.id.tv_time_end)
    TextView mTvTimeEnd;
    @BindView(R.id.iv_play)
    ImageView mIvPlay;
    @BindView(R.id.iv_next)
    ImageView mIvNext;
    @BindView(R.id.iv_previous)
    ImageView mIvPrevious;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_goall_hear)
    TextView mTvGoallHear;
    @BindView(R.id.tv_radio)
    TextView mTVRadio;

    private BroadCastLivePresenter mBroadCastLivePresenter;

    /**
     * Playlist handed to the service by play(): one live item from showForumDetail, or every
     * replay URL from showAllHearList. isSame() compares the service's current item against it.
     */
    private ArrayList<AudioItem> mediaItems;
    private static final int NORMAL = 1;    //默认和重置
    private static final int REFRESHING = 2;    //刷新
    private static final int LOADMORE = 3;    //加载更多
    private BroadCastLiveAdapter mBroadCastLiveAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Query map for the last post-list request, rebuilt by initParams on every refresh or
     * load-more.
     */
    private HashMap mHashMap;
    private int mForumId;   //论坛id
    private int mType;      //直播和回听类型
    private ServiceConnection mConn;
    private PlayService mPlayService;

    private boolean isLoadMore = false;
    private int state = NORMAL;
    private String mCollectedid;//论坛收藏ID
    private GbDetailItem mGbDetailItem;
    private Disposable mDisposable;
    private String mStartTime, mEndTime, mCurrDate, mIsLive = "";
    /**
     * Index into mediaItems that play() opens first; 0 for live, or the index of the replay whose
     * URL matches the detail URL.
     */
    private int position = 0;
    /**
     * Live playback offset in milliseconds from the program start, set by initLiveSeekBar and
     * advanced by 1000 on each refresh tick while playing.
     */
    private long mCurrentChaTime;

    /**
     * Values passed from checkNetWork to setNetWork to choose the reaction to a connectivity
     * change.
     */
    private static final int NETWORK_NONE = -1;
    private static final int NETWORK_MOBILE = 0;
    private static final int NETWORK_WIFI = 1;

    /**
     * Handler for both the refresh loop and the service's replies; it must exist before
     * uiMessenger, which wraps it.
     */
    public MyHandler mHandler = new MyHandler(this);//发消息的
    /**
     * Passed as replyTo when binding, so any reply the service sends lands in
     * mHandler.handleMessage.
     */
    private Messenger uiMessenger = new Messenger(mHandler);//接收service的消息

    /**
     * Packs the forum id and page type into arguments; onViewCreated reads them back with the same
     * keys.
     */
    public static BroadCastLiveFragment newInstance(int forumId, int type) {
        BroadCastLiveFragment fragment = new BroadCastLiveFragment();
        Bundle args = new Bundle();
        args.putInt("forum_post_id", forumId);
        args.putInt("intent_key_type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View view) {
        // Both the expanded and collapsed variants of the top-bar button route here, since
        // onOffsetChanged swaps which one is visible and clickable.
        if (view.getId() == R.id.iv_opern || view.getId() == R.id.iv_opern_w) {
            //直播回听切换的点击事件
            mFmNavTopBar.playClick();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created before any view exists so onViewCreated can issue its requests
        // immediately.
        mBroadCastLivePresenter = new BroadCastLivePresenter(this);
        mBroadCastLivePresenter.setContext(getActivity());
        CAST_RETURN_LIVING = false;
    }

    /**
     * Must run after the views are bound; it also registers the connectivity receiver that
     * onDestroy unregisters, so it should be called once per view creation.
     */
    private void initListener() {

        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                //展开
                if (verticalOffset == 0) {
                    mPullRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
                    mFmNavTopBar.setLeftImage(R.drawable.ic_back_press);
                    mFmNavTopBar.setTitleColor(R.color.white);
                    mFmNavTopBar.setImageRightSharBg(R.drawable.share_bg);
                    mFmNavTopBar.getImageRightW().setVisibility(View.VISIBLE);
                    mFmNavTopBar.getImageRightW().setClickable(true);
                    mFmNavTopBar.getImageRightW().setOnClickListener(BroadCastLiveFragment.this);
                    mFmNavTopBar.getImageRight().setVisibility(View.GONE);
                    TranslucentBarUtils.setStatusBarTransparent(getActivity().getWindow(), false, false);

                    //滑动收缩
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {

                    mPullRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    mFmNavTopBar.setLeftImage(R.drawable.ic_back_normal);
                    mFmNavTopBar.setTitleColor(R.color.black);
                    mFmNavTopBar.setImageRightSharBg(R.drawable.share_red_bg);
                    mFmNavTopBar.getImageRightW().setVisibility(View.GONE);
                    mFmNavTopBar.getImageRight().setVisibility(View.VISIBLE);
                    mFmNavTopBar.getImageRight().setClickable(true);
                    mFmNavTopBar.getImageRight().setOnClickListener(BroadCastLiveFragment.this);
                    TranslucentBarUtils.setStatusBarColor(getActivity().getWindow(), Color.BLACK);
                } else {
                    // While partly collapsed only load-more is allowed, so a pull-down never
                    // refreshes unless the header is fully expanded.
                    mPullRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                }
            }
        });

        mSbProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Only user drags update the start label, so programmatic setProgress calls from
                // updatePlayTime do not rewrite it here; the value is passed as seconds to
                // formatSecondTime.
                if (b && mPlayService != null) {
                    mTvTimeStart.setText(TimeUtils.formatSecondTime(i));//更新开始时间
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mPlayService != null) {
                    // The seek happens only on release, so dragging does not seek repeatedly.
                    mPlayService.seekTo(seekBar.getProgress());

                }
            }
        });

        mFmNavTopBar.getImageRightShar().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sharedClick();
            }
        });

        mDisposable = RxBus.getInstance().subscribe(String.class, new Consumer<String>() {
            @Override
            public void accept(@NonNull String action) throws Exception {
                // A successful reward broadcast on the RxBus reloads the post list from the first
                // page.
                if (!TextUtils.isEmpty(action) && action.equals("key_reward_success")) {
                    onPullDownToRefresh(null);
                }
            }
        });

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // The receiver reacts only once mPlayService is set; see mNetworkChangeReceiver.
        getActivity().registerReceiver(mNetworkChangeReceiver, intentFilter);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mediaItems = new ArrayList<>();
        // Falls back to the application's stored post id when no forum id argument was given, and
        // to type 2 when no type was given.
        mForumId = getArguments().getInt("forum_post_id", ZNJApplication.getInstance().getPostId());
        mType = getArguments().getInt("intent_key_type", 2);
        mBroadCastLiveAdapter = new BroadCastLiveAdapter(getActivity(), mForumId);
        initRecyclerView();
        // Three independent loads start here; their results arrive through showForumDetail,
        // showForumLiveData and showAdBannerData in any order.
        mBroadCastLivePresenter.getForumDetailList(mType, mForumId);
        mHashMap = initParams(mForumId, false);
        mBroadCastLivePresenter.getForumLiveList(mHashMap);
        mBroadCastLivePresenter.getForumLiveAdBanner(mForumId);
        // Next and previous start disabled until updateUI learns the playlist size.
        nextAndPrevous(false);
        initListener();
        initToolbar();
    }

    private void initToolbar() {
        // Half the status bar height is added above and below the toolbar, plus 8dp on top; for
        // example a 48px status bar and 16px for 8dp give a 40px top and 24px bottom margin.
        int height = BarUtils.getStatusBarHeight(getActivity()) / 2;
        int topPadding = DensityUtils.dpToPixel(getActivity(), 8);
        CollapsingToolbarLayout.LayoutParams lp = (CollapsingToolbarLayout.LayoutParams) mToolbar.getLayoutParams();
        lp.setMargins(0, height + topPadding, 0, height);
        mToolbar.setLayoutParams(lp);
        mFmNavTopBar.setBottomLineVisiable(View.GONE);
    }

    /**
     * Builds the post-list query. With withLatestId and a non-empty adapter, latestId is the id of
     * the last loaded item, so the server returns the next 10 after it; without it the list starts
     * from the top.
     */
    private HashMap initParams(int fourmId, boolean withLatestId) {
        HashMap<String, Integer> map = new HashMap<>();
        map.put("forumId", fourmId);
        map.put("limitType", 1);
        if (!ListUtils.isEmpty(mBroadCastLiveAdapter.getAll()) && withLatestId) {
            map.put("latestId", mBroadCastLiveAdapter.getAll().get(mBroadCastLiveAdapter.getAll().size() - 1).getId());
        }
        map.put("pageSize", 10);
        return map;
    }

    /**
     * Replay list request, always the first page of 10 items for this forum.
     */
    private Map initReplayParams() {
        Map<String, Object> map = new HashMap<>();
        map.put("forumId", mForumId);
        map.put("currentPage", 1);
        map.put("pageSize", 10);
        return map;
    }

    private void initRecyclerView() {
        // The pull-to-refresh wrapper supplies the inner RecyclerView; refresh callbacks come back
        // to onPullDownToRefresh and onPullUpToRefresh.
        mRecyclerView = mPullRecyclerView.getRefreshableView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mBroadCastLiveAdapter);
        mPullRecyclerView.setOnRefreshListener(this);
        mPullRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        ItemClickSupport.addTo(mRecyclerView).setOnItemClickListener(this);
        mBroadCastLiveAdapter.setClickCallBack(new BroadCastLiveAdapter.ClickCallBack() {
            @Override
            public void rewardClick(int position, GbCardItem item) {
                // The reward target is built from the card's author and content; the adapter
                // position is stored as a tag on the bean passed to checkReward.
                RewardBean bean = new RewardBean(item.getUid() + "", item.getUserName(), item.getImgUrl(), item.getContent());
                bean.setType(1);
                bean.setResourceId(item.getId() + "");
                bean.setPositionTag(position);
                mBroadCastLivePresenter.checkReward(bean);
            }

            @Override
            public void deleteComment(final int deletePostId, int status, int pos) {
                // Deletion runs only after the user confirms; the presenter then reports back
                // through deleteForumInfo.
                DialogUtil.showConfirmDialog(getActivity(), "确认删除吗？", "删除", new ConfirmCallBack() {
                    @Override
                    public void callBack() {
                        mBroadCastLivePresenter.deleteForumInfo(deletePostId, mForumId);
                    }
                });
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bcast_live;
    }


    @Override
    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
        // Chooses the detail page type from the card: a not-pinned card of type "3" opens type 2,
        // and any other card, with or without a video URL, opens type 1. Request code 8 lets
        // onActivityResult tell this return apart.
        GbCardItem item = mBroadCastLiveAdapter.getItem(position);
        String isTop = item.getIsTop();
        String type = item.getType();
        int postId = item.getPostId();

        if (isTop.equals("0") && type.equals("3")) {
            Bundle bundle = new Bundle();
            bundle.putInt("intent_key_index", postId);
            bundle.putInt("intent_key_type", 2);
            bundle.putInt("intent_key_forum_id", mForumId);
            preStatePage = 2;
            toFMCardDetail(bundle);
        } else if (!StringUtils.isEmpty(item.getVideoUrl())) {
            Bundle bundle = new Bundle();
            bundle.putInt("intent_key_index", postId);
            bundle.putInt("intent_key_type", 1);
            bundle.putInt("intent_key_forum_id", mForumId);
            preStatePage = 1;
            toFMCardDetail(bundle);
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("intent_key_index", postId);
            bundle.putInt("intent_key_type", 1);
            bundle.putInt("intent_key_forum_id", mForumId);
            preStatePage = 1;
            toFMCardDetail(bundle);
        }
    }

    /**
     * Results come back to onActivityResult with request code 8.
     */
    public void toFMCardDetail(Bundle bundle) {
        Intent intent = new Intent(getActivity(), RadioFormDetailActivity.class).putExtras(bundle);
        startActivityForResult(intent, 8);
    }

    @Override
    public void showForumLiveData(List<GbCardItem> data) {
        // NORMAL and REFRESHING replace the list with the new page; LOADMORE appends and shows a
        // no-more-data toast when the page is empty. Either way the pull indicator is stopped.
        switch (state) {
            case NORMAL:
            case REFRESHING:
                mBroadCastLiveAdapter.addAll(data);
                break;
            case LOADMORE:
                if (ListUtils.isEmpty(data)) {
                    ToastUtil.showShortToast(getString(R.string.toast_no_more_data));
                } else {
                    mBroadCastLiveAdapter.appendAll(data);
                }
                break;
        }
        if (mPullRecyclerView != null) {
            mPullRecyclerView.onRefreshComplete();
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Also stops the pull indicator so a failed or finished request does not leave it
        // spinning.
        mPullRecyclerView.onRefreshComplete();
    }

    @Override
    public void showAdBannerData(List<AdInfo> list) {
        if (!ListUtils.isEmpty(list)) {
            // Each banner gets its own id as action id and the fixed action type "advFm" before it
            // becomes the list header; an empty or null list leaves the header unchanged.
            for (AdInfo info : list) {
                info.setActionId(info.getId());
                info.setActionType("advFm");
            }
            mBroadCastLiveAdapter.setHeader(list);
        }
    }

    @Override
    public void showForumDetail(GbDetailItem gbDetailItem) {
        // Updates the header, then picks the playback mode from isLive: "1" builds a one-item live
        // playlist and binds the service at once, anything else disables nothing and requests the
        // replay list, which later arrives in showAllHearList.
        mGbDetailItem = gbDetailItem;
        if (gbDetailItem != null) { //更新头部的View
            String fmName = gbDetailItem.getName();

            mFmNavTopBar.setTitle(fmName);
            String programLogo = gbDetailItem.getProgramLogo();
            Util.loadImage(programLogo, mRlTopParentBg, 2, 10);
            mItemFmImage.setImageURI(programLogo);

            mCollectedid = gbDetailItem.getCollectedid();                    //获取收藏ID
            mIsLive = gbDetailItem.getIsLive();
            if (mIsLive.equals("1")) {
                mTVRadio.setText("直播");
                mTVRadio.setBackgroundResource(R.drawable.live_show_img);
            } else {
                mTVRadio.setText("回听");
                mTVRadio.setBackgroundResource(R.drawable.radio_show_img);
            }
            // Falls back to the string resources when the anchor name or description is empty.
            mTvAuthor.setText(!StringUtils.isEmpty(gbDetailItem.getUserName()) ? "主播:" + gbDetailItem.getUserName() : getString(R.string.tv_bcast_title));
            mTvDesc.setText(!StringUtils.isEmpty(gbDetailItem.getDescription()) ? gbDetailItem.getDescription() : getString(R.string.tv_bcast_desc));
            // Start and end are kept for initLiveSeekBar, which expects them as hours and minutes
            // without seconds.
            mStartTime = gbDetailItem.getStartTime();
            mEndTime = gbDetailItem.getEndTime();
            mCurrDate = gbDetailItem.getCurrDate();
        }
        if (TextUtils.isEmpty(gbDetailItem.getIsCollect()) || "0".equals(gbDetailItem.getIsCollect())) {
            setCollectedText(false);
        } else {
            setCollectedText(true);
        }

        if (mIsLive.equals("1")) {
            mediaItems.clear();
            AudioItem item = new AudioItem();
            item.setIsLive("1");
            item.setUri(gbDetailItem.getUrl());
            position = 0;
            mediaItems.add(item);
            // The live seek bar cannot be dragged, since its position is derived from the wall
            // clock rather than the stream.
            mSbProgress.setTouch(false);
            startAndBindService();
        } else {
            mSbProgress.setTouch(true);
            mBroadCastLivePresenter.getReplay(initReplayParams());
        }
    }

    /**
     * true enables both buttons and clears their selected state; false disables them and sets
     * selected, which the button backgrounds use for the inactive look.
     */
    private void nextAndPrevous(boolean b) {//控制按钮是否响应点击事件和点击背景
        mIvNext.setEnabled(b);
        mIvPrevious.setEnabled(b);
        mIvNext.setSelected(!b);
        mIvPrevious.setSelected(!b);
    }

    /**
     * True only when the service is bound, has a current item, and that item's URI equals one in
     * mediaItems, meaning the service is already playing this page's content.
     */
    public boolean isSame() {
        if (mPlayService == null || mPlayService.getCurrentAudioItem() == null || ListUtils.isEmpty(mediaItems)) {
            return false;
        }
        String uri = mPlayService.getCurrentAudioItem().getUri();

        for (AudioItem item : mediaItems) {
            if (uri.equals(item.getUri())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 启动和绑定服务
     */
    private void startAndBindService() {
        // Started before binding so the service is not tied only to this binding.
        Intent service = new Intent(getActivity(), AudioPlayService.class);
        getActivity().startService(service);
        mConn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                // On connection the fragment sends the UPDATE_PLAY_TIME code with itself as obj
                // and uiMessenger as replyTo; mPlayService is set later, only when MyHandler
                // receives what 1 carrying a PlayService.
                Messenger serviceMessenger = new Messenger(iBinder);//用来发消息给service的
                Message message = new Message();
                message.what = UPDATE_PLAY_TIME;
                message.obj = mHandler.weakReference.get();
                message.replyTo = uiMessenger;//用来接收serviced消息的
                try {
                    serviceMessenger.send(message);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {

            }
        };
        // mConn is kept so onPause, onStop or onDestroy can unbind; each clears it to null after
        // unbinding so the same connection is not unbound twice.
        getActivity().bindService(service, mConn, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void updateUI(AudioItem audioItem) {
        // Returns early when the activity is gone, the views are unbound or the service is not set
        // yet.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && (getActivity() == null || getActivity().isDestroyed())) || mSbProgress == null || mPlayService == null || mIvPlay == null) {
            return;
        }
        // Clears pending ticks before updatePlayTime, which ends in timeOut and posts exactly one
        // new tick, so the refresh loop never runs twice.
        mHandler.removeCallbacksAndMessages(null);
        updataPlayBtnBg();
        if (mTvTimeEnd == null) {
            return;
        }
        updatePlayTime();
        int duration = mPlayService.getDuration();
        mSbProgress.setMax(duration);
        mProgressUtil.dismiss();
        if (mIvNext == null) {
            return;
        }
        // A live page with a one-item playlist recomputes the live seek bar and keeps next and
        // previous disabled; any longer playlist enables both.
        if (mIsLive.equals("1") && mPlayService != null && !ListUtils.isEmpty(mPlayService.getAllAudioItems()) && mPlayService.getAllAudioItems().size() == 1) {
            initLiveSeekBar(mStartTime, mEndTime, mCurrDate);

            nextAndPrevous(false);
        } else {
            nextAndPrevous(true);
        }
        // At the first item previous is disabled, and at the last item next is disabled; with a
        // one-item list both apply.
        int position = mPlayService.getPlayUriPosition();
        if (position == 0) {
            upPreUI(true);
        }
        if (position == mPlayService.getAllAudioItems().size() - 1) {
            upNextUI(true);
        }
    }

    @Override
    public void dismissDialog() {
        mProgressUtil.dismiss();
        // Mobile-data warning: confirming stores the permission and starts playback; dismissing
        // pauses playback if it is running and stops the refresh loop.
        DialogUtil.showConfirmAndCancelDialog(getActivity(), getString(R.string.x1player_3g_tips), "确定", true,
                new ConfirmCallBack() {
                    @Override
                    public void callBack() {
                        SharedPreferenceManager.instance().setAudioCanPlayIn3G(true);
                        if (mPlayService != null) {
                            mPlayService.start();
                            updateUI(mPlayService.getCurrentAudioItem());
                        }
                    }
                }, new DismissCallBack() {
                    @Override
                    public void callDismiss() {
                        //3G网络下警告
                        if (mPlayService != null && mPlayService.isPlaying()) {
                            mPlayService.pause();
                            mHandler.removeCallbacksAndMessages(null);
                            updataPlayBtnBg();
                        }
                    }
                }
        );
    }

    @Override
    public void complete() {
    }

    /**
     * true means the current item is the last one, so next is disabled and marked selected.
     */
    public void upNextUI(boolean b) {//更新下一首的UI
        mProgressUtil.dismiss();
        mIvNext.setEnabled(!b);
        mIvNext.setSelected(b);
    }

    /**
     * true means the current item is the first one, so previous is disabled and marked selected.
     */
    public void upPreUI(boolean b) {
        mProgressUtil.dismiss();
        mIvPrevious.setEnabled(!b);
        mIvPrevious.setSelected(b);
    }

    @Override
    public void setCollectId(String collectId) {
        // Keeps the new collect id on the detail so a later cancel in onCollectedClicked sends the
        // right collectedid.
        mGbDetailItem.setCollectedid(collectId);
        ToastUtil.showShortToast(R.string.toast_collect_success);
    }

    /**
     * 处理收藏的状态
     *
     * @param collectionType
     */
    @Override
    public void handlerStatus(int collectionType, boolean data) {
        //处理data状态
        if (data) {
            // With data true, type 2 marks the page as collected and type 3 as not collected with
            // a cancel toast; any other type changes nothing. data false shows the loading view
            // instead.
            if (collectionType == 2) {
                setCollectedText(true);
            } else if (collectionType == 3) {
                ToastUtil.showShortToast(R.string.toast_collect_cancel);
                setCollectedText(false);
            }
        } else {
            showLoading();
        }
    }

    public void setCollectedText(boolean b) {
        if (b) {
            mTvCollected.setSelected(true);
            mTvCollected.setText("已收藏");
        } else {
            mTvCollected.setSelected(false);
            mTvCollected.setText("收藏");
        }
    }

    @Override
    public void deleteForumInfo(boolean deleteBoolean) {
        if (deleteBoolean) {
            // A successful delete reloads the list from the top so the removed post disappears.
            onPullDownToRefresh(null);
        } else {
            ToastUtil.showShortToast(R.string.toast_delete_error_retry);
        }
    }

    @Override
    public void setServerTime(String date) {
        // The server date replaces the device clock for the live offset; playback starts only when
        // a date was returned, but the play button is refreshed either way.
        if (!StringUtils.isEmpty(date)) {
            initLiveSeekBar(mStartTime, mEndTime, date);
            mPlayService.start();
        }
        updataPlayBtnBg();
    }

    @Override
    public void showAllHearList(List<AllHearInfo> data) {
        // Builds a replay playlist in the order returned. The index of the item whose URL equals
        // the detail URL becomes the start position; when none matches, the previous position is
        // kept. An empty list leaves the playlist unchanged and binds nothing.
        if (!ListUtils.isEmpty(data)) {
            mediaItems.clear();
            String url = mGbDetailItem.getUrl();
            int count = data.size();
            for (int i = 0; i < count; i++) {
                AudioItem item = new AudioItem();
                item.setIsLive("0");
                String itemUrl = data.get(i).getUrl();
                if (url.equals(itemUrl)) {
                    position = i;//记住当前节目的位置
                }
                item.setUri(itemUrl);
                mediaItems.add(item);
            }
            //启动和绑定服务
            startAndBindService();
        }
    }

    /**
     * 下拉刷新
     *
     * @param refreshView
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Drops latestId so the first page is fetched again and replaces the list.
        mHashMap = initParams(mForumId, false);
        isLoadMore = false;
        state = REFRESHING;
        mBroadCastLivePresenter.getForumLiveList(mHashMap);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Passes the last loaded id so the next page is appended.
        mHashMap = initParams(mForumId, true);
        isLoadMore = true;
        state = LOADMORE;
        mBroadCastLivePresenter.getForumLiveList(mHashMap);
    }

    @Override
    public void onDestroy() {
        // Unbinds only if an earlier lifecycle step has not already done so.
        if (mConn != null) {
            getActivity().unbindService(mConn);
            mConn = null;
        }

        //注销广播接收器
        if (mNetworkChangeReceiver != null) {
            getActivity().unregisterReceiver(mNetworkChangeReceiver);
        }

        ItemClickSupport.removeFrom(mRecyclerView);
        mHandler.removeCallbacksAndMessages(null);
        mBroadCastLivePresenter.unSubscribe();
        // Also releases the presenter's, the RxBus and the top bar's subscriptions, and the
        // reward-success subscription made in initListener.
        RxBus.getInstance().unSubscribe();
        mFmNavTopBar.onDestoryRxBus();
        mDisposable.dispose();
        super.onDestroy();
    }

    @Override
    public void onStop() {
        // Stopping the page releases the service binding; onResume or onActivityResult binds again
        // when needed.
        if (mConn != null) {
            getActivity().unbindService(mConn);
            mConn = null;
        }
        super.onStop();
    }

    @OnClick(R.id.ll_bc_forum_goto)
    public void onMGbForumGotoLlClicked() {
        // Posting requires a login and loaded details; otherwise the login screen opens. The
        // result returns with request code 7, which reloads the list.
        boolean isLogin = LoginManager.checkLoginState();
        if (isLogin && mGbDetailItem != null) {
            Intent intent = new Intent(getActivity(), PostNewForumActivity.class);
            intent.putExtra("forum_post_id", mGbDetailItem.getForumId());
            intent.putExtra("intent_key_program_id", mGbDetailItem.getProgramId());
            intent.putExtra("key_forum_name", mGbDetailItem.getName());
            intent.putExtra("intent_key_post_forum_type", 2);
            startActivityForResult(intent, 7);
        } else {
            NavigationUtil.toLogin(getActivity(), 1);
        }
    }


    @OnClick(R.id.tv_goall_hear)
    public void onViewClicked() {//点击全部回听
        // The current playing URI is passed along, or an empty string when nothing is playing.
        if (Util.isFastClick()) {
            String uri = "";
            if (mPlayService != null && mPlayService.getCurrentAudioItem() != null) {
                uri = mPlayService.getCurrentAudioItem().getUri();
            }
            AllReturnHearActivity.actionStart(getActivity(), mForumId, uri);
        }
    }

    @OnClick(R.id.iv_play)
    public void onViewPlayClicked(View view) {
        // With no connection it warns and broadcasts that nothing is playing, without touching the
        // service.
        if (!NetworkUtil.isConnected()) {
            ToastUtil.showLongToast(R.string.toast_no_network);
            RxBus.getInstance().send(new GetIsPlayingEvent(false));
        } else {
            checkNetWorkState();
            if (CAST_RETURN_LIVING && ZNJApplication.getInstance().getCurrentPostId() == mForumId) {//判断当前正在播放的是否是本页面的
                currentStatePlaying();
            } else {
                play();
            }
        }
    }

    public void currentStatePlaying() {
        // Toggles the service already playing this forum: pausing stops the refresh loop, and
        // resuming restarts it.
        if (mPlayService != null && mPlayService.isPlaying()) {
            mHandler.removeCallbacksAndMessages(null);
            mPlayService.pause();
        } else {
            mPlayService.start();
            // Sending UPDATE_PLAY_TIME starts the refresh loop immediately.
            mHandler.sendEmptyMessage(UPDATE_PLAY_TIME);
        }
        updataPlayBtnBg();
    }

    private void checkNetWorkState() {//判断网络状态
        // Shows the mobile-data reminder only when mobile data is used, playback there is already
        // allowed, and nothing is playing yet.
        if (NetworkUtil.isMobileConnected() && SharedPreferenceManager.instance().isAudioCanPlayIn3G() && mPlayService != null && !mPlayService.isPlaying()) {
            ToastUtil.showLongToast(R.string.x1player_3g_tips);
        }
    }

    private void play() {
        // Requires a non-empty playlist and a bound service; otherwise an invalid-URI toast is
        // shown.
        if (!ListUtils.isEmpty(mediaItems) && mPlayService != null) {
            // hasNoAudioList is true only when the service is bound but holds no audio list yet.
            boolean hasNoAudioList = mPlayService != null && ListUtils.isEmpty(mPlayService.getAllAudioItems()) ? true : false;
            // The toggle branch is taken only when the service already holds a list and isSame()
            // is true; every other case reloads mediaItems into the service from position.
            if (!hasNoAudioList && (isSame() || mediaItems.size() != 1) && isSame()) {
                if (mPlayService.isPlaying()) {//暂停
                    mHandler.removeCallbacksAndMessages(null);
                    mPlayService.pause();
                } else {//开始播放
                    // Starting a live stream first asks for the server time, whose reply in
                    // setServerTime resets the live offset, and delays the first tick by a second;
                    // a replay starts ticking immediately.
                    if ((mIsLive.equals("1")) && (mPlayService.getAllAudioItems().size() == 1)) {
                        mBroadCastLivePresenter.getServerTime();
                        mPlayService.start();
                        mHandler.removeCallbacksAndMessages(null);
                        mHandler.sendEmptyMessageDelayed(UPDATE_PLAY_TIME, 1000);
                    } else {
                        mPlayService.start();
                        mHandler.removeCallbacksAndMessages(null);
                        mHandler.sendEmptyMessage(UPDATE_PLAY_TIME);
                    }
                }
                updataPlayBtnBg();
            } else {
                // Opening a new playlist shows a loading dialog, which updateUI dismisses, and
                // marks this forum as the application's current post.
                mProgressUtil.showRewardProgress(getActivity(), true, getString(R.string.uri_loding));//显示加载框
                mPlayService.openAudio(mediaItems, position);
                ZNJApplication.getInstance().setCurrentPostId(mForumId);
            }
        } else {
            ToastUtil.showShortToast(R.string.error_uri);
        }
    }

    private void resetPlay() {//直播重置
        // Only a live page with a one-item playlist is reopened; replay lists are left alone.
        if (mIsLive.equals("1") && !ListUtils.isEmpty(mPlayService.getAllAudioItems()) && mPlayService.getAllAudioItems().size() == 1) {
            final List<AudioItem> allAudioItems = mPlayService.getAllAudioItems();

            // The reopen is delayed one second after the connectivity change, and always restarts
            // the single live item at index 0.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPlayService.openAudio((ArrayList<AudioItem>) allAudioItems, 0);
                }
            }, 1000);

        }
    }

    private void checkNetWork() {
        // The checks run in order, so mobile wins over Wi-Fi when both report connected; when
        // neither does, nothing is called.
        if (!NetworkUtil.isConnected()) {
            setNetWork(NETWORK_NONE);
        } else if (NetworkUtil.isMobileConnected()) {
            setNetWork(NETWORK_MOBILE);
        } else if (NetworkUtil.isWifiConnected()) {
            setNetWork(NETWORK_WIFI);
        }
    }


    public void setNetWork(int state) {
        switch (state) {
            case NETWORK_NONE:
                // Losing the network pauses only a live single-item stream and broadcasts that it
                // stopped; replays keep their state.
                if (mPlayService != null && (mIsLive.equals("1")) && !ListUtils.isEmpty(mPlayService.getAllAudioItems()) && mPlayService.getAllAudioItems().size() == 1) {
                    if (mPlayService.isPlaying()) {
                        mPlayService.pause();
                        updataPlayBtnBg();
                        mHandler.removeCallbacksAndMessages(null);
                        RxBus.getInstance().send(new GetIsPlayingEvent(false));
                    }
                }
                break;
            case NETWORK_MOBILE://移动网络
                //3G网络下警告
                if (SharedPreferenceManager.instance().isAudioCanPlayIn3G()) {
                    if (mPlayService != null) {
                        resetPlay();//直播重置
                    }

                    if (mPlayService.isPlaying()) {
                        ToastUtil.showLongToast(R.string.x1player_3g_tips);
                    }
                }
                break;
            case NETWORK_WIFI:
                if (mPlayService != null) {
                    resetPlay();//直播重置
                }
                break;
        }
    }

    private void updatePlayTime() {
        if (mTvTimeEnd == null || mTvTimeStart == null) {
            return;
        }
        String duration;
        String currentPosition;
        List<AudioItem> allAudioItems = mPlayService.getAllAudioItems();
        // Replays, or any playlist longer than one item, read position and duration from the
        // service; the single live stream instead uses the offset kept in mCurrentChaTime.
        if (mIsLive.equals("0") || ((mPlayService != null && !ListUtils.isEmpty(allAudioItems) && allAudioItems.size() > 1))) {
            mSbProgress.setTouch(true);
            currentPosition = mTimeUtils.stringForTime(mPlayService.getCurrentPosition());
            duration = mTimeUtils.stringForTime(mPlayService.getDuration());
            mTvTimeStart.setText(currentPosition);
            mTvTimeEnd.setText(duration);
            mSbProgress.setProgress(mPlayService.getCurrentPosition());

            // 获取缓存进度（百分比）
            int buffer = mPlayService.getSecondaryProgress();
            int totalBuffer = buffer * mSbProgress.getMax();
            int secondaryProgress = totalBuffer / 100;
            mSbProgress.setSecondaryProgress(secondaryProgress);

        } else {

            mSbProgress.setTouch(false);
            if (mPlayService.isPlaying()) {
                // Each tick adds one second only while playing, so a paused live stream keeps its
                // offset; the end label is formatted from the seek-bar max.
                mCurrentChaTime += 1000;
            }
            currentPosition = TimeUtils.formatSecondTime((int) mCurrentChaTime);
            mTvTimeStart.setText(currentPosition);
            mSbProgress.setProgress((int) mCurrentChaTime);
            duration = mTimeUtils.stringForTime(mSbProgress.getMax());
        }

        timeOut(currentPosition, duration);
    }

    /**
     * Compares the formatted position and duration; when they match and the service is playing,
     * playback pauses, the loop stops and the play button is disabled until onResume enables it.
     * Otherwise the next tick is scheduled one second later.
     */
    public void timeOut(String currentPosition, String duration) {
        if (currentPosition.equals(duration)) {
            if (mPlayService != null && mPlayService.isPlaying()) {
                mPlayService.pause();
                mHandler.removeCallbacksAndMessages(null);//延时任务
                updataPlayBtnBg();
                mIvPlay.setEnabled(false);
            }
        } else {
            mHandler.sendEmptyMessageDelayed(UPDATE_PLAY_TIME, 1000);
        }
    }

    /**
     * Parses the "HH:mm" start and end with ":00" appended and the time part after the space in
     * the formatted server date, all on the same day. For start 08:00, end 09:00 and current
     * 08:30:00, the max becomes 3600000 and the offset 1800000. A parse failure leaves the seek
     * bar unchanged; start not before end changes nothing either.
     */
    private void initLiveSeekBar(String vod_startTime, String vod_endTime, String date) {
        final SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        Date startDate = null, endDate = null, currentDate = null;
        try {
            startDate = sdf.parse(vod_startTime + ":00");
            endDate = sdf.parse(vod_endTime + ":00");
            currentDate = sdf.parse(TimeUtils.getCurrentTime(date).split(" ")[1]);
        } catch (ParseException | NumberFormatException e) {
            e.printStackTrace();
            return;
        }
        if (startDate.before(endDate)) {
            long _endTime = endDate.getTime();
            long _startTime = startDate.getTime();
            long _currentTime = currentDate.getTime();
            long chaTime = _endTime - _startTime;
            mCurrentChaTime = _currentTime - _startTime;
            mTvTimeEnd.setText(mTimeUtils.stringForTime((int) chaTime));
            mSbProgress.setMax((int) chaTime);

        }

    }

    public void updataPlayBtnBg() {
        // Shows the pause image only while the service is playing, and the play image otherwise,
        // including before the service is bound.
        int resid = R.drawable.gb_player_play;
        if (mPlayService != null && mPlayService.isPlaying()) {
            resid = R.drawable.radio_pause;
        }
        if (mIvPlay != null) {
            mIvPlay.setBackgroundResource(resid);
        }
    }

    @OnClick(R.id.iv_next)
    public void onViewNextClicked() {
        // After moving on, next is disabled once the last item is reached; otherwise both buttons
        // are enabled again. Pending ticks are cleared so updateUI can restart the loop for the
        // new item.
        mProgressUtil.showRewardProgress(getActivity(), false, getString(R.string.uri_loding));
        mPlayService.next();
        if (mPlayService.getPlayUriPosition() != mPlayService.getAllAudioItems().size() - 1) {
            upNextUI(false);
            upPreUI(false);
        } else {
            upNextUI(true);
        }
        mHandler.removeCallbacksAndMessages(null);//延时任务
    }

    @OnClick(R.id.iv_previous)
    public void onViewPreviousClicked() {
        // Mirrors the next button: previous is disabled at index 0, otherwise both are enabled.
        mProgressUtil.showRewardProgress(getActivity(), false, getString(R.string.uri_loding));
        mPlayService.pre();
        int playUriPosition = mPlayService.getPlayUriPosition();
        if (playUriPosition != 0) {
            upPreUI(false);
            upNextUI(false);
        } else {
            upPreUI(true);
        }
        mHandler.removeCallbacksAndMessages(null);//延时任务
    }

    @OnClick(R.id.iv_bc_back)
    public void onViewBackClicked() {
        getActivity().finish();
    }

    @OnClick(R.id.tv_bc_forum_goto)
    public void onMGbForumGotoTvClicked() {
    }

    @OnClick(R.id.iv_bc_refresh)
    public void onGbForumRefreshClicked() {
        onPullDownToRefresh(null);
    }

    @OnClick(R.id.tv_bc_infomation)
    public void onViewGotoInfoClick() {
        if (mGbDetailItem != null) {
            PostInfoActivity.actionStart(getActivity(), mGbDetailItem); //直播回听的信息界面
        }
    }

    @OnClick(R.id.tv_collected)
    public void onCollectedClicked() {
        // The collected label's selected state decides the action: selected sends a cancel (type
        // 1) with the stored collectedid, and unselected sends an add (type 0) with the item
        // serialized to JSON.
        if (!LoginManager.checkLoginState()) {
            NavigationUtil.toLogin(getActivity(), 112);
        } else if (mGbDetailItem != null) {
            if (mTvCollected.isSelected()) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("uid", LoginManager.getUid());
                map.put("collectedid", mGbDetailItem.getCollectedid());
                map.put("ctype", "5");
                mBroadCastLivePresenter.updateForumCollect(1, map);
            } else {
                Item item = new Item();
                item.setId(mGbDetailItem.getForumId());
                item.setPname(mGbDetailItem.getFmName());
                item.setMp3(mGbDetailItem.getUrl());
                item.setLogo(mGbDetailItem.getProgramLogo());
                item.setSubTitle(mGbDetailItem.getName());
                HashMap<String, Object> map = new HashMap<>();
                map.put("uid", LoginManager.getUid());
                map.put("itemid", mForumId);
                map.put("itemname", new Gson().toJson(item));
                map.put("ctype", "5");
                mBroadCastLivePresenter.updateForumCollect(0, map);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 7 returns from posting and reloads the list; request 8 from a type 2 detail
        // rebinds the service, and every other result reloads the list.
        if (requestCode == 7) {
            onPullDownToRefresh(null);
        } else if (requestCode == 8 && preStatePage == 2) {//从详情点击点播返回需要执行音频操作
            startAndBindService();
        } else {
            onPullDownToRefresh(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reenables the play button that timeOut may have disabled when a program reached its end.
        mIvPlay.setEnabled(true);
        mFmNavTopBar.initStartAndStopOpern();

        // When the application flags that playback was torn down and this forum was the one
        // playing, the service is rebound and the live or replay label is restored from the
        // playlist size: one item means live. The flag is then cleared.
        if (ZNJApplication.getInstance().isDstory() && ZNJApplication.getInstance().getCurrentPostId() == mForumId) {//对象为空且当前播放的是本ID
            startAndBindService();//重新启动服务
            if (mPlayService != null) {
                updateUI(null);//更新UI
                List<AudioItem> allAudioItems = mPlayService.getAllAudioItems();
                if (!ListUtils.isEmpty(allAudioItems)) {
                    if (allAudioItems.size() > 1) {
                        mTVRadio.setText("回听");
                        mTVRadio.setBackgroundResource(R.drawable.radio_show_img);
                    } else {
                        mTVRadio.setText("直播");
                        mTVRadio.setBackgroundResource(R.drawable.live_show_img);
                    }
                }

            }
            ZNJApplication.getInstance().setDstory(false);
        }

        // Refreshes the play button when the service is still playing this forum's content.
        if (ZNJApplication.getInstance().getCurrentPostId() == mForumId && isSame()) {//是同一首进来则更新按钮
            updataPlayBtnBg();
        }
    }

    private void sharedClick() {
        if (mGbDetailItem != null) {
            final ShareUtil instance = ShareUtil.getInstance();
            final String forumShareUrl = ShareUtil.getShareUrl(ShareEnum.FM_FORUM, mGbDetailItem.getForumId());
            DialogUtil.showShareDialog(getActivity(), new DialogUtil.OnShareListener() {
                // These fields are captured when the dialog opens. Both share actions cut the
                // description to its first 50 characters and store the result back, so a second
                // share sees the shortened text.
                String shareImgUrl = mGbDetailItem.getProgramLogo();
                String shareSharedTitle = mGbDetailItem.getName();
                String shareContent = mGbDetailItem.getDescription() != null ? mGbDetailItem.getDescription() : "";
                String shareUrl = forumShareUrl;

                @Override
                public void shareToWeChatFriend() {
                    if (shareContent.length() > 50) {
                        shareContent = shareContent.substring(0, 50);
                    }
                    instance.shareToWeChatSession(shareUrl, shareSharedTitle, shareContent, shareImgUrl);
                }

                @Override
                public void shareToWeChatFriendCircle() {
                    if (shareContent.length() > 50) {
                        shareContent = shareContent.substring(0, 50);
                    }
                    instance.shareToWeChatTimeline(shareUrl, shareSharedTitle + "互动区", shareContent, shareImgUrl);
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("FmNavTopBar", "********onPause()************");
        // While playing, the application's post id is set to this forum if the current post id
        // differs from it; when not playing it is set to -1. The binding is then released.
        if (mPlayService != null && mPlayService.isPlaying()) {
            if (ZNJApplication.getInstance().getCurrentPostId() != ZNJApplication.getInstance().getPostId()) {
                ZNJApplication.getInstance().setPostId(mForumId);
            }
        } else {
            ZNJApplication.getInstance().setPostId(-1);
        }
        if (mConn != null) {
            getActivity().unbindService(mConn);
            mConn = null;
        }
    }

    /**
     * handler自定义
     */
    public class MyHandler extends Handler {

        /**
         * Only used to check that the fragment is still referenced before dispatching; the methods
         * called run on this inner instance's fragment.
         */
        private WeakReference<BroadCastLiveFragment> weakReference;

        public MyHandler(BroadCastLiveFragment broadCastLiveFragment) {
            weakReference = new WeakReference<>(broadCastLiveFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            BroadCastLiveFragment broadCastLiveFragment = weakReference.get();
            if (broadCastLiveFragment != null) {
                switch (msg.what) {
                    case UPDATE_PLAY_TIME://更新进度
                        updatePlayTime();
                        break;
                    // Message code 1 carries the PlayService object; it is the only place
                    // mPlayService is assigned, after which the UI is refreshed if the service
                    // already plays this page's content.
                    case 1:
                        mPlayService = (PlayService) msg.obj;
                        if (isSame()) {
                            updateUI(null);
                        }
                        mPlayService.isPlaying();
                        break;
                }
            }
        }
    }


    /**
     * 网络改变监听器
     */
    private BroadcastReceiver mNetworkChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignores changes until the service is set, since every reaction in setNetWork acts on
            // it.
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION) && mPlayService != null) {
                checkNetWork();
            }
        }
    };


}
