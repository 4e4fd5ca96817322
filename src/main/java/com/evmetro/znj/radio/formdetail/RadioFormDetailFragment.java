/*
 * Shows one radio forum post with its comment thread and a reply bar that takes text, emoji, up to
 * six images or a voice recording. For the kind that carries audio, it also plays the post's audio
 * through a bound playback service. onCreate reads the arguments and the stored sort order,
 * onViewCreated asks the presenter for the detail, and the presenter answers through the view
 * callbacks below, chiefly showContent, which rebuilds the adapter, fills the header and, for
 * audio posts, starts and binds the service. Once connected, MyHandler keeps mPlayService and
 * drives a once-a-second progress loop through updatePlayTime and timeOut. mInfo, mAdapter,
 * sendType, commentId and anonymous_flag are shared by the click handlers, and most of them need
 * the first showContent to have run.
 */
package com.evmetro.znj.radio.formdetail;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.lib.permission.Acp;
import com.evmetro.lib.permission.AcpListener;
import com.evmetro.lib.permission.AcpOptions;
import com.evmetro.lib.rxbus.RxBus;
import com.evmetro.lib.utils.DensityUtils;
import com.evmetro.lib.utils.ListUtils;
import com.evmetro.lib.utils.StringUtils;
import com.evmetro.lib.utils.TimeUtils;
import com.evmetro.lib.utils.recyclerview.DividerItemDecoration;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshBase;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.lib.widget.textview.TextImageView;
import com.evmetro.znj.R;
import com.evmetro.znj.ZNJApplication;
import com.evmetro.znj.common.SharedPreferenceManager;
import com.evmetro.znj.community.forum.bean.ForumSort;
import com.evmetro.znj.community.forum.widget.Emoji;
import com.evmetro.znj.community.forum.widget.EmojiUtil;
import com.evmetro.znj.community.forum.widget.FaceFragment;
import com.evmetro.znj.community.forum.widget.ForumSelectLayout;
import com.evmetro.znj.community.forum.widget.ForumStausLayout;
import com.evmetro.znj.community.forum.widget.MyImageView;
import com.evmetro.znj.community.forum.widget.MyPopupWindow;
import com.evmetro.znj.community.forum.widget.MyReward;
import com.evmetro.znj.community.hot.bean.GbCommentImgItem;
import com.evmetro.znj.community.hot.bean.GbCommentItem;
import com.evmetro.znj.db.RealmHelper;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.main.model.ShareEnum;
import com.evmetro.znj.main.widget.BadgeView;
import com.evmetro.znj.mine.order.commment.InputContentChangeListener;
import com.evmetro.znj.mine.order.commment.PopulateImgLayout;
import com.evmetro.znj.mine.reward.bean.RewardBean;
import com.evmetro.znj.mine.reward.bean.RewardRecordBean;
import com.evmetro.znj.photo.choose.ChoosePhotoFragment;
import com.evmetro.znj.radio.FmNavTopBar;
import com.evmetro.znj.radio.allhear.AllReturnHearActivity;
import com.evmetro.znj.radio.allhear.model.AllHearInfo;
import com.evmetro.znj.radio.bcastlive.BroadCastLiveFragment;
import com.evmetro.znj.radio.bcastlive.bean.AudioItem;
import com.evmetro.znj.radio.bcastlive.bean.GbReplayProgramItem;
import com.evmetro.znj.radio.bcastlive.bean.Item;
import com.evmetro.znj.radio.bcastlive.interfaces.PlayService;
import com.evmetro.znj.radio.bcastlive.interfaces.Ui;
import com.evmetro.znj.radio.formdetail.bean.BroadGlobal;
import com.evmetro.znj.radio.formdetail.bean.Record;
import com.evmetro.znj.radio.formdetail.manage.AudioManager;
import com.evmetro.znj.radio.formdetail.manage.MediaManager;
import com.evmetro.znj.radio.formdetail.view.AudioRecordButton;
import com.evmetro.znj.radio.hear.model.PostDetailInfo;
import com.evmetro.znj.radio.hear.model.PostDetails;
import com.evmetro.znj.radio.hear.model.PostDetailsComment;
import com.evmetro.znj.radio.hear.postdetail.PostDetailAdapter;
import com.evmetro.znj.radio.hear.presenter.ReturnHearContract;
import com.evmetro.znj.radio.hear.presenter.ReturnHearPresenter;
import com.evmetro.znj.radio.hear.service.AudioPlayService;
import com.evmetro.znj.util.ConfirmCallBack;
import com.evmetro.znj.util.DialogUtil;
import com.evmetro.znj.util.DismissCallBack;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.RecorderFileUitl;
import com.evmetro.znj.util.ShareUtil;
import com.evmetro.znj.util.ToastUtil;
import com.evmetro.znj.util.Util;
import com.google.gson.Gson;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers itself as the listener for most widgets it owns: the image grid, emoji panel, both
 * refresh views, layout changes of the content area, the recorder button and the playback
 * service's Ui callbacks. Presenter results come back through the ReturnHearContract.View methods,
 * and every reply request uses the post, anonymity and reply-target state held in the fields
 * below.
 */
public class RadioFormDetailFragment extends ChoosePhotoFragment<ReturnHearContract.Presenter> implements InputContentChangeListener, FaceFragment.OnEmojiClickListener, ReturnHearContract.View, PullToRefreshBase.OnRefreshListener2, SwipeRefreshLayout.OnRefreshListener, View.OnLayoutChangeListener, AudioRecordButton.AudioFinishRecorderListener, Ui, AudioRecordButton.RecorderPauseListener {

