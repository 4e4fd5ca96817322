/*
 * Drives a broadcast detail screen: it loads a program record, decides whether to play it, and
 * joins the program's message topic for comments. onInit stores the ids and calls regetVideoData.
 * That method gets the record through getVideoDetail, then starts the topic setup
 * (doGalnefenMsgStep1 then doGalnefenMsgStep2) and playback (openVideoByType, openVideo,
 * openLive). Outgoing text and pictures go to the player, and its onFinish and onUpload callbacks
 * chain the uploads one at a time. Incoming messages are de-duplicated into mMsgList, which is
 * kept newest first. The constructor registers three receivers and a handler, and onDestroy is the
 * only place that unregisters and clears them.
 */
package com.evmetro.znj.broadcast.vdetail.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.galnefen.media.IPlayer;
import com.galnefen.media.PlayerReflection;
import com.galnefen.media.entity.CallerInfo;
import com.galnefen.media.entity.MessageInfo;
import com.galnefen.media.listener.ImplGalnefenConnectListener;
import com.galnefen.media.ui.OnPlayerCallViewControllerListener;
import com.galnefen.media.ui.PlayerCallView;
import com.galnefen.media.ui.PlayerCallViewController;
import com.evmetro.lib.base.RxPresenter;
import com.evmetro.znj.R;
import com.evmetro.znj.broadcast.vdetail.ButeUtil;
import com.evmetro.znj.broadcast.video.model.VideoLiveInfoItem;
import com.evmetro.znj.common.SharedPreferenceManager;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.common.WeakHandler;
import com.evmetro.znj.db.RealmHelper;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.main.model.FMService;
import com.evmetro.znj.util.Constants;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.NetworkUtil;
import com.evmetro.znj.util.PermissionUtil;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;
import com.evmetro.znj.util.ToastUtil;
import com.evmetro.znj.util.Util;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the topic listener so the player's onFinish, onUpload and onTopicNewMsgArrived
 * callbacks land here; it is attached in the constructor and detached in onDestroy.
 */