    @BindView(R.id.ll_conversation)
    LinearLayout mLLConversation;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.icon_user)
    MyImageView userIcon;
    @BindView(R.id.tv_level)
    AwesomeTextView userLevel;
    @BindView(R.id.tv_username)
    TextView userName;
    @BindView(R.id.tv_forum_title)
    TextView mTvForumTitle;
    @BindView(R.id.tv_forum_content)
    TextView tvContent;
    @BindView(R.id.topic_add_ll)
    LinearLayout addContainer;
    @BindView(R.id.img_container)
    FrameLayout imgContainer;
    @BindView(R.id.view_container)
    LinearLayout imgListContainer;
    @BindView(R.id.root_layout)
    CoordinatorLayout rootLayout;
    @BindView(R.id.community_populate_layout)
    PopulateImgLayout populateImgLayout;
    @BindView(R.id.refresh_swipe)
    SwipeRefreshLayout mRefreshSwipe;
    @BindView(R.id.app_bar)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.topic_et_reply)
    EditText etReply;
    @BindView(R.id.tv_assess_count)
    TextView mAssessCount;
    @BindView(R.id.topic_detail_voice)
    ImageView mVoiceButton; //录音按钮
    @BindView(R.id.topic_detail_comment_ll)
    LinearLayout mTopicDetailCommentLl; //评论的容器
    @BindView(R.id.rel_empty)
    RelativeLayout mRelEmpty; //空
    @BindView(R.id.ll_content)
    RelativeLayout mLLContent;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.fm_nav_top_bar)
    FmNavTopBar mFmNavTopBar;
    @BindView(R.id.rl_return_hear)
    RelativeLayout mRlReturnHearParent;
    @BindView(R.id.item_fm_image)
    SimpleDraweeView mMyImageView; //专辑
    @BindView(R.id.topic_detail_audio_record_button)
    AudioRecordButton mAudioRecorderButton;
    @BindView(R.id.tv_radio_time)
    TextView mRadioTime;
    @BindView(R.id.view_diver)
    View mViewDiver; //分割线
    @BindView(R.id.tv_time_start)
    TextView mTvTimeStart;
    @BindView(R.id.tv_time_end)
    TextView mTvTimeEnd;
    @BindView(R.id.sb_progress)
    SeekBar mSbProgress;
    @BindView(R.id.iv_play)
    ImageView mIvPlay; //播放
    @BindView(R.id.iv_previous)
    ImageView mIvPrevious;  //上一首
    @BindView(R.id.iv_next)
    ImageView mIvNext; //下一首

    @BindView(R.id.recycler_view)
    PullToRefreshRecyclerView refreshView;

    @BindView(R.id.forum_text_anonymous)
    TextView anonyTv;
    @BindView(R.id.forum_img_anonymous)
    ImageView anonyIcon;
    @BindView(R.id.btn_anonymous)
    LinearLayout anonyBtn;
    @BindView(R.id.btn_img)
    LinearLayout imgBtn;
    @BindView(R.id.fl_container)
    FrameLayout emojiContainer;
    @BindView(R.id.rel_keybroad)
    LinearLayout relKeybroad;
    @BindView(R.id.forum_detail_img_num)
    BadgeView imgNum;

    /**
     * 首部的按钮
     */
    @BindView(R.id.iv_recommend)
    TextView ivRecommend;
    @BindView(R.id.iv_host)
    AwesomeTextView ivHost;
    @BindView(R.id.tv_author)
    TextView mTvAuthor;
    @BindView(R.id.tv_viewcount)
    TextImageView tvViewCount;
    @BindView(R.id.tv_recommend)
    TextImageView tvRecommend;
    @BindView(R.id.tv_order)
    TextView mTvOrder; //排序的状态, 状态,点击切换状态
    @BindView(R.id.limit_visible)
    TextImageView mLimitVisible;
    @BindView(R.id.iv_play_image)
    SimpleDraweeView mIvPlayBg; //播放视频前显示的图片
    @BindView(R.id.fl_play_parent)
    FrameLayout mPlayParent; //视频的View
    @BindView(R.id.v_play)
    View mVPlay;


    @BindView(R.id.tv_collected)
    TextView mTvCollected;
    @BindView(R.id.reward_enter_layout)
    MyReward mReward;
    @BindView(R.id.iv_goto_playing)
    ImageView mIvToPlaying; //播放视频的按钮
    /**
     * Formats the playback service's current position and duration for the two time labels.
     * timeOut compares the two formatted strings to detect the end of an item.
     */
    TimeUtils mTimeUtils = new TimeUtils();

    /**
     * Set to 2 by the adapter's reply callback so both text and voice submissions include
     * commentId. addComment sets it back to 1 after a successful send.
     */
    private int sendType = 1;//评论类型,1普通消息2是中间回复消息
    /**
     * Toggled between 0 and 1 by handlerClick(4). Text submissions send it as a number and voice
     * submissions send it as a string.
     */
    private int anonymous_flag = 0; //是否匿名, 0非匿名, 1匿名
    private int postId;
    /**
     * 1 sorts comments by floor in descending order and any other value sorts them ascending. The
     * value is loaded per post from the helper in getForumSort, changed by the sort popup, sent
     * with every detail and page request, and written back in stateListOrder.
     */
    private int isDescByDate;
    /**
     * Comment id taken from the adapter item the user chose to answer. It is only sent while
     * sendType is 2.
     */
    private int commentId;
    private List<PostDetailsComment> mBcCommentList = new ArrayList<>();
    private PostDetailAdapter mAdapter;
    private RealmHelper helper;
    /**
     * -1 when the argument is absent. In that case showContent derives it from the post: a post
     * type of 3 gives 2, anything else gives 1. initUI waits until the value is known.
     */
    private int mType; //粉帖类型,1城市FM 2乡友回响
    /**
     * True means the next tap on the voice icon reveals the record button. topicDetailVoiceClick
     * flips it after every tap.
     */
    private boolean isRecord = true;//是否录音
    private PostDetailInfo mInfo;
    private RecyclerView mRecycleView;

    /**
     * Playlist built in showAllHearList from the forum's full audio list and handed to the service
     * with the index of this post's URL.
     */
    private ArrayList<AudioItem> mediaItems; //单张播放的事后存储数据
    private ArrayList<AudioItem> mAllAudioItems;  //播放所有返乡回响存储数据
    /**
     * Set only by MyHandler when the service reports back. It stays null until then, so the
     * playback handlers that use it without a check depend on the connection having completed.
     */
    private PlayService mPlayService;
    private List<Record> mRecords;
    private ReturnHearPresenter mPresenter;

    private int screenHeight = 0;//屏幕高度
    /**
     * Set to a third of the screen height in onViewCreated. onLayoutChange treats a bottom-edge
     * jump larger than this as the soft keyboard opening or closing.
     */
    private int keyHeight = 0; //软件盘弹起后所占高度阀值
    /**
     * Index of this post's URL in mediaItems. It is only updated when a match is found, so a list
     * without the URL reuses the previous value.
     */
    private int position = 0;   //记录播放的当前位置

    private Disposable mDisposable; //打赏成功事件
    private boolean forumPermission = false; //theme editor permission
    private ServiceConnection mConn; //绑定播放服务Conn
    /**
     * Receives the service's messages and its own what-0 progress ticks. It holds the fragment
     * weakly so a pending tick does not keep the fragment reachable.
     */
    private MyHandler mHandler = new MyHandler(this); //handler 更新播放进度
    /**
     * Sent as replyTo when the service connects, which gives the service a channel back into
     * mHandler.
     */
    private Messenger uiMessenger = new Messenger(mHandler); //messager UI
    private ObjectAnimator mRotateAnimator; //play img rotate animation
    /**
     * Play time captured by pauseRotateAnimation so resumeRotateAnimation can continue the turn
     * from the same angle. cancelRotateAnimation resets it to 0.
     */
    private long mLastAnimationValue = 0;  //保存上一次img旋转动画的位置

    private ForumStausLayout statusLayout;//弹出菜单
    /**
     * Post id captured on long-press of the content. It is set to -1 right after the delete
     * confirmation is opened.
     */
    private int deletePostId; //要删除的的粉帖id
    private String copyText; //复制内容

    private ForumSelectLayout sortPopWindow;//排序
    private ForumSelectLayout recommendPopWindow;//推荐

    /**
     * Forum id of this post. It comes from the arguments first and is then replaced by the loaded
     * post's forum id. It is compared with the application-wide current post id to decide whether
     * the service is already playing this forum's list.
     */
    private int mforumId = -1;//粉帖id
    /**
     * Popup position 0 maps to 3 and position 1 maps to 2. Any other position leaves the previous
     * value, which starts at 0.
     */
    private int recommendPos = 0;//更改的状态0作废1普通2推荐3置顶
    private boolean keybroad_flag = false; //软件盘弹起标记
    /**
     * Set after a previous or next tap. From then on play() toggles play and pause instead of
     * reopening the list at this post.
     */
    private boolean isClickPreviousAndNext = false;//点击上下首后的标志位
    public static List<GbReplayProgramItem> mGbReplayProgramItems;

    @OnClick(R.id.forum_btn_img)
    void imgOnClick() {
        handlerClick(3);
    }

    @OnClick(R.id.btn_anonymous)
    void anonyOnClick() {
        handlerClick(4);
    }

    @OnClick(R.id.iv_back)
    void finishPage() {
        getActivity().finish();
    }

    /**
     * Checks run in order: hide the keyboard, require login (request code 112), reject empty text,
     * then ask the helper for a sensitive word. Only an empty result submits, and otherwise the
     * found word is shown in a toast.
     */
    @OnClick(R.id.topic_button_send)
    void sendMsg() {
        hide_keyboard_from(getContext(), relKeybroad);
        if (!LoginManager.checkLoginState()) {
            NavigationUtil.toLogin(getActivity(), 112);
            return;
        }
        if (StringUtils.isEmpty(etReply.getText().toString())) {
            ToastUtil.showLongToast(R.string.toast_cannot_empty_message);
            return;
        }
        String senWord = helper.getSensitiveWord(etReply.getText().toString());
        if (!TextUtils.isEmpty(senWord)) {
            String toast = Util.getString(R.string.toast_submit_error_sensitive_word, senWord);
            ToastUtil.showShortToast(toast);
        } else {
            submitComment();
        }

    }

    /**
     * postId is sent as a string and the other values as numbers. When images are attached, the
     * request switches to the picture upload path with the image grid's path list.
     */
    private void submitComment() {
        Map<String, Object> map = new HashMap<>();
        map.put("isAnonymous", anonymous_flag);
        map.put("content", etReply.getText().toString().trim());
        map.put("type", sendType);
        // Reply-to-comment submissions must name the target comment. A plain comment leaves the
        // key out.
        if (sendType == 2) {
            map.put("commentId", commentId);
        }
        map.put("postId", postId + "");
        if (!ListUtils.isEmpty(populateImgLayout.getPathList())) {
            List<String> pathList = populateImgLayout.getPathList();
            mPresenter.submitCommentWithPic(map, pathList);
        } else {
            mPresenter.submitComment(map);
        }
    }

    @OnClick(R.id.rel_et_bg)
    void keybroadOnClick() {
        keybroadClick();
    }

    /**
     * With no images chosen, this opens the add panel with its image, emoji and anonymous buttons.
     * Once images exist it goes straight to the image grid so they can be reviewed.
     */
    @OnClick(R.id.btn_add)
    void addOnClick() {
        if (ListUtils.isEmpty(populateImgLayout.getPathList())) {
            handlerClick(1);
        } else {
            addContainer.setVisibility(View.GONE);
            imgContainer.setVisibility(View.VISIBLE);
            emojiContainer.setVisibility(View.GONE);
            hide_keyboard_from(getContext(), relKeybroad);
        }
    }

    @OnClick(R.id.btn_emoji)
    void emojiOnClick() {
        handlerClick(2);
    }

    /**
     * Badge counts the images in the grid and stays hidden at zero. Example: after two picks it
     * shows 2. It is refreshed after every pick, removal or reset.
     */
    private void setImgNum() {
        if (imgNum != null) {
            imgNum.setVisibility(View.GONE);
            int size = populateImgLayout.getPathList().size();
            imgNum.setVisibility(size == 0 ? View.GONE : View.VISIBLE);
            imgNum.setNumber(size);
        }
    }

    /**
     * Argument keys must match those read in onCreate. Passing -1 as the type makes the layout
     * wait for the loaded post to decide it.
     */
    public static RadioFormDetailFragment newInstance(int postId, int type, int forumId) {
        RadioFormDetailFragment fragment = new RadioFormDetailFragment();
        Bundle args = new Bundle();
        args.putInt("forum_post_id", postId);
        args.putInt("intent_key_type", type);
        args.putInt("intent_key_forum_id", forumId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Creates the helper and presenter before the view exists, because onViewCreated immediately
     * requests the detail and reads the stored sort.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helper = Util.getRealmHelper();
        mPresenter = new ReturnHearPresenter(this);

        FaceFragment faceFragment = FaceFragment.Instance();
        faceFragment.setListener(this);

        // The emoji panel is added into fl_container through the activity's fragment manager, so
        // it sits inside emojiContainer and reports back through this fragment as its listener.
        getActivity().getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_container, faceFragment)
                .commit();

        postId = getArguments().getInt("forum_post_id");
        mType = getArguments().getInt("intent_key_type", -1);
        mforumId = getArguments().getInt("intent_key_forum_id", -1);
        // A String event of "key_reward_success" reloads the post. deleteForumInfo sends the same
        // key before closing. The subscription is disposed in onDestroy.
        mDisposable = RxBus.getInstance().subscribeOnMainThread(String.class, new Consumer<String>() {
            @Override
            public void accept(@NonNull String string) throws Exception {
                if (!TextUtils.isEmpty(string)) {
                    if (string.equals("key_reward_success")) {
                        onRefresh();
                    }
                }
            }
        });
        // Must run before onViewCreated so the first detail request and the order label use the
        // saved order.
        getForumSort();

    }

    /**
     * Without a stored record, isDescByDate keeps its default of 0, which is ascending floor
     * order.
     */
    private void getForumSort() {
        ForumSort forumSort = helper.getForumSort(postId);
        if (forumSort != null) {
            isDescByDate = forumSort.getSort();
        }
    }

    /**
     * With a known type the layout is set up now. With type -1 it is set up in showContent after
     * the first response.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mType != -1)
            initUI();
        //屏幕高度
        screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        // Example: a 1920 px tall display gives a threshold of 640 px.
        keyHeight = screenHeight / 3;

        mPresenter.getForumDetailInfo(postId, isDescByDate);
        mTvOrder.setText(isDescByDate == 1 ? getString(R.string.order_list) : getString(R.string.list_order));
        mRecycleView = refreshView.getRefreshableView();
        populateImgLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.getDimensionPixelSize(R.dimen.dp_120)));
        bindListener();
        refreshView.setOnRefreshListener(this);
        // Loading more from the bottom stays off until the app bar is fully collapsed. The offset
        // listener in bindListener switches it on and off.
        refreshView.setMode(PullToRefreshBase.Mode.DISABLED);
        //设置录音没有权限
        mAudioRecorderButton.setHasRecordPromission(false);
        mRecords = new ArrayList();
        //设置打赏的视图
        mReward.setContext(getContext());
        //设置上一首下一首不可用
        nextAndPrevous(false);

        setImgContainerHeight();

    }

    /**
     * Sizes the image grid for two rows of four square cells plus a 30dp strip. The cell width is
     * the screen width minus one 10dp margin and four 10dp gaps, divided by 4. Example at 3 px per
     * dp on a 1080 px screen: (1080 - 30 - 120) / 4 = 232, so the height is 232 * 2 + 90 = 554 px.
     * The cast needs imgContainer's parent to be a LinearLayout.
     */
    private void setImgContainerHeight() {
        int widthDp10 = Util.getDimensionPixelSize(R.dimen.dp_10);
        int cellWidth = (DensityUtils.getScreenWidthPixel(getContext()) - DensityUtils.getDimensionPixelSize(getContext(), R.dimen.dp_10) - widthDp10 * 4) / 4;
        int heightDp30 = Util.getDimensionPixelSize(R.dimen.dp_30);
        int containerHeight = cellWidth * 2 + heightDp30;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imgContainer.getLayoutParams();
        params.height = containerHeight;
        imgContainer.setLayoutParams(params);
    }


    /**
     * 根据传入进来的状态值来判断创建什么布局
     */
    private void initUI() {
        initToolbar();
        if (mType == 1) { //城市FM
            mLLConversation.setVisibility(View.VISIBLE);
            mVPlay.setVisibility(View.GONE);
            mRlReturnHearParent.setVisibility(View.GONE);
            mFmNavTopBar.setBarImageDisplay(true, true);
            mFmNavTopBar.setBottomLineVisiable(View.VISIBLE);
        } else { //乡友回响
            mRlReturnHearParent.setVisibility(View.VISIBLE);
            mVPlay.setVisibility(View.VISIBLE);
            mLLConversation.setVisibility(View.GONE);
            mFmNavTopBar.setBarImageDisplay(true, false);
            mediaItems = new ArrayList<>();
            setRoundAnimator();
            mFmNavTopBar.setBottomLineVisiable(View.GONE);
        }
        initPopVindow();
    }

    /**
     * One full turn every 9 seconds at constant speed, repeating without end. Only audio posts
     * create it, so the rotation methods below need mType other than 1.
     */
    private void setRoundAnimator() {
        mRotateAnimator = ObjectAnimator.ofFloat(mMyImageView, "rotation", 0f, 360f);
        mRotateAnimator.setDuration(9000);
        mRotateAnimator.setInterpolator(new LinearInterpolator());
        mRotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
        mRotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
    }

    /**
     * Restarts from angle 0, which updateUI uses when playback begins on a new item.
     */
    public void startRotateAnimation() {
        mRotateAnimator.cancel();
        mRotateAnimator.start();
    }

    public void cancelRotateAnimation() {
        mLastAnimationValue = 0;
        mRotateAnimator.cancel();
    }

    /**
     * Stores the elapsed play time before cancelling. Example: paused 4500 ms into a turn, it
     * resumes at 180 degrees.
     */
    public void pauseRotateAnimation() {
        mLastAnimationValue = mRotateAnimator.getCurrentPlayTime();
        mRotateAnimator.cancel();
    }

    /**
     * The animator is started first because seeking only takes effect on a running animator. The
     * stored time then moves it back to where it stopped.
     */
    public void resumeRotateAnimation() {
        mRotateAnimator.start();
        mRotateAnimator.setCurrentPlayTime(mLastAnimationValue);
    }

    private void initToolbar() {
        mFmNavTopBar.setTitle(getString(R.string.info_topic));
        mFmNavTopBar.setTitleColor(R.color.black);
        mFmNavTopBar.setLeftImage(R.drawable.ic_back_normal);

    }

    /**
     * Asks for record, storage and vibrate permissions together. Only on a grant does the record
     * button get permission and this fragment as its finish and pause listener. On a denial the
     * refused permissions are listed in a toast.
     */
    public void getPerssion() {
        Acp.getInstance(getContext()).request(new AcpOptions.Builder()
                .setPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.VIBRATE)
                .build(), new AcpListener() {
            @Override
            public void onGranted() {
                mAudioRecorderButton.setHasRecordPromission(true);
                mAudioRecorderButton.setAudioFinishRecorderListener(RadioFormDetailFragment.this);
                mAudioRecorderButton.setRecorderPauseListener(RadioFormDetailFragment.this);
            }

            @Override
            public void onDenied(List<String> permissions) {
                ToastUtil.showShortToast(permissions.toString() + "权限拒绝");
            }
        });
    }

    /**
     * Reward target type 1 uses the post's author id, name, avatar and content, with the post info
     * id as the resource id.
     */
    private void setUpRewardView(PostDetailInfo mInfo) {
        RewardBean bean = new RewardBean(mInfo.getUid() + "", mInfo.getUserName(), mInfo.getImgUrl(), mInfo.getContent());
        bean.setType(1);
        bean.setResourceId(String.valueOf(mInfo.getId()));
        mReward.setRewardBean(bean);
    }

    /**
     * Wires touch, refresh, popup, share, seek and focus listeners. It needs mRecycleView, which
     * onViewCreated assigns just before calling this.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void bindListener() {
        populateImgLayout.setSelectPicListener(listener);
        populateImgLayout.setInputListener(this);
        mRefreshSwipe.setOnRefreshListener(this);
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // City FM headers get a fixed toolbar background on every offset change.
                if (mType == 1 && mToolbar != null) {
                    mToolbar.setBackgroundResource(R.color.color_f9f9f9);
                }

                // Fully expanded (offset 0): swipe refresh handles pulling down and the bottom
                // pull is off. Audio posts use light icons over the header and City FM posts use
                // dark ones.
                if (verticalOffset == 0) {
                    //verticalOffset： scroll 的变化值
                    mRefreshSwipe.setEnabled(true);
                    refreshView.setMode(PullToRefreshBase.Mode.DISABLED);
                    if (mType == 1) {
                        mFmNavTopBar.setLeftImage(R.drawable.ic_back_normal);
                        mFmNavTopBar.setTitleColor(R.color.black);
                        mFmNavTopBar.setImageRightSharBg(R.drawable.share_red_bg);
                    } else {
                        mFmNavTopBar.setLeftImage(R.drawable.ic_back_press);
                        mFmNavTopBar.setTitleColor(R.color.white);
                        mFmNavTopBar.setImageRightSharBg(R.drawable.share_bg);
                    }
                    //scroll 顶部
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    // Fully collapsed: swipe refresh is disabled and the list's pull from the end
                    // loads the next page through onPullUpToRefresh. The dark icons are used for
                    // both types.
                    mRefreshSwipe.setEnabled(false);
                    //如果 scroll 到顶部 让 refreshView 的模式 更改
                    refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    mFmNavTopBar.setLeftImage(R.drawable.ic_back_normal);
                    mFmNavTopBar.setTitleColor(R.color.black);
                    mFmNavTopBar.setImageRightSharBg(R.drawable.share_red_bg);
                } else {
                    if (mRefreshSwipe != null) {
                        mRefreshSwipe.setEnabled(false);
                    }
                }
            }
        });
        mLLContent.addOnLayoutChangeListener(this);
        // Returning false lets touches continue to the children, so this listener consumes
        // nothing.
        mLLContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        // Any touch on the comment list closes an open reply box and points the hint back at the
        // post author. It returns false so scrolling still works.
        mRecycleView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                refreshAddUI();
                if (mInfo != null) {
                    etReply.setHint("回复：" + mInfo.getUserName());
                }
                return false;
            }
        });

        rootLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                refreshAddUI();
                return false;
            }
        });


        // The popup position is stored directly as the sort flag, and stateListOrder then re-sorts
        // and saves it.
        sortPopWindow = new ForumSelectLayout(getActivity(), -1, 1, new ForumSelectLayout.CallBack() {

            @Override
            public void click(int pos) {
                isDescByDate = pos;
                stateListOrder();
            }
        });
        // Only positions 0 and 1 change the target state. The request is then filtered by
        // stateRecommendInfo.
        recommendPopWindow = new ForumSelectLayout(getActivity(), -1, 2, new ForumSelectLayout.CallBack() {

            @Override
            public void click(int pos) {

                if (pos == 0) {
                    recommendPos = 3;
                } else if (pos == 1) {
                    recommendPos = 2;
                }
                stateRecommendInfo(recommendPos);
            }

        });

        mFmNavTopBar.getImageRightShar().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharedClick();
            }
        });

        // The time label follows the thumb while dragging, but the service only seeks once on
        // release. Progress uses the same units as the service, since updateUI sets the maximum to
        // its duration.
        mSbProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && mPlayService != null) {
                    mTvTimeStart.setText(TimeUtils.formatSecondTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mPlayService != null) {
                    mPlayService.seekTo(seekBar.getProgress());
                }
            }
        });

        // Gaining focus closes the add, image and emoji panels and shows the keyboard, so only one
        // input surface is open at a time.
        etReply.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    keybroadClick();
                }
            }
        });
    }

    /**
     * Pauses voice-comment playback, puts the adapter's animating voice icon back on its still
     * frame, and pauses the global music through BroadGlobal. onFinished resumes it later.
     */
    @Override
    public void onPauseMusic() {
        MediaManager.pause();
        if (mAdapter != null) {
            View animView = mAdapter.getAnimView();
            if (animView != null) {
                if (animView != null) {
                    animView.setBackgroundResource(R.drawable.ic_recoder_anim3);
                }
            }
        }
        BroadGlobal.pausePlayMusic();
    }

    /**
     * Acts only while the comment bar is hidden, which means a reply box is open. It restores the
     * bar, hides every panel, and clears text and images through addCommentKeyBroad. It needs
     * mInfo to be loaded because refresh reads it.
     */
    private void refreshAddUI() {
        if (mTopicDetailCommentLl != null && mTopicDetailCommentLl.getVisibility() == View.GONE) {
            mTopicDetailCommentLl.setVisibility(View.VISIBLE);
            addContainer.setVisibility(View.GONE);
            imgContainer.setVisibility(View.GONE);
            emojiContainer.setVisibility(View.GONE);
            refresh();
            addCommentKeyBroad();
        }
    }

    /**
     * A see level of 0 hides the voice button. Any other level shows it.
     */
    private void refresh() {
        if (mInfo.getSeeLevel() == 0) {
            mVoiceButton.setVisibility(View.GONE);
        } else {
            mVoiceButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sorts the adapter's list by floor. Subtraction order picks the direction: o2 - o1 puts floor
     * 12 before floor 3. The sort is then saved for this post and the list is redrawn. It needs
     * mAdapter, which exists only after showContent.
     */
    public void stateListOrder() {
        List<PostDetailsComment> comments = mAdapter.getAll();
        if (isDescByDate == 1) {
            Collections.sort(comments, new Comparator<PostDetailsComment>() {
                @Override
                public int compare(PostDetailsComment o1, PostDetailsComment o2) {
                    return o2.getFloor() - o1.getFloor();
                }
            });
            mTvOrder.setText(getString(R.string.order_list));
        } else {
            Collections.sort(comments, new Comparator<PostDetailsComment>() {
                @Override
                public int compare(PostDetailsComment o1, PostDetailsComment o2) {
                    return o1.getFloor() - o2.getFloor();
                }
            });
            mTvOrder.setText(getString(R.string.list_order));
        }
        // Saving per post id lets getForumSort restore this order the next time the same post
        // opens.
        ForumSort forumSort = new ForumSort();
        forumSort.setSort(isDescByDate);
        forumSort.setPostId(postId);
        helper.insertForumSort(forumSort);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Skips the request when the post already has the requested state: marked recommended (isRec
     * 1) and asked for 2, or not marked (isRec 0) and asked for 3. Any other pair goes to the
     * presenter.
     */
    private void stateRecommendInfo(int rec) {
        int isRec = mInfo.getIsRec();
        if ((isRec == 1 && rec == 2) || (isRec == 0 && rec == 3)) {
        } else {
            mPresenter.updateForumStatus(postId, recommendPos);
        }
    }

    private void keybroadClick() {
        addContainer.setVisibility(View.GONE);
        imgContainer.setVisibility(View.GONE);
        emojiContainer.setVisibility(View.GONE);
        show_keyboard_from(getActivity(), relKeybroad);
    }

    /**
     * Types: 1 opens the add panel, 2 the emoji panel, 3 the image grid, and 4 toggles anonymity
     * and keeps the add panel open. Every case ends by hiding the keyboard.
     */
    private void handlerClick(int type) {
        switch (type) {
            case 1:
                addContainer.setVisibility(View.VISIBLE); //图片等相关的设置的容器
                imgContainer.setVisibility(View.GONE);
                emojiContainer.setVisibility(View.GONE);
                break;
            case 2:
                addContainer.setVisibility(View.GONE);
                imgContainer.setVisibility(View.GONE);
                // The emoji panel appears 100 ms later, after the keyboard-hide call at the end of
                // this method has been issued.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        emojiContainer.setVisibility(View.VISIBLE);
                    }
                }, 100);
                break;
            case 3:
                addContainer.setVisibility(View.GONE);
                imgContainer.setVisibility(View.VISIBLE);
                emojiContainer.setVisibility(View.GONE);
                break;
            case 4: //点击匿名
                addContainer.setVisibility(View.VISIBLE);
                imgContainer.setVisibility(View.GONE);
                emojiContainer.setVisibility(View.GONE);
                // Icon and label switch with the flag so the button always offers the opposite
                // action.
                if (anonymous_flag == 0) {
                    anonymous_flag = 1;
                    anonyIcon.setImageResource(R.drawable.forum_post_anonymous);
                    anonyTv.setText("取消匿名");
                } else if (anonymous_flag == 1) {
                    anonymous_flag = 0;
                    anonyIcon.setImageResource(R.drawable.forum_post_cancel_anonymous);
                    anonyTv.setText("匿名回复");
                }
                break;
            default:
                break;
        }
        hide_keyboard_from(getContext(), relKeybroad);
    }

    @Override
    public void onChange(boolean isInput) {
        setImgNum();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_form_detail;
    }

    /**
     * The picker may return at most six images in total. Example: with two already chosen, the
     * gallery allows four more.
     */
    @Override
    protected int getMaxCount() {
        return 6 - populateImgLayout.getPathList().size();
    }

    @Override
    protected void chooseGalleryPhoto(ArrayList<String> chooseImgList) {
        if (!ListUtils.isEmpty(chooseImgList)) {
            for (String path : chooseImgList) {
                populateImgLayout.populateImage(path);
            }
        }
        setImgNum();
    }


    @Override
    protected void takePhoto(String mCurrentPhotoPath) {
        if (!StringUtils.isEmpty(mCurrentPhotoPath)) {
            populateImgLayout.populateImage(mCurrentPhotoPath);
        }
        setImgNum();
    }

    /**
     * Deletes backwards from the end of the text. An emoji token is removed whole, and any other
     * character is removed with one simulated delete key. The text is then re-rendered.
     */
    @Override
    public void onEmojiDelete() {
        String text = etReply.getText().toString();
        if (text.isEmpty()) {
            return;
        }
        // Text ending in "]" is treated as ending with a token. Everything from the last "["
        // onward is cut, so "hi[ab]" becomes "hi". With no "[" a single character is deleted.
        if ("]".equals(text.substring(text.length() - 1, text.length()))) {
            int index = text.lastIndexOf("[");
            if (index == -1) {
                KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                etReply.onKeyDown(KeyEvent.KEYCODE_DEL, event);
                displayTextView();
                return;
            }
            etReply.getText().delete(index, text.length());
            displayTextView();
        } else {
            KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
            etReply.onKeyDown(KeyEvent.KEYCODE_DEL, event);
            displayTextView();
        }
    }

    /**
     * Appends the emoji's token text at the end, moves the caret there and focuses the field.
     * Re-rendering happens even for a null emoji.
     */
    @Override
    public void onEmojiClick(Emoji emoji) {
        if (emoji != null) {
            Editable editable = etReply.getEditableText();
            editable.append(emoji.getContent());
            etReply.setSelection(etReply.getText().length());
            Selection.setSelection(etReply.getText(), etReply.getText().length());
            etReply.requestFocus();
        }
        displayTextView();
    }

    /**
     * Re-renders the field's tokens through EmojiUtil and puts the caret back at the end, since
     * rewriting the text moves it. An IOException is only printed.
     */
    private void displayTextView() {
        try {
            EmojiUtil.handlerEmojiText(etReply, etReply.getText().toString(), getActivity());
            etReply.setSelection(etReply.getText().length());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void replyClick() {
        addContainer.setVisibility(View.GONE);
        imgContainer.setVisibility(View.GONE);
        emojiContainer.setVisibility(View.GONE);
        etReply.requestFocus();
        etReply.setFocusable(true);
        show_keyboard_from(getActivity(), etReply);
    }

    /**
     * Resets the reply box to a plain comment on the post: keyboard and panels hidden, text and
     * images cleared, badge updated.
     */
    private void addCommentKeyBroad() {
        hide_keyboard_from(getActivity(), relKeybroad);
        addContainer.setVisibility(View.GONE);
        imgContainer.setVisibility(View.GONE);
        emojiContainer.setVisibility(View.GONE);
        etReply.setText("");
        if (mInfo != null) {
            etReply.setHint("回复：" + mInfo.getUserName());
        }
        if (populateImgLayout.getPathList().size() > 0) {
            populateImgLayout.clearAllPic();
        }
        setImgNum();
    }

    /**
     * The refreshView argument is not read, so internal callers pass null. It reloads the whole
     * detail in the current order and closes any open reply box.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        mPresenter.getForumDetailInfo(postId, isDescByDate);
        refreshAddUI();
    }

    /**
     * Builds the next comment page request: ten items after the id of the last comment shown, in
     * the current order. Example: with 10 comments loaded, latestId is the id of the item at index
     * 9. An empty list sends no latestId.
     */
    private Map<String, String> populateMap() {
        HashMap<String, String> params = new HashMap<>();
        params.put("pageSize", "10");
        params.put("postId", postId + "");
        params.put("type", 2 + "");
        if (!ListUtils.isEmpty(mAdapter.getAll())) {
            // The item count is used as the last index, which assumes the adapter's count equals
            // the size of getAll.
            params.put("latestId", mAdapter.getAll().get(mAdapter.getItemCount() - 1).getId() + "");
        }
        params.put("limitType", "2");
        params.put("isDescByDate", isDescByDate + "");
        return params;
    }


    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        mPresenter.getCommentList(populateMap());
    }


    @Override
    public void showData(PostDetails postDetails) {
    }

    /**
     * Called after a successful submit. When the loaded detail already held ten or more comments,
     * the next page is requested. Otherwise the detail is reloaded. The reply state then returns
     * to a plain comment.
     */
    @Override
    public void addComment(GbCommentItem commentItem) {
        if (commentItem != null) {
            if (mInfo.getBcCommentList().size() >= 10) {
                mPresenter.getCommentList(populateMap());
            } else {
                mPresenter.getForumDetailInfo(postId, isDescByDate);
            }
        } else {
            mPresenter.getForumDetailInfo(postId, isDescByDate);
        }
        setImgNum();
        refreshAddUI();
        ToastUtil.showSuccessWithMsg("评论成功");
        // The reply target is dropped so the next message goes to the post again unless the user
        // picks another comment.
        sendType = 1;
        onPullDownToRefresh(null);
    }

    @Override
    public void addCommentError() {
        ToastUtil.showErrorWithMsg(Util.getString(R.string.toast_retry));
    }

    /**
     * Main result of a detail request. It fixes the layout type when it was unknown, rebuilds the
     * adapter, fills the header, reward and collect state, checks moderator rights, and then
     * starts the player service for audio posts or sets up the video cover for City FM posts. It
     * ends by showing the comments or the empty view and stopping both refresh indicators.
     */
    @Override
    public void showContent(final PostDetailInfo postDetailInfo) {
        if (postDetailInfo != null) {
            etReply.setHint("回复：" + postDetailInfo.getUserName());
            if (mType == -1) {
                // Example: a post of type 3 gets layout 2 (audio header and player), and any other
                // type gets layout 1.
                mType = postDetailInfo.getType() == 3 ? 2 : 1;
                initUI();
            }
            mforumId = postDetailInfo.getForumId();
            // The adapter is rebuilt on every load, so the addAll below fills a fresh adapter
            // instead of adding to old rows.
            initAdapter(postDetailInfo);
            mInfo = postDetailInfo;
            mPresenter.getRewardRecord(1, mInfo.getPostId() + "", mInfo.getUid());//查看打赏记录
            setUpRewardView(mInfo); //设置打赏控件信息
            checkFmPermission();
            mBcCommentList.clear();
            // Replaces the list with the response's own list instead of copying it.
            mBcCommentList = postDetailInfo.getBcCommentList();
            mAssessCount.setText("评论" + mInfo.getCommentNum());
            //设置录音的ok
            refresh();
            showSeeLevel();
            setUpPostInfo(mInfo);
            // Every type other than 1 binds the playback service. startAndBindService unbinds any
            // earlier connection first, so repeated reloads keep only one.
            if (mType != 1) {
                startAndBindService(); //绑定播放的Service
            } else {
                if (!TextUtils.isEmpty(postDetailInfo.getVideoUrl())) {
                    mPlayParent.setVisibility(View.VISIBLE);
                    mIvPlayBg.setImageURI(postDetailInfo.getVideoImg());
                    mIvToPlaying.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onGotoPlayingClicked(postDetailInfo.getVideoUrl());
                        }
                    });
                } else {
                    mPlayParent.setVisibility(View.GONE);
                }
            }

            // An empty or "0" collect value counts as not collected. Anything else marks the post
            // as collected.
            if (TextUtils.isEmpty(mInfo.getIsCollect()) || "0".equals(mInfo.getIsCollect())) {
                setCollectedText(false);
            } else {
                setCollectedText(true);
            }
        }
        // Without comments the list is hidden and the empty view shown, so pull-to-load-more
        // cannot fire.
        if (ListUtils.isEmpty(mBcCommentList)) {
            mRelEmpty.setVisibility(View.VISIBLE);
            refreshView.setVisibility(View.GONE);
        } else {
            refreshView.setVisibility(View.VISIBLE);
            mRelEmpty.setVisibility(View.GONE);
            mAdapter.addAll(mBcCommentList);
        }
        if (refreshView != null) {
            refreshView.onRefreshComplete();
        }
        mRefreshSwipe.setRefreshing(false);
    }

    /**
     * The restricted-visibility notice appears only when the post has comments and its see level
     * is 1. Zero comments or level 0 hide it.
     */
    private void showSeeLevel() {
        int num = mInfo.getCommentNum();
        int seeLevel = mInfo.getSeeLevel();
        if (num == 0) {
            mLimitVisible.setVisibility(View.GONE);
            return;
        }
        switch (seeLevel) {
            case 0:
                mLimitVisible.setVisibility(View.GONE);
                break;
            case 1:
                mLimitVisible.setVisibility(View.VISIBLE);
                mLimitVisible.setText("温馨提示：该回复仅限本人和版主可见");
                break;
        }
    }


    @Override
    public void showRewardRecord(RewardRecordBean rewardBean) {
        if (rewardBean != null) {
            setRewardBeanRecord(rewardBean);
        }
    }

    @Override
    public void deleteComment(int pos) {
        onPullDownToRefresh(null);
    }

    /**
     * Appends a page from pull-up loading. An empty page shows a no-more-data toast. The bottom
     * refresh indicator stops either way.
     */
    @Override
    public void loadCommentList(List<PostDetailsComment> gbCommentItems) {
        if (!ListUtils.isEmpty(gbCommentItems)) {
            mAdapter.appendAll(gbCommentItems);
        } else {
            ToastUtil.showShortToast(getString(R.string.toast_no_more_data));
        }
        if (refreshView != null) {
            refreshView.onRefreshComplete();
        }
    }

    @Override
    public void showRecordContent(PostDetailsComment comment) {
        onPullDownToRefresh(null);
    }

    @Override
    public void showCompateRecordFile(boolean recordComplate) {
        mAdapter.downloadComplate(recordComplate);
    }

    /**
     * On success, sends the same bus key that makes other listeners reload and closes the screen.
     * On failure, shows a delete-failed toast.
     */
    @Override
    public void deleteForumInfo(boolean deleteForum) {
        if (deleteForum) {
            RxBus.getInstance().send("key_reward_success");
            getActivity().finish();
        } else {
            ToastUtil.showShortToast(R.string.toast_delete_fail);
        }
    }

    /**
     * Receives the forum's full audio list requested by play(). It turns each entry into an
     * AudioItem, remembers where this post's URL sits, and opens the list at that index in the
     * service when one is bound.
     */
    @Override
    public void showAllHearList(List<AllHearInfo> allHearInfos) {
        if (!ListUtils.isEmpty(allHearInfos)) {
            String url = mInfo.getUrl();
            int size = allHearInfos.size();
            mediaItems.clear();
            for (int i = 0; i < size; i++) {
                AudioItem audioItem = new AudioItem();
                String itemUrl = allHearInfos.get(i).getUrl();
                // With duplicate URLs the last match wins, because the loop does not stop at the
                // first.
                if (url.equals(itemUrl)) {
                    position = i;
                }
                audioItem.setUri(itemUrl);
                mediaItems.add(audioItem);
            }
            // Records this forum as the application's current post so a later play() toggles the
            // existing list instead of fetching again.
            if (mPlayService != null) {
                mPlayService.openAudio(mediaItems, position);
                ZNJApplication.getInstance().setCurrentPostId(mforumId);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // After returning to the screen, the play button is synced only when the service's current
        // item is this post and the stored current id is this forum.
        mFmNavTopBar.initStartAndStopOpern();
        // 如果当前播放的就是此条目,更新播放按钮的状态
        if (ZNJApplication.getInstance().getCurrentPostId() == mforumId && isSame()) {
            updataPlayBtnBg();
        }
    }

    /**
     * canReward of 1 shows the reward panel with the record. Any other value hides it.
     */
    public void setRewardBeanRecord(RewardRecordBean bean) {
        if (bean != null) {
            int canReward = bean.getCanReward(); //是否可以打赏
            mReward.setVisibility(canReward == 1 ? View.VISIBLE : View.GONE);
            if (canReward == 1) {
                if (mReward != null) {
                    mReward.showContent(bean);
                }
                mReward.invalidate();
            } else {
                return;
            }
        }
    }

    /**
     * Row callbacks: replying hides the comment bar, opens the keyboard, scrolls to the row and
     * turns the next send into a reply to that comment. Deleting asks for confirmation first.
     * Voice rows ask the presenter to download the recording.
     */
    private void initAdapter(PostDetailInfo postDetailInfo) {
        mAdapter = new PostDetailAdapter(mPresenter, getActivity(), postDetailInfo, new PostDetailAdapter.ForumCommentCallBack() {
            @Override
            public void forumCommentHandler(int pos, String userName) {
                mTopicDetailCommentLl.setVisibility(View.GONE);
                replyClick();
                etReply.setHint("回复：" + userName);
                mRecycleView.scrollToPosition(pos);
                sendType = 2;
                commentId = mAdapter.getItem(pos).getCommentId();
            }

            @Override
            public void deleteComment(final String commentId, final int status, final int pos) {
                DialogUtil.showConfirmDialog(getActivity(), "确认删除吗？", "删除", new ConfirmCallBack() {
                    @Override
                    public void callBack() {
                        mPresenter.deletForumComment(commentId, status, pos);
                    }
                });
            }

            @Override
            public void downRecorder(String audiouUrl, String recorderFileName, View animView) {
                mPresenter.downRecorder(audiouUrl, getActivity(), recorderFileName);
            }
        });
        mRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerItemDecoration divider = new DividerItemDecoration
                (new ColorDrawable(Util.resolveColor(R.color.divide_e1e1e1)), 1, false, Util.getDimensionPixelSize(R.dimen.dp_60));
        // Because the adapter is rebuilt on each load, the divider is added only when none exists.
        // Otherwise repeated loads would stack divider lines.
        if (mRecycleView.getItemDecorationCount() == 0) {
            mRecycleView.addItemDecoration(divider);
        }
        mRecycleView.setAdapter(mAdapter);
    }

    /**
     * The permission stream emits a forum id. The user has moderator rights here only when it
     * equals this post's forum id, which shows the recommend button. An error clears the flag. The
     * subscription is added to the presenter so unSubscribe disposes it.
     */
    private void checkFmPermission() {
        DisposableObserver<Integer> disposableObserver = LoginManager.checkFmPermission(mInfo.getForumId())
                .subscribeWith(new DisposableObserver<Integer>() {
                    @Override
                    public void onNext(Integer checkInt) {
                        forumPermission = mInfo.getForumId() == checkInt;
                        tvRecommend.setVisibility(forumPermission ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        forumPermission = false;
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        // Registering with the presenter ties this request to the presenter's lifetime, which ends
        // in onDestroy.
        mPresenter.addSubscribe(disposableObserver);
    }

    /**
     * Fills the header from the post: program logo and time range, badges, author, level, date,
     * view count and moderator controls, then the title, the emoji-rendered content and up to six
     * images.
     */
    public void setUpPostInfo(final PostDetailInfo upPostInfo) {
        mMyImageView.setImageURI(upPostInfo.getProgramLogo());
        mRadioTime.setText(upPostInfo.getStartTime()
                + "~"
                + upPostInfo.getEndTime());
        if (mType == 2) {
            mFmNavTopBar.setTitle(upPostInfo.getSubject());
        }
        ivRecommend.setVisibility(upPostInfo.getIsRec() == 1 ? View.VISIBLE : View.GONE);
        ivHost.setVisibility(upPostInfo.getIsHost() == 1 ? View.VISIBLE : View.GONE);
        mTvAuthor.setText(upPostInfo.getUserName());
        userIcon.setImageURI(upPostInfo.getImgUrl());
        userIcon.setUid(upPostInfo.getUid() + "");
        userName.setText(upPostInfo.getUserName());
        int level = upPostInfo.getMedalLevel();
        userLevel.setText("LV" + level);

        tvDate.setText(TimeUtils.formatTime(upPostInfo.getCreateTime() + "", "yyyy-MM-dd HH:mm"));
        tvViewCount.setText(upPostInfo.getClickNum() + "");
        tvRecommend.setVisibility(forumPermission ? View.VISIBLE : View.GONE);
        tvRecommend.setText(upPostInfo.getIsRec() == 0 ? "普通" : "推荐");
        if (!StringUtils.isEmpty(upPostInfo.getSubject())) {
            mTvForumTitle.setVisibility(View.VISIBLE);
            mTvForumTitle.setText(upPostInfo.getSubject().trim());
            String color = upPostInfo.getColor();
            // Only a seven-character "#RRGGBB" value is applied. A short form such as "#fff" or a
            // missing color keeps the default text color.
            if (!TextUtils.isEmpty(color) && color.startsWith("#") && color.length() == 7) {
                mTvForumTitle.setTextColor(Color.parseColor(color));
            }
        } else {
            mTvForumTitle.setVisibility(View.GONE);
        }
        // Long-press opens a copy menu, with delete also offered to a moderator of this forum or
        // the post's author.
        tvContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                boolean canDelete = forumPermission || upPostInfo.getUid() == LoginManager.getUid();
                deletePostId = upPostInfo.getPostId();
                showStatusLayout(tvContent, upPostInfo.getContent(), canDelete);
                return false;
            }
        });
        try {
            EmojiUtil.handlerEmojiText(tvContent, upPostInfo.getContent(), getActivity());
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        List<GbCommentImgItem> imgList = upPostInfo.getBcImgList();
        final ArrayList<String> imgLists = new ArrayList<>();
        imgLists.clear();
        // The preview list holds every image URL, not only the first six shown, so the preview can
        // page past the visible images.
        for (GbCommentImgItem item : imgList) {
            imgLists.add(item.getImgUrl());
        }
        if (ListUtils.isEmpty(imgList)) {
            imgListContainer.setVisibility(View.GONE);
        } else {
            imgListContainer.setVisibility(View.VISIBLE);
            imgListContainer.removeAllViews();
            for (int i = 0; i < Math.min(6, imgList.size()); i++) {
                SimpleDraweeView img = new SimpleDraweeView(imgListContainer.getContext());
                GenericDraweeHierarchy hierarchy = img.getHierarchy();
                hierarchy.setFailureImage(R.drawable.default_pic);
                img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                String width = imgList.get(i).getWidth();
                String height = imgList.get(i).getHeight();
                // Aspect ratio is width divided by height when both strings are present and the
                // height is not "0". Example: "800" and "600" give about 1.33. Without them the
                // view keeps its default ratio.
                if (!TextUtils.isEmpty(width) && !TextUtils.isEmpty(height) && !"0".equals(height)) {
                    float aspectRatio = Float.parseFloat(width) / Float.parseFloat(height);
                    img.setAspectRatio(aspectRatio);
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.bottomMargin = Util.getDimensionPixelSize(R.dimen.dp_10);
                imgListContainer.addView(img, params);
                img.setImageURI(imgList.get(i).getImgUrl());

                final int index = i;
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is copied into a final local so each click opens the preview at
                        // its own image.
                        NavigationUtil.toPreviewAlbum(getActivity(), imgLists, index);
                    }
                });
            }
        }
    }

    @Override
    public void onRefresh() {
        onPullDownToRefresh(null);
    }

    /**
     * Highlights the tapped text while the popup is open and restores a transparent background on
     * dismiss. The text is stored so the copy action can use it.
     */
    private void showStatusLayout(final TextView conetnt, String content, boolean canDelete) {
        statusLayout.showUpWindow(conetnt);
        statusLayout.isShow(canDelete);
        conetnt.setBackgroundColor(0xffe0e0e0);
        copyText = content;
        statusLayout.setDismissCallBack(new MyPopupWindow.DismissCallBack() {
            @Override
            public void dismiss() {
                conetnt.setBackgroundColor(Color.TRANSPARENT);
            }
        });
    }


    /**
     * Alternates between the keyboard and the hold-to-record button. The icon shows the mode a tap
     * returns to. Permission is requested each time the recorder becomes visible.
     */
    @OnClick(R.id.topic_detail_voice)
    void topicDetailVoiceClick() {
        mVoiceButton.setImageResource(isRecord ? R.drawable.ic_keyboard : R.drawable.ic_voice);
        mAudioRecorderButton.setVisibility(isRecord ? View.VISIBLE : View.GONE);
        isRecord = !isRecord;
        if (mAudioRecorderButton.getVisibility() == View.VISIBLE) {
            getPerssion();
        }
    }

    /**
     * Requires login (request code 2). Then the comment bar is hidden and the reply field is
     * focused with the keyboard shown.
     */
    @OnClick(R.id.topic_detail_comment_ll)
    void commentLlClick() {
        if (!LoginManager.checkLoginState()) {
            NavigationUtil.toLogin(getActivity(), 2);
            return;
        } else {
            //隐藏评论的容器
            mTopicDetailCommentLl.setVisibility(View.GONE);
            etReply.setFocusable(true);
            etReply.setFocusableInTouchMode(true);
            etReply.requestFocus();
            etReply.findFocus();
            show_keyboard_from(getContext(), etReply);
        }

    }

    /**
     * Detects the soft keyboard from the content area's bottom edge. A zero old or new bottom is
     * the first layout pass and is ignored.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int
            oldBottom) {
        //上一次的高度只初始化的时候为0, oldBottom - bottom > keyHeight
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyHeight) {
            // Example with keyHeight 640: the bottom moving from 1800 to 1000 is a drop of 800, so
            // the keyboard counts as shown. A rise of more than 640 counts as hidden.
            keybroad_flag = true;
            mLLContent.requestLayout();
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > keyHeight) { //弹下去
            keybroad_flag = false;
        }
    }

    /**
     * Called when a recording ends. A non-empty file is uploaded as a voice comment with the same
     * anonymity and reply target as a text reply. Music paused for recording is resumed whenever a
     * path is reported.
     */
    @Override
    public void onFinished(float seconds, String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            List<Record> records = getRecord(seconds, filePath);
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("isAnonymous", anonymous_flag + "");
            hashMap.put("type", sendType + "");
            if (sendType == 2) {
                hashMap.put("commentId", commentId + "");
            }
            hashMap.put("postId", postId + "");
            // Duration is rounded to whole seconds. Example: 3.6 s is sent as 4.
            hashMap.put("audioSecond", Math.round(seconds) + "");
            hashMap.put("content", "[语音]");
            if (!ListUtils.isEmpty(records)) {
                mPresenter.submitCommentWithRecord(records.get(0), hashMap);
            }
            BroadGlobal.startPlayMusic();
        }
    }

    /**
     * Reuses mRecords, clearing it first, and returns at most one Record. The duration is cut down
     * to whole seconds and at least 1, so 0.4 s is stored as 1. A zero-length file yields an empty
     * list, which skips the upload.
     */
    private List<Record> getRecord(float seconds, String filePath) {
        mRecords.clear();
        Record recordModel = new Record();
        String fileName = RecorderFileUitl.getRecorderFileName(filePath);
        int fileLen = (int) new File(filePath).length();
        recordModel.setFileName(fileName);
        recordModel.setLength(fileLen);
        recordModel.setSecond((int) seconds > 0 ? (int) seconds : 1);
        recordModel.setPath(filePath);
        recordModel.setPlayed(false);
        if (fileLen > 0) {
            mRecords.add(recordModel);
        }
        return mRecords;
    }

    /**
     * 更改排序的状态
     */
    @OnClick(R.id.tv_order)
    void listOrderClick() {
        // Showing the popup is posted to the next main-loop pass so it runs after the click has
        // been handled.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                sortPopWindow.showDropDownCenterWindow(mTvOrder, 110);
            }
        });
    }

    /**
     * 普通 推荐 状态的更改
     */
    @OnClick(R.id.tv_recommend)
    void reCommentClick() {


        // The login check runs inside the posted task, so a logged-out tap goes to login instead
        // of opening the recommend popup.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (!LoginManager.checkLoginState()) {
                    NavigationUtil.toLogin(getActivity(), 2);
                    return;
                }
                recommendPopWindow.showDropDownCenterWindow(tvRecommend, 200);
            }
        });

    }

    /**
     * 分享
     */
    private void sharedClick() {
        // Shares this post's link with the program logo, subject and content. mInfo must be loaded
        // before the share icon is tapped.
        final ShareUtil instance = ShareUtil.getInstance();
        final String postShareUrl = ShareUtil.getShareUrl(ShareEnum.FM_POST, mInfo.getPostId() + "");
        DialogUtil.showShareDialog(getActivity(), new DialogUtil.OnShareListener() {
            String shareImgUrl = mInfo.getProgramLogo();
            String shareSharedTitle = mInfo.getSubject();
            String shareContent = mInfo.getContent();
            String shareUrl = postShareUrl;

            @Override
            public void shareToWeChatFriend() {
                // Content is cut to its first 50 characters. The cut is stored in the listener
                // field, so a second share sends the same text.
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
                // The timeline share has one text line, so the content stands in as the title when
                // the subject is empty.
                instance.shareToWeChatTimeline(shareUrl, TextUtils.isEmpty(shareSharedTitle) ? shareContent : shareSharedTitle,
                        shareContent, shareImgUrl);
            }
        });
    }

    /**
     * 初始化复制和删除的 状态弹出框
     */
    private void initPopVindow() {

        // Left action copies the long-pressed text to the clipboard. The middle action asks to
        // delete the captured post id.
        statusLayout = new ForumStausLayout(getActivity(), new ForumStausLayout.Listener() {

            @Override
            public void leftListener() {
                ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setText(copyText);
                statusLayout.onDismiss();
            }

            @Override
            public void midListener() {
                deleteForum(deletePostId);
                // The id was already passed by value into the confirmation, so clearing it here
                // does not change what gets deleted.
                deletePostId = -1;
                statusLayout.onDismiss();
            }

        });
    }

    /**
     * Deletion runs only after confirmation. It sends both the chosen id and this screen's postId.
     */
    private void deleteForum(final int deletePostId) {
        DialogUtil.showConfirmDialog(getActivity(), "确认删除吗？", "删除", new ConfirmCallBack() {
            @Override
            public void callBack() {
                mPresenter.deleteForumInfo(deletePostId, postId);//删除粉帖
            }
        });
    }

    /**
     * Proceeds only when Util.isFastClick returns true and the post is loaded. The list screen
     * receives the forum id and the URI being played, or an empty string when nothing is loaded.
     */
    @OnClick(R.id.iv_all_here)
    public void onViewClicked() {
        if (Util.isFastClick() && mInfo != null) {
            String uri = "";
            if (mPlayService != null && mPlayService.getCurrentAudioItem() != null) {
                uri = mPlayService.getCurrentAudioItem().getUri();
            }
            AllReturnHearActivity.actionStart(getActivity(), mInfo.getForumId(), uri);
        }
    }

    /**
     * The service is started and bound, so playback can continue after this fragment unbinds in
     * onPause or onDestroy.
     */
    private void startAndBindService() {
        Intent service = new Intent(getActivity(), AudioPlayService.class);
        getActivity().startService(service);

        // An earlier connection is released first so a reload leaves only one binding.
        if (mConn != null) {
            getActivity().unbindService(mConn);
        }
        // On connect, a what-0 message carries this fragment as obj and uiMessenger as replyTo.
        // MyHandler then expects what 1 with the PlayService in obj.
        mConn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                Messenger playServiceMesseger = new Messenger(binder);
                Message message = new Message();
                message.what = 0;
                message.obj = RadioFormDetailFragment.this;
                message.replyTo = uiMessenger;
                try {
                    playServiceMesseger.send(message);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        };

        getActivity().bindService(service, mConn, Context.BIND_AUTO_CREATE);
    }

    /**
     * Called by the service when an item is ready. It syncs the button, times and seek bar
     * maximum, dismisses the loading indicator, enables previous and next, disables whichever one
     * sits at an end of the list, and spins the cover while playing.
     */
    @Override
    public void updateUI(AudioItem item) {
        // Returns early once the activity is gone (checked only on API 17 and above) or the views
        // are unbound, since every step below touches views.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && (getActivity() == null || getActivity().isDestroyed())) {
            return;
        }
        if (mTvTimeStart == null) {
            return;
        }
        updataPlayBtnBg();
        updatePlayTime();
        int duration = mPlayService.getDuration();
        mSbProgress.setMax(duration);
        mProgressUtil.dismiss();//加载圈消失
        //设置上一首下一首可用
        nextAndPrevous(true);
        // Example: in a three-item list, position 0 disables previous and position 2 disables
        // next. A one-item list disables both.
        int playUriPosition = mPlayService.getPlayUriPosition();
        //设置上一首
        if (playUriPosition == 0) {
            upPreUI(true);
        }
        //设置下一首
        if (playUriPosition == mPlayService.getAllAudioItems().size() - 1) {
            upNextUI(true);
        }
        // Playing restarts the cover from angle 0. A paused item leaves it still.
        if (mRotateAnimator != null && mPlayService.isPlaying()) {
            startRotateAnimation();
        }
    }

    /**
     * Shown when the service stops for a data-network prompt. Confirming stores consent and starts
     * playback. Dismissing pauses playback if it is running and stops the progress ticks.
     */
    @Override
    public void dismissDialog() {
        mProgressUtil.dismiss();
        DialogUtil.showConfirmAndCancelDialog(getActivity(), getString(R.string.x1player_3g_tips), "确定", true,
                new ConfirmCallBack() {
                    @Override
                    public void callBack() {
                        // Saving the consent means the prompt is not needed next time, according
                        // to the preference's name.
                        SharedPreferenceManager.instance().setAudioCanPlayIn3G(true);
                        if (mPlayService != null) {
                            mPlayService.start();
                            updateUI(mPlayService.getCurrentAudioItem());
                        }
                    }
                }, new DismissCallBack() {
                    @Override
                    public void callDismiss() {
                        if (mPlayService != null && mPlayService.isPlaying()) {
                            mPlayService.pause();
                            mHandler.removeCallbacksAndMessages(null);
                            updataPlayBtnBg();
                        }
                    }
                });
    }

    /**
     * On completion play() runs again, which either toggles the current list or fetches it when
     * this forum's list is not loaded.
     */
    @Override
    public void complete() {
        play();
    }

    /**
     * 设置上一首下一首可用性
     */
    private void nextAndPrevous(boolean b) {
        // Selected is set opposite to enabled, so the selector can show a greyed icon for a
        // disabled button.
        mIvNext.setEnabled(b);
        mIvPrevious.setEnabled(b);
        mIvNext.setSelected(!b);
        mIvPrevious.setSelected(!b);
    }

    /**
     * 更新播放下一首的UI
     *
     * @param isEnable 设置下一首的可用型
     */
    public void upNextUI(boolean isEnable) {
        // true means the end of the list was reached: next is disabled and shown greyed. The cover
        // rotation is cancelled in both cases.
        mProgressUtil.dismiss();//加载圈消失
        mIvNext.setEnabled(!isEnable);
        mIvNext.setSelected(isEnable);
        cancelRotateAnimation();
    }

    /**
     * Same as upNextUI for the previous button: true disables it at the start of the list.
     */
    public void upPreUI(boolean isEnable) {
        mProgressUtil.dismiss();//加载圈消失
        mIvPrevious.setEnabled(!isEnable);
        mIvPrevious.setSelected(isEnable);
        //取消转盘动画
        cancelRotateAnimation();
    }

    /**
     * Inner class, so it uses the outer fragment's fields and methods directly. The weak reference
     * only decides whether a message is handled at all.
     */
    public class MyHandler extends Handler {
        private WeakReference<RadioFormDetailFragment> weakReference;

        public MyHandler(RadioFormDetailFragment fragment) {
            weakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // A collected fragment drops the message, so a pending tick cannot revive updates.
            RadioFormDetailFragment fragment = weakReference.get();
            if (fragment != null) {
                switch (msg.what) {
                    case 0:
                        updatePlayTime();
                        break;
                    // Stores the service and redraws right away only when the service is already
                    // on this post. Otherwise the UI waits until play() opens the list.
                    case 1://当前的这个Fragment与AudioPlayService连接了
                        mPlayService = ((PlayService) msg.obj);
                        // 判断是否有必要去加载播放条目数据
                        if (isSame()) {
                            updateUI(null);
                        }
                        mPlayService.isPlaying();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /*下面是关于播放音乐的控制*/

    public void updataPlayBtnBg() {
        // Shows the pause icon only while the service is playing. An unbound service shows play.
        int resid = R.drawable.gb_player_play;
        if (mPlayService != null && mPlayService.isPlaying()) {
            resid = R.drawable.radio_pause;
        }
        if (mIvPlay != null) {
            mIvPlay.setBackgroundResource(resid);
        }
    }

    /**
     * Updates both time labels, the seek position and the buffered progress, then lets timeOut
     * decide whether to schedule the next one-second tick. It needs mPlayService to be bound.
     */
    private void updatePlayTime() {
        if (mTvTimeStart != null) {
            String currentPosition = mTimeUtils.stringForTime(mPlayService.getCurrentPosition());
            String duration = mTimeUtils.stringForTime(mPlayService.getDuration());
            mTvTimeStart.setText(currentPosition);
            mTvTimeEnd.setText(duration);
            mSbProgress.setProgress(mPlayService.getCurrentPosition());
            // 设置二级进度
            mSbProgress.setSecondaryProgress(mPlayService.getSecondaryProgress());
            timeOut(currentPosition, duration);
        }
    }

    /**
     * 作用:判断当前播放的条目是否结束
     *
     * @param currentPosition 当前播放的时间
     * @param duration        总时间
     */
    public void timeOut(String currentPosition, String duration) {
        // An item is treated as ended when the formatted position equals the formatted duration,
        // for example both showing the same minutes and seconds. Playback is then paused, ticks
        // stop and the cover halts. Otherwise the next tick is queued in 1 second, which keeps the
        // loop running.
        if (currentPosition.equals(duration)) { //停止播放
            mPlayService.pause();
            mHandler.removeCallbacksAndMessages(null);
            pauseRotateAnimation();
            updataPlayBtnBg();
        } else {
            mHandler.sendEmptyMessageDelayed(0, 1000);
        }
    }

    @OnClick(R.id.iv_play)
    public void onViewPlayClicked() {
        play();
    }


    /**
     * If the service already holds this forum's list of more than one item, it either reopens it
     * at this post (when another item is playing and prev/next was not used) or toggles play and
     * pause. Otherwise it requests the forum's whole list, and the reply arrives in
     * showAllHearList.
     */
    private void play() {
        if (mPlayService != null &&
                ZNJApplication.getInstance().getCurrentPostId() == mforumId &&
                !ListUtils.isEmpty(mPlayService.getAllAudioItems()) &&
                mPlayService.getAllAudioItems().size() > 1) {
            // A post URL missing from the list falls back to index 0, the first item.
            mAllAudioItems = (ArrayList<AudioItem>) mPlayService.getAllAudioItems();
            int uriPosition = getUriPosition();
            if (uriPosition == -1) {
                uriPosition = 0;
            }
            // The loading indicator shown here stays until the service calls updateUI or
            // dismissDialog.
            if (!isSame() && !isClickPreviousAndNext) {
                mProgressUtil.showRewardProgress(getActivity(), false, getString(R.string.uri_loding));
                mPlayService.openAudio(mAllAudioItems, uriPosition);
                ZNJApplication.getInstance().setCurrentPostId(mforumId);
            } else {
                playAndPause();
                updataPlayBtnBg();
            }
        } else {
            if (mInfo != null) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("forumId", mInfo.getForumId());
                map.put("currentPage", 1);
                // A page size of Integer.MAX_VALUE asks for every item in one page, so the
                // playlist holds the whole forum.
                map.put("pageSize", Integer.MAX_VALUE);
                mPresenter.getData(map);
                mProgressUtil.showRewardProgress(getActivity(), false, getString(R.string.uri_loding));
            }
        }
    }

    /**
     * 播放音乐或者暂停音乐
     */
    private void playAndPause() {
        // Pausing removes pending ticks so the progress stops at the pause point.
        if (mPlayService.isPlaying()) { //如果在播放中点击暂停
            mPlayService.pause();
            mHandler.removeCallbacksAndMessages(null);
            pauseRotateAnimation();
        } else { //播放
            mPlayService.start();
            // Pending ticks are cleared before one immediate tick is sent, so only one one-second
            // loop runs after resuming.
            mHandler.removeCallbacksAndMessages(null);
            mHandler.sendEmptyMessage(0);
            resumeRotateAnimation();
        }
    }

    /**
     * 获取当前条目的Uri所在的索引位置
     *
     * @return 索引位置, 找不到时返回-1
     */
    public int getUriPosition() {
        // Returns the first index whose URI equals the post's URL, or -1. Example: the URL at
        // index 2 of 5 returns 2. It needs mAllAudioItems and mInfo to be set.
        int uriPosition = -1;
        int size = mAllAudioItems.size();
        String url = mInfo.getUrl();
        for (int i = 0; i < size; i++) {
            if (url.equals(mAllAudioItems.get(i).getUri())) {
                uriPosition = i;
                break;
            }
        }
        return uriPosition;
    }

    @OnClick(R.id.iv_previous)
    public void onViewPreviousClicked() {
        // The service moves to the previous item and its new index decides the buttons. Away from
        // the start both buttons are re-enabled. At index 0 previous is disabled. The pending
        // progress ticks are cleared until updateUI runs.
        mProgressUtil.showRewardProgress(getActivity(), false, getString(R.string.uri_loding));
        //播放上一首
        mPlayService.pre();
        int currentPosition = mPlayService.getPlayUriPosition();
        //若果getPlayUriPosition = 0,才可点击
        if (currentPosition != 0) {
            upPreUI(false);
            upNextUI(false);
            isClickPreviousAndNext = true;
        } else {
            upPreUI(true);
        }
        mHandler.removeCallbacksAndMessages(null);
    }

    @OnClick(R.id.iv_next)
    public void onViewNextClicked() {
        mProgressUtil.showRewardProgress(getActivity(), false, getString(R.string.uri_loding));
        mPlayService.next();
        int currentPosition = mPlayService.getPlayUriPosition();
        // Away from the last index both buttons are re-enabled. On the last item next is disabled.
        if (currentPosition != mPlayService.getAllAudioItems().size() - 1) {
            upNextUI(false);
            upPreUI(false);
            isClickPreviousAndNext = true;
        } else {
            upNextUI(true);
        }
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 作用: 判断点击这个条目和当前正在播放的条目是不是同一个
     *
     * @return 如果相同返回true, 不相同返回false
     */
    public boolean isSame() {
        // True only when the service, its current item and the post are all present and the item's
        // URI equals the post URL. Any missing piece gives false.
        if (mPlayService != null && mPlayService.getCurrentAudioItem() != null && mInfo != null) {
            String uri = mPlayService.getCurrentAudioItem().getUri();
            String url = mInfo.getUrl();
            if (uri.equals(url)) {
                return true;
            }
        }
        return false;
    }

    @OnClick(R.id.tv_collected)
    public void onCollectedClicked() {
        if (!LoginManager.checkLoginState()) {
            NavigationUtil.toLogin(getActivity(), 112);
            return;
        }
        if (mInfo != null) {
            // A selected label means collected, so the tap removes the entry by its stored collect
            // id (action 1). Otherwise the post is added (action 0) with a JSON description of the
            // forum, name, audio URL, logo and subject.
            if (mTvCollected.isSelected()) {
                HashMap<String, Object> paramHashMap = new HashMap<>();
                paramHashMap.put("uid", LoginManager.getUid());
                paramHashMap.put("collectedid", mInfo.getCollectedid());
                paramHashMap.put("ctype", "5");
                mPresenter.updateForumCollect(1, paramHashMap);
            } else {
                Item item = new Item();
                item.setId(mInfo.getForumId() + "");
                item.setPname(mInfo.getFmName());
                item.setMp3(mInfo.getUrl());
                item.setLogo(mInfo.getProgramLogo());
                item.setSubTitle(mInfo.getSubject());
                HashMap<String, Object> paramHashMap = new HashMap<>();
                paramHashMap.put("uid", LoginManager.getUid());
                paramHashMap.put("itemid", mInfo.getForumId());
                paramHashMap.put("itemname", new Gson().toJson(item));
                paramHashMap.put("ctype", "5");
                mPresenter.updateForumCollect(0, paramHashMap);
            }
        }
    }

    @OnClick(R.id.item_fm_image)
    public void onItemFmImageClicked() {
        play();
    }

    @Override
    public void handlerStatus(int type, boolean status) {
        // Presenter status: type 2 marks the post collected, type 3 un-collects it with a toast,
        // and type 1 reloads the post. A false status shows loading instead.
        if (status) {
            if (type == 2) {
                setCollectedText(true);
            } else if (type == 3) {
                ToastUtil.showShortToast(R.string.toast_collect_cancel);
                setCollectedText(false);
            } else if (type == 1) {
                onRefresh();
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
    public void setCollectId(String collectId) {
        // Keeps the id returned by the collect request so a later un-collect tap can send it.
        mInfo.setCollectedid(collectId);
        ToastUtil.showShortToast(R.string.toast_collect_success);
    }

    public void onGotoPlayingClicked(String path) {
        Bundle bundle = new Bundle();
        bundle.putString("intent_key_key_video_path", path);
        NavigationUtil.toPlayVideo(getActivity(), bundle);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Audio posts only. When this forum's audio keeps playing, the stored post id is set to
        // this forum and the live screen is flagged to return to it. Otherwise the id is cleared
        // to -1. In both cases the destroy flag is set.
        if (mType == 2) {
            if (mPlayService != null && mPlayService.isPlaying()) {
                if (ZNJApplication.getInstance().getCurrentPostId() != ZNJApplication.getInstance().getPostId()) {
                    ZNJApplication.getInstance().setPostId(mforumId);
                }
                BroadCastLiveFragment.CAST_RETURN_LIVING = true;
            } else {
                ZNJApplication.getInstance().setPostId(-1);
            }
            ZNJApplication.getInstance().setDstory(true);
        }
        // The connection is released and cleared here so onDestroy and the next
        // startAndBindService do not unbind it a second time.
        if (mConn != null) {
            getActivity().unbindService(mConn);
            mConn = null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Releases the bus, the reward subscription, the presenter's subscriptions and pending
        // progress ticks before the superclass teardown.
        RxBus.getInstance().unSubscribe();
        mDisposable.dispose();
        mPresenter.unSubscribe();
        mHandler.removeCallbacksAndMessages(null);
        // Clears the static player and manager instances used for voice comments so the next
        // screen creates fresh ones.
        MediaManager.mPlayer = null;
        AudioManager.mInstance = null;
        if (mConn != null) {
            getActivity().unbindService(mConn);
            mConn = null;
        }
        super.onDestroy();
    }
}