public class VDtailPresenter extends RxPresenter implements VDetailContract.Presenter, IPlayer.OnTopicListener {
    /**
     * 音视频重连的Action
     */
    public static final String ACTION = "com.xweisoft.znj.galnefen.relogin";
    private static final int NOT_LOGIN = 1;
    /**
     * These codes are handled by mHandler: 103 is a debounced reaction to connectivity changes,
     * 104 a single retry after a timestamp failure, and 105 a topic re-login after retryOnce.
     */
    public static final int MSG_NET_CHANGE = 103;
    public static final int MSG_CHECK_NET_RE_REQ = 104;
    public static final int MSG_RELOGIN_TOPIC = 105;
    protected String videoId;
    protected String tvLiveId;
    protected VideoLiveInfoItem.BcProgramLiveListBean videoLiveInfo;
    private PlayerCallViewController mController;
    private Activity mContext;
    private VDetailContract.View mVDtailView;
    private FMService fmService;
    private RealmHelper helper;
    private List<String> pathList;
    private List<MessageInfo> mMsgList;
    private IPlayer mIPlayer;
    /**
     * Allows one delayed reload after a timestamp request fails. The retry clears it, and onInit
     * or a network change that passes checkNetWork sets it again.
     */
    private boolean isErrorRetry = true;
    /**
     * 广播接收器
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Re-attaches mCallback to the player whenever the reconnect action arrives.
            mIPlayer.setOnGalnefenConnListener(mCallback);
        }
    };
    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mVDtailView.refreshLoginStatus();
        }
    };


    /**
     * The first CONNECTIVITY_ACTION is delivered as soon as the receiver is registered and only
     * reports the current state, so it is skipped. Only later changes schedule a reload.
     */
    private boolean isFirstRegNetReceiver = true;
    private ImplGalnefenConnectListener mCallback;
    private BroadcastReceiver mNetworkChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                if (isFirstRegNetReceiver) {
                    isFirstRegNetReceiver = false;
                } else {
                    // Removing before resending debounces bursts: three changes 1 s apart yield a
                    // single MSG_NET_CHANGE, fired 2500 ms after the last one.
                    mHandler.removeMessages(MSG_NET_CHANGE);
                    mHandler.sendEmptyMessageDelayed(MSG_NET_CHANGE, 2500);
                }
            }
        }
    };


    /**
     * True while a text submit or picture upload is in flight. It blocks new sends and is cleared
     * in onFinish or by a null onUpload.
     */
    private boolean isRequest = false;


    /**
     * Set by getMoreComment so that the next incoming batch is reported to the view as history. It
     * is reset after every batch.
     */
    private boolean isGetMoreComment = false;
    /**
     * Once mMsgList holds this many messages, getMoreComment stops asking for history.
     */
    private int maxCommentNum = 200;


    private WeakHandler mHandler;

    /**
     * mCallback is attached to the player before mHandler is created at the end of the
     * constructor, which is why retryOnce checks mHandler for null.
     */
    public VDtailPresenter(VDetailContract.View vDtailView, Activity context, PlayerCallViewController controller) {
        mVDtailView = vDtailView;
        fmService = RetrofitManager.getInstance().getFMService();
        this.mController = controller;
        mContext = context;
        mVDtailView = vDtailView;
        mMsgList = new ArrayList<MessageInfo>();
        mIPlayer = IPlayer.getInstance(mContext.getApplicationContext());
        // A fresh topic login clears both the message list and the de-duplication map so the feed
        // restarts. retryOnce re-runs step 1 after 1.5 s, but only once a record is held.
        mCallback = new ImplGalnefenConnectListener(mContext){
            @Override
            public void onloginTopic(int errorCode) {
                super.onloginTopic(errorCode);
                mMsgList.clear();
                filterDup.clear();
            }

            @Override
            public void retryOnce() {
                super.retryOnce();
                if (mHandler != null) {
                    mHandler.sendEmptyMessageDelayed(MSG_RELOGIN_TOPIC, 1500);
                }
            }
        };

        mIPlayer.setOnGalnefenConnListener(mCallback);
        mIPlayer.setTopicListener(this);

        helper = Util.getRealmHelper();


        //重连广播接收器
        IntentFilter intentFilter = new IntentFilter(ACTION);
        context.registerReceiver(receiver, intentFilter);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Constants.Action.LOGIN_ACTION);
        mContext.registerReceiver(loginReceiver, filter);


        IntentFilter networkFilter = new IntentFilter();
        networkFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mContext.registerReceiver(mNetworkChangeReceiver, networkFilter);

        // Only the 30001 branch can return true: it sends a logged-out user to login and returns
        // the current login state. 20002 shares only when controller functions are enabled, and
        // 40005 saves the mobile-data consent, then reloads if no record is held or opens the
        // stream if one is.
        mController.setOnPlayerCallViewControllerListener(new OnPlayerCallViewControllerListener() {

            @Override
            public boolean onClick(PlayerCallView video, int type) {
                boolean result = false;
                switch (type) {
                    case 20001:
                        back();
                        break;
                    case 20002:
                        if (mController.isEnableFunction()) {
                            vDtailView.share();
                        } else {
                            Toast.makeText(mContext, R.string.broadcast_video_live_function_tips, Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 30001:
                        if (!LoginManager.checkLoginState()) {
                            NavigationUtil.toLogin(mContext);
                        }
                        result = LoginManager.checkLoginState();
                        break;
                    case 40001:
                        regetVideoData();
                        break;
                    case 40005:
                        SharedPreferenceManager.instance().setLiveCanPlayIn3G(true);
                        if (videoLiveInfo == null) {
                            regetVideoData();
                        } else {
                            openLive();
                        }
                        break;
                    default:
                        break;
                }
                return result;
            }

            @Override
            public boolean onX1Error(PlayerCallView video, int what, int extra) {
                return false;
            }

            @Override
            public void OnNewOnlineNotify(PlayerCallView video, String number, String name) {

            }
        });

        // MSG_NET_CHANGE reloads only if checkNetWork allows playback, and re-arms the one-shot
        // retry. MSG_CHECK_NET_RE_REQ reloads unconditionally.
        mHandler = new WeakHandler(mContext) {
            @Override
            public void handleDefMsg(Message msg) {
                switch (msg.what) {
                    case MSG_NET_CHANGE:
                        if (checkNetWork()) {
                            isErrorRetry = true;
                            regetVideoData();
                        }
                        break;
                    case MSG_CHECK_NET_RE_REQ:
                        regetVideoData();
                        break;
                    case MSG_RELOGIN_TOPIC:
                        if (mVDtailView != null && videoLiveInfo != null) {
                            doGalnefenMsgStep1();
                        }
                        break;
                    default:
                        break;
                }
            }
        };

    }

    /**
     * An isLive value of 0 plays at once. Any other value first fetches the server time, and
     * openVideo compares it with the program window. On failure the error layout is shown, and a
     * reload is queued 1.5 s later only while isErrorRetry is still set.
     */
    private void openVideoByType() {
        if (videoLiveInfo.getIsLive() == 0) {
            openLive();
        } else {
            addSubscribe(RetrofitManager.getInstance().getApiService().getTimeStamp().map(RxUtil.<Integer>transformerJson()).compose(RxUtil.<Integer>applySchedulers())
                    .subscribeWith(new SimpleDisposableObserver<Integer>() {
                        @Override
                        public void onNext(Integer integer) {
                            super.onNext(integer);
                            openVideo(integer);
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (isErrorRetry) {
                                isErrorRetry = false;
                                mHandler.removeMessages(MSG_CHECK_NET_RE_REQ);
                                mHandler.sendEmptyMessageDelayed(MSG_CHECK_NET_RE_REQ, 1500);
                            }
                            mController.showNetworkError();
                        }
                    }));
        }
    }


    /**
     * 根据当前时间开播或显示直播状态
     *
     * @param curTime 服务器当前时间
     */
    private void openVideo(int curTime) {

        // The living check uses server time, but the not-started test compares the start time with
        // device time in seconds. For example, a start 600 s after the device clock gives status
        // 0; a past start outside the live window gives status 2.
        if (ButeUtil.checkIsLiving(curTime, videoLiveInfo.getStartTime(), videoLiveInfo.getEndTime())) { // 正在直播
            openLive();
        } else if (videoLiveInfo.getStartTime() > System.currentTimeMillis() / 1000) {//还未开始直播
            mVDtailView.showLiveStatus(0);
        } else { // 直播结束
            mVDtailView.showLiveStatus(2);
        }
    }

    /**
     * 开播
     */
    private void openLive() {
        mVDtailView.showLiveStatus(1);
        mController.init();
        mController.setVisibility(View.VISIBLE);

        int interact = videoLiveInfo.getInteract();
        // Calling is enabled only for interact 1 or 2; for example, 0 disables it.
        mController.setEnableCall(interact == 1 || interact == 2);
        // If checkNetWork refuses, it has already shown the offline error or the mobile-data tips,
        // so only the URL step is skipped.
        if (checkNetWork())
            doSetVideoURl(videoLiveInfo.getUrl());
    }

    /**
     * 判断网络连接状态
     *
     * @return true 可以播放
     */
    private boolean checkNetWork() {
        // Returns false when offline, or on mobile data without saved consent. With consent it
        // plays but shows a toast. On a non-mobile connection it calls showNetError(true) and
        // returns true.
        boolean result = true;
        if (!NetworkUtil.isConnected()) {
            mController.showNetworkError();
            mVDtailView.showNetError(false);
            result = false;
        } else {
            if (NetworkUtil.isMobileConnected()) {
                //3G
                if (SharedPreferenceManager.instance().isLiveCanPlayIn3G()) {
                    ToastUtil.showShortToast(R.string.x1player_3g_tips);
                } else {
                    result = false;
                    mController.show3gTipsLayout();
                }
            } else {
                mVDtailView.showNetError(true);
            }
        }
        return result;
    }

    private void doSetVideoURl(final String url) {
        //保持屏幕一直亮着
        mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // runOnUiThread runs setDataSource immediately when already on the UI thread and posts it
        // otherwise.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mController.setDataSource(url);
            }
        });
    }

    @Override
    public void onDestroy() {
        mContext.unregisterReceiver(receiver);
        mContext.unregisterReceiver(loginReceiver);

        mContext.unregisterReceiver(mNetworkChangeReceiver);

        mHandler.removeMessages(MSG_NET_CHANGE);
        mHandler.removeMessages(MSG_CHECK_NET_RE_REQ);
        mHandler.removeMessages(MSG_RELOGIN_TOPIC);

        mIPlayer.setOnGalnefenConnListener(null);
        mIPlayer.setTopicListener(null);
        mIPlayer.setOnLoadListener(null);
        mIPlayer.setOnPreparedListener(null);
        mIPlayer.setOnPlayingUpdateListener(null);
        mIPlayer.setOnCompletionListener(null);
        mIPlayer.setOnBufferingUpdateListener(null);
        mIPlayer.setOnErrorListener(null);
        mIPlayer.setOnSeekCompleteListener(null);
        mIPlayer.setOnStopCompleteListener(null);
        mIPlayer.setOnCallListener(null);
        mIPlayer.setOnMediaFormatListener(null);
        PlayerReflection.setActionInvokeListener(null);

        //释放用户订阅的主题
        if (mIPlayer.getStatus() == 4) {
            mIPlayer.unFollowTopic();
        }
        // The surface is detached before the controller is released, and unSubscribe then disposes
        // every request added with addSubscribe.
        mIPlayer.SetVideoSurface(null, null);
        if (mController != null)
            mController.release();
        unSubscribe();
    }

    @Override
    public void onResume() {
        mController.onActivityResume();
    }

    @Override
    public void onInit(String videoId, VideoLiveInfoItem.BcProgramLiveListBean videoinfo, String tvLiveId) {
        this.videoId = videoId;
        this.videoLiveInfo = videoinfo;
        this.tvLiveId = tvLiveId;
        this.isErrorRetry = true;
        int staticsId;
        if (!TextUtils.isEmpty(videoId)) {
            staticsId = Integer.parseInt(videoId);
        } else if (videoinfo != null) {
            staticsId = videoinfo.getId();
        } else {
            staticsId = Integer.parseInt(tvLiveId);
        }
        RetrofitManager.getInstance().getApiService().userActionLog("mongodbLog", "bcZhiBo", staticsId, "", "").compose(RxUtil.applySchedulers()).subscribeWith(new SimpleDisposableObserver<>());
        regetVideoData();
    }

    /**
     * 获取视频数据
     *
     */
    private void regetVideoData() {
        // On success, topic setup starts before playback and showData receives the new record. A
        // null record or an error shows the network error on both the controller and the view.
        addSubscribe(getVideoDetail().compose(RxUtil.<VideoLiveInfoItem.BcProgramLiveListBean>applySchedulers()).subscribeWith(new SimpleDisposableObserver<VideoLiveInfoItem.BcProgramLiveListBean>() {
            @Override
            public void onNext(VideoLiveInfoItem.BcProgramLiveListBean bcProgramLiveListBean) {
                super.onNext(bcProgramLiveListBean);
                if (bcProgramLiveListBean != null) {
                    videoLiveInfo = bcProgramLiveListBean;
                    doGalnefenMsgStep1();
                    openVideoByType();
                    mVDtailView.showData(videoLiveInfo);
                } else {
                    mController.showNetworkError();
                    mVDtailView.showNetError(false);
                }
            }

            @Override
            public void onError(Throwable e) {
                mController.showNetworkError();
                mVDtailView.showNetError(false);
            }
        }));
    }


    @Override
    public VideoLiveInfoItem.BcProgramLiveListBean getVideoInfo() {
        return videoLiveInfo;
    }

    private String comment;

    @Override
    public void sendTxtOrPics(String comment, final List<String> pathList) {
        if (!LoginManager.checkLoginState()) {
            NavigationUtil.toLogin(mContext);
            return;
        } else {
            if (isRequest) {
                return;
            }
            this.comment = comment;
            this.pathList = pathList;
            if (pathList == null || pathList.size() == 0) {

                if (TextUtils.isEmpty(this.comment)) {
                    ToastUtil.showErrorWithMsg(mContext.getString(R.string.broadcast_video_live_msg_content_is_empty));
                    return;
                }

                if (this.comment.length() > 500) {
                    ToastUtil.showErrorWithMsg(mContext.getString(R.string.broadcast_video_live_msg_content_is_over_length));
                    return;
                }

                String senWord = helper.getSensitiveWord(this.comment);
                if (!TextUtils.isEmpty(senWord)) {
                    ToastUtil.showShortToast(Util.getString(R.string.toast_submit_error_sensitive_word, senWord));
                    return;
                }

            }

            Util.hideSoftInputFromWindow(mContext);
            if (!TextUtils.isEmpty(this.comment)) {
                isRequest = true;
                mIPlayer.submitTxtRequest(this.comment, getTopicId());
            } else {
                uploadPic();
            }
        }
    }

    /**
     * Uploads the head of pathList and removes it, so each round consumes one path; three paths
     * take three upload rounds. isRequest keeps a second round from starting until onFinish clears
     * it.
     */
    private void uploadPic() {
        if (!pathList.isEmpty() && !isRequest) {
            isRequest = true;
            mIPlayer.uploadPicture(pathList.get(0));
            if (!pathList.isEmpty()) {
                pathList.remove(0);
            }
            mVDtailView.showLoading();
        }
    }

    @Override
    public void back() {
        if (isEnable()) {
            goBack();
        } else {
            Toast.makeText(mContext, R.string.broadcast_video_live_function_tips, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The title bar shows only in portrait, and the keyboard is hidden whenever the screen is
        // not portrait.
        boolean orientationPort = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        mController.showOrHideTitleView(orientationPort);

        if (!orientationPort) {
            Util.hideSoftInputFromWindow(mContext);
        }
    }

    private void goBack() {
        // In full screen, back first returns to windowed portrait. The screen exits only from
        // windowed mode, and only while functions are enabled.
        if (mController.isFullScreen()) {
            mController.setFullScreen(false);
            mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (mController.isEnableFunction()) {
            mController.release();
            mVDtailView.exit();
        } else {
            Toast.makeText(mContext, R.string.broadcast_video_live_function_tips, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 是否可用
     */
    private boolean isEnable() {
        return mController.isEnableFunction();
    }

    @Override
    public void onFinish(MessageInfo messageInfo) {
        isRequest = false;
        if (messageInfo != null) {
            mMsgList.add(0, messageInfo);
            mVDtailView.sendMsgSucess(messageInfo);
        } else {
            ToastUtil.showErrorWithMsg(mContext.getString(R.string.broadcast_video_live_msg_send_error));
        }
        if (pathList != null && !pathList.isEmpty()) {
            //pic
            uploadPic();
        } else {
            mVDtailView.hideLoading();
        }
    }

    @Override
    public void onUpload(String picJson) {
        // A null result ends the whole chain: the flag is cleared, loading is hidden and any
        // remaining paths stay unsent. Otherwise the returned picture JSON is submitted to the
        // current topic.
        if (picJson == null) {
            isRequest = false;
            mVDtailView.hideLoading();
            ToastUtil.showShortToast(R.string.broadcast_video_live_msg_send_error);
        } else {
            mIPlayer.submitPicRequest(picJson, getTopicId());
        }
    }

    /**
     * Keys are creation times, so two different messages with the same createTime count as one.
     * The map is cleared on every topic login.
     */
    Map<Long, String> filterDup = new HashMap<Long, String>();//过滤重复数据

    @Override
    public void onTopicNewMsgArrived(List<MessageInfo> infos) {
        List<MessageInfo> filterList = new ArrayList<MessageInfo>();
        for (MessageInfo info : infos) {
            if (!filterDup.containsKey(info.getCreateTime())) {
                filterList.add(info);
                filterDup.put(info.getCreateTime(), "");
            }
        }
        if (!filterList.isEmpty()) {
            mVDtailView.refreshMessages(filterList, isGetMoreComment, mMsgList.isEmpty());

            mMsgList.addAll(filterList);
            Collections.sort(mMsgList, new Comparator<MessageInfo>() {
                @Override
                public int compare(MessageInfo lhs, MessageInfo rhs) {
                    if (lhs.getCreateTime() > rhs.getCreateTime()) {
                        return -1;
                    } else if (lhs.getCreateTime() == rhs.getCreateTime()) {
                        return 0;
                    } else {
                        return 1;
                    }
                }
            });
        } else if (isGetMoreComment) {
            mVDtailView.setHasMoreComment(1);
        }

        isGetMoreComment = false;
    }

    @Override
    public void getMoreComment() {
        if (mMsgList != null && mMsgList.size() > 0) {
            if (mMsgList.size() < maxCommentNum) {
                mIPlayer.getHistoryTopicMsg(mMsgList.get(mMsgList.size() - 1).getCreateTime());
                isGetMoreComment = true;
            } else {
                mVDtailView.setHasMoreComment(2);
            }
        }
    }

    /**
     * Tries three sources in order: the record already held (no request), a one-item page queried
     * by videoId, or the TV live detail queried by tvLiveId. Both network paths apply
     * transformerRetryWhen. From the page query only the first list entry is used.
     */
    private Observable<VideoLiveInfoItem.BcProgramLiveListBean> getVideoDetail() {
        if (videoLiveInfo != null) {
            return Observable.just(videoLiveInfo);
        } else if (!TextUtils.isEmpty(videoId)) {
            Map<String, Integer> map = new HashMap<>();
            map.put("currentPage", 1);
            map.put("pageSize", 1);
            map.put("id", Integer.parseInt(videoId));
            return RetrofitManager.getInstance().getFMService().getVideoLiveListInfo(map).map(RxUtil.<VideoLiveInfoItem.MapBean>transformerJson()).compose(RxUtil.<VideoLiveInfoItem.MapBean>transformerRetryWhen())
                    .flatMap(new Function<VideoLiveInfoItem.MapBean, Observable<VideoLiveInfoItem.BcProgramLiveListBean>>() {
                        @Override
                        public Observable<VideoLiveInfoItem.BcProgramLiveListBean> apply(@NonNull VideoLiveInfoItem.MapBean mapBean) throws Exception {
                            if (mapBean.getBcProgramLiveList() != null && mapBean.getBcProgramLiveList().size() > 0) {
                                return Observable.just(mapBean.getBcProgramLiveList().get(0));
                            }
                            return Observable.just(null);
                        }
                    });
        }
        return RetrofitManager.getInstance().getFMService().getTvLiveDetail("bcProgramTvLive", tvLiveId).map(RxUtil.<VideoLiveInfoItem.BcProgramLiveListBean>transformerJson()).compose(RxUtil.<VideoLiveInfoItem.BcProgramLiveListBean>transformerRetryWhen());
    }

    /**
     * 第一步：检查权限并获取用户信息
     */
    protected void doGalnefenMsgStep1() {
        PermissionUtil.doWithPermissionCheck(mContext, new PermissionUtil.SimpleAcpListener() {
            @Override
            public void onGranted() {
                if (LoginManager.checkLoginState()) {
                    addSubscribe(ButeUtil.getCallerInfo().subscribeWith(new SimpleDisposableObserver<CallerInfo>() {
                        @Override
                        public void onNext(CallerInfo callerInfo) {
                            super.onNext(callerInfo);
                            doGalnefenMsgStep2(callerInfo);
                        }
                    }));
                } else {
                    CallerInfo callerInfo = new CallerInfo();
                    callerInfo.m_callerNickName = "";
                    callerInfo.headUrl = "";
                    callerInfo.identity = "0";
                    doGalnefenMsgStep2(callerInfo);
                }
            }

            @Override
            public void onDenied(List<String> permissions) {
                super.onDenied(permissions);
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.GET_ACCOUNTS);
    }

    /**
     * Callee, caller info and topic id are set before any login or follow. Status is read once: -3
     * logs in, while 3 and above or below -3 follows. For example, -3 only logs in, and values
     * from -2 to 2 do neither.
     */
    private void doGalnefenMsgStep2(CallerInfo callerInfo) {

        //1设置呼叫号码
        mIPlayer.setCalleeAndCallMode(getNumber(), getInteract());
        //2设置 callerInfo
        mIPlayer.setGalnefenUserInfo(callerInfo);
        //3设置 topic id
        mIPlayer.setTopicId(getTopicId());
        if (mIPlayer.getConnectStatus() == 1) {
            mIPlayer.initMsg();
        }
        //4 登录话题
        int status = mIPlayer.getStatus();
        if (status == -3) {
            mIPlayer.loginTopic();
        }
        //5 订阅话题
        if (status >= 3 || status < -3) {
            mIPlayer.followTopic();
        }
    }

    private String getTopicId() {
        return videoLiveInfo != null ? videoLiveInfo.getTopicId() : "";
    }

    private int getInteract() {
        // Without a record, interact falls back to 2, a value that openLive treats as
        // call-enabled.
        return videoLiveInfo != null ? videoLiveInfo.getInteract() : 2;
    }

    private String getNumber() {
        return videoLiveInfo != null ? videoLiveInfo.getNumber() : "";
    }

}
