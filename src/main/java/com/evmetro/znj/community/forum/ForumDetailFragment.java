/*
 * Shows a forum post's detail and its comments in a pull-to-refresh RecyclerView, and lets the
 * user write comments or replies with emoji, up to six pictures and an anonymous toggle. The
 * fragment is the view of a ForumDetailPresenter: it asks for the post and for pages of comments,
 * and the presenter calls back showContent, loadCommentList, addComment, checkPermissionStatus and
 * related methods. Those callbacks rebuild or patch the local commentList and the
 * ForumDetailAdapter. Shared fields such as commentId, sendType, replyPos, lastId and limitType
 * carry what the user tapped into the request maps built by submitComment and populateMap. The
 * sort order for each post is kept in a RealmHelper, and RxBus events update deletion status and
 * reward records.
 */
package com.evmetro.znj.community.forum;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evmetro.lib.rxbus.RxBus;
import com.evmetro.lib.utils.DensityUtils;
import com.evmetro.lib.utils.ListUtils;
import com.evmetro.lib.utils.StringUtils;
import com.evmetro.lib.utils.recyclerview.ItemClickSupport;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshBase;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.znj.R;
import com.evmetro.znj.community.ForumCommentCallBack;
import com.evmetro.znj.community.forum.bean.ForumCommentItem;
import com.evmetro.znj.community.forum.bean.ForumSort;
import com.evmetro.znj.community.forum.model.ForumDetailInfo;
import com.evmetro.znj.community.forum.presenter.ForumDetailPresenter;
import com.evmetro.znj.community.forum.presenter.contract.ForumDetailContract;
import com.evmetro.znj.community.forum.widget.Emoji;
import com.evmetro.znj.community.forum.widget.EmojiUtil;
import com.evmetro.znj.community.forum.widget.FaceFragment;
import com.evmetro.znj.community.hot.bean.GbCommentItem;
import com.evmetro.znj.db.RealmHelper;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.login.entity.UserInfo;
import com.evmetro.znj.main.widget.BadgeView;
import com.evmetro.znj.mine.order.commment.InputContentChangeListener;
import com.evmetro.znj.mine.order.commment.PopulateImgLayout;
import com.evmetro.znj.mine.refund.RewardPermissions;
import com.evmetro.znj.mine.reward.bean.RewardRecordBean;
import com.evmetro.znj.photo.choose.ChoosePhotoFragment;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.ToastUtil;
import com.evmetro.znj.util.Util;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ChoosePhotoFragment provides the picture-picker hooks overridden below and the inherited
 * keyboard helpers. The interfaces make this fragment the listener for picture-input changes,
 * emoji panel clicks, presenter results and module clicks from the adapter.
 */
public class ForumDetailFragment extends ChoosePhotoFragment<ForumDetailContract.Presenter> implements InputContentChangeListener, FaceFragment.OnEmojiClickListener, ForumDetailContract.View,
        ForumDetailAdapter.ModuleIntoClick {

    @BindView(R.id.forum_text_anonymous)
    TextView anonyTv;

    @BindView(R.id.forum_img_anonymous)
    ImageView anonyIcon;

    @BindView(R.id.community_populate_layout)
    PopulateImgLayout populateImgLayout;

    @BindView(R.id.rel_keybroad)
    LinearLayout relKeybroad;

    @BindView(R.id.recycler_view)
    PullToRefreshRecyclerView refreshView;

    @BindView(R.id.topic_add_ll)
    LinearLayout addContainer;

    @BindView(R.id.img_container)
    FrameLayout imgContainer;

    @BindView(R.id.fl_container)
    FrameLayout emojiContainer;

    @BindView(R.id.topic_et_reply)
    EditText etReply;

    @BindView(R.id.send_msg)
    AwesomeTextView btnSend;

    @BindView(R.id.forum_reply_mask)
    View replyMask;

    @BindView(R.id.forum_detail_img_num)
    BadgeView imgNum;

    @BindView(R.id.btn_anonymous)
    LinearLayout anonyBtn;

    @BindView(R.id.btn_img)
    LinearLayout imgBtn;

    private RecyclerView mRecycleView;
    private ForumDetailPresenter mPresenter;
    private ForumDetailAdapter mAdapter;
    private String userName;
    /**
     * 1 when the next comment is sent anonymously, 0 otherwise; it is sent as isAnonymous and
     * reset to 0 by addCommentKeyBroad(true).
     */
    private int anonymous_flag = 0;
    /**
     * Comment order: 1 adds orderBy to requests and puts new comments at the front, 0 puts them at
     * the end; it is restored from the stored ForumSort and changed through the adapter's setSort
     * callback.
     */
    private int isDescByDate = 0;

    private int postId;
    /**
     * Paging direction, sent with the request only when it is 1 or 2; setSort sets it to -1 so
     * that it is left out.
     */
    private int limitType = 0;
    /**
     * Comment id that the next page is fetched relative to; when it is empty, no latestId is sent.
     */
    private String lastId = "";
    /**
     * 1 for a comment on the post, 2 for a reply to a comment; addComment reads it to decide how
     * to show the new item.
     */
    private int sendType = 0;
    /**
     * Adapter position of the comment being replied to; set by forumCommentHandler and read by
     * addComment when sendType is 2.
     */
    private int replyPos = -1;

    /**
     * Id of the comment being replied to; when it is non-empty, submitComment sends a reply and
     * populateMap includes it. addCommentKeyBroad(true) clears it.
     */
    private String commentId;
    /**
     * Result of the presenter's permission check; true lets the user reply to posts whose canReply
     * is 1.
     */
    private boolean forumPermission = false;

    private Disposable mRxBusDisposable;
    private Disposable mRewardSuccessDisposable;
    private RealmHelper helper;

    /**
     * Local copy of the listed comments, used to pick the first or last comment id when fetching
     * further pages.
     */
    private ArrayList<ForumCommentItem> commentList = new ArrayList<ForumCommentItem>();

    /**
     * Post detail from the last showContent; it stays null until the first load, which is why
     * several handlers check it first.
     */
    private ForumDetailInfo mInfo;

    /**
     * Last positive panel type chosen in handlerClick; while it is 2 (emoji), focusing the reply
     * box does not switch to the keyboard.
     */
    private int mType = -1;

    /**
     * Last type passed to handlerClick; addCommentKeyBroad resets it to -1 so the next tap is
     * handled again.
     */
    private int oldClick = -1;

    /**
     * Stores the post id under forum_post_id, where initData reads it back; no request can be
     * built without it.
     */
    public static ForumDetailFragment newInstance(int postId) {

        ForumDetailFragment fragment = new ForumDetailFragment();
        Bundle args = new Bundle();
        args.putInt("forum_post_id", postId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Restores the sort saved for this post and keeps 0 when none is stored. When logged in, it
     * also fetches the nickname that addComment shows on a locally added reply. userName stays
     * unset until that subscription delivers, and it is never set for a logged-out user.
     */
    private void getForumSort() {
        ForumSort forumSort = helper.getForumSort(postId);
        if (forumSort != null) {
            isDescByDate = forumSort.getSort();
        }
        if (LoginManager.checkLoginState()) {
            LoginManager.getUserInfo().subscribe(new Consumer<UserInfo>() {
                @Override
                public void accept(@NonNull UserInfo userInfo) throws Exception {
                    userName = userInfo.getNickName();
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    throwable.printStackTrace();
                }
            });
        }

    }

    /**
     * Shows the badge with the number of picked pictures and hides it at 0; it does nothing when
     * the badge view is not bound.
     */
    private void setImgNum() {
        if (imgNum != null) {
            imgNum.setVisibility(View.GONE);
            int num = populateImgLayout.getPathList().size();
            imgNum.setVisibility(num != 0 ? View.VISIBLE : View.GONE);
            imgNum.setNumber(num);
        }

    }

    /**
     * Mirrors the post's isCollect flag (1 means collected) from the last showContent.
     */
    private boolean is_collection = false;

    /**
     * With isCollection 1 it sends the collected id stored in mInfo, otherwise the post id as
     * text, so mInfo must be loaded in the first case. A logged-out user is sent to login with
     * request code 2, and a successful return from that reloads the post in onActivityResult.
     */
    protected void sendCollectionListener(int isCollection) {
        String collectId;
        if (isCollection == 1) {
            collectId = mInfo.getCollectedid();
        } else {
            collectId = "" + postId;
        }
        if (!LoginManager.checkLoginState()) {
            NavigationUtil.toLogin(getActivity(), 2);
        } else {
            mPresenter.updateForumCollect(isCollection, 6, collectId);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData runs here, before the view exists, so postId, the sort order and the presenter
        // are ready when onViewCreated makes the first request.
        initData();
        // A deletion event carries an adapter position, plus a child position for replies; the new
        // status is copied onto the matching item and the list is redrawn. The adapter must
        // already exist, so this relies on showContent having run.
        mRxBusDisposable = RxBus.getInstance().subscribe(DeleteBean.class, new Consumer<DeleteBean>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull DeleteBean bean) throws Exception {
                int pos = bean.getParentPos();
                ForumCommentItem commentItem = mAdapter.getItem(pos);
                if (bean.isDeleteComment()) {
                    commentItem.setStatus(bean.getStatus());
                    mAdapter.notifyDataSetChanged();
                } else if (bean.isDeleteReply()) {
                    GbCommentItem replyItem = commentItem.getSqCommentList().get(bean.getChildPos());
                    replyItem.setStatus(bean.getStatus());
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

        // Only the exact string key_reward_success reloads this post's reward record; it reads
        // mInfo, so the post must have loaded first.
        mRewardSuccessDisposable = RxBus.getInstance().subscribe(String.class, new Consumer<String>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull String string) throws Exception {
                if (!TextUtils.isEmpty(string) && string.equals("key_reward_success")) {
                    mPresenter.getRewardRecord(2, "" + postId, mInfo.getUid());
                }
            }
        });

    }

    /**
     * Creates the helper, the presenter and the reward permissions, adds the emoji FaceFragment
     * into fl_container through the activity's fragment manager, and reads the post id.
     * getForumSort has to come after postId is set, because it looks up the stored sort by that
     * id.
     */
    private void initData() {
        helper = Util.getRealmHelper();
        mPresenter = new ForumDetailPresenter(this);
        mPermissions = new RewardPermissions();
        FaceFragment faceFragment = FaceFragment.Instance();
        faceFragment.setListener(this);
        getActivity().getSupportFragmentManager().beginTransaction().add(R.id.fl_container, faceFragment).commit();
        postId = getArguments().getInt("forum_post_id");
        getForumSort();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // First load of the post and its comments with the restored sort order; the result reaches
        // showContent.
        mPresenter.getForumDetailInfo(postId, isDescByDate);
        etReply.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Gaining focus switches to keyboard mode unless the emoji panel (mType 2) was the
                // last panel chosen.
                if (b && mType != 2) {
                    handlerClick(0);
                }
            }
        });
        refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-down clears the local comments and reloads the whole post, and showContent
                // then rebuilds the adapter.
                if (!ListUtils.isEmpty(commentList)) {
                    commentList.clear();
                }
                mPresenter.getForumDetailInfo(postId, isDescByDate);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-up pages after the last loaded comment with limitType 2. With an empty
                // list, lastId and limitType keep their earlier values. Type 1 sends the result
                // down the append path of loadCommentList.
                if (!ListUtils.isEmpty(commentList)) {
                    lastId = commentList.get(commentList.size() - 1).getCommentId();
                    limitType = 2;
                }
                mPresenter.getCommentList(populateMap(), 1);
            }
        });

        mRecycleView = refreshView.getRefreshableView();
        // Any touch-down on the list collapses the input bar back to the mask and resets the
        // draft; returning false still lets the list scroll and handle clicks.
        mRecycleView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        sendType = 1;
                        addCommentKeyBroad(true);
                        break;
                }
                return false;
            }
        });
        bindListener();
        setImgNum();

        setImgContainerHeight();
    }

    /**
     * Sizes the picture area to two rows of thumbnails plus a strip of dp_30. Each thumbnail is
     * the screen width minus dp_10 and four more dp_10 gaps, divided by 4. For example, with a
     * 1080 px screen, dp_10 at 30 px and dp_30 at 90 px: (1080 - 30 - 120) / 4 = 232, so the
     * height is 2 * 232 + 90 = 554 px.
     */
    private void setImgContainerHeight() {
        populateImgLayout.setLayoutParams(new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        int widthDp10 =
                Util.getDimensionPixelSize(R.dimen.dp_10);
        int imgMarginWidth =
                (DensityUtils.getScreenWidthPixel(getContext()) - DensityUtils.getDimensionPixelSize(getContext(), R.dimen.dp_10) - widthDp10 * 4) / 4;

        int heightDp30 =
                Util.getDimensionPixelSize(R.dimen.dp_30);
        int containerHeight = imgMarginWidth * 2 + heightDp30;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imgContainer.getLayoutParams();
        params.height = containerHeight;
        imgContainer.setLayoutParams(params);
    }

    @TargetApi(23)
    private void bindListener() {
        // The picker listener comes from the base class; registering this fragment as the input
        // listener makes every picture change call onChange, which refreshes the badge.
        populateImgLayout.setSelectPicListener(listener);
        populateImgLayout.setInputListener(this);
        // Both overrides only forward to the default behaviour.
        mRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

    }

    /**
     * Opens the input bar in plain keyboard mode, with every panel hidden and the keyboard shown
     * on the reply box; used when replying to a specific comment.
     */
    private void replyClick() {
        relKeybroad.setVisibility(View.VISIBLE);
        replyMask.setVisibility(View.GONE);
        addContainer.setVisibility(View.GONE);
        imgContainer.setVisibility(View.GONE);
        emojiContainer.setVisibility(View.GONE);
        etReply.requestFocus();
        etReply.setFocusable(true);
        show_keyboard_from(getActivity(), etReply);
    }

    /**
     * Replaces the local comments with the first page held in mInfo and builds a fresh adapter, so
     * each full reload discards earlier paging. Requires mInfo.
     */
    private void populateData() {
        if (!ListUtils.isEmpty(commentList)) {
            commentList.clear();
        }
        if (!ListUtils.isEmpty(mInfo.getSqCommentList())) {
            commentList.addAll(mInfo.getSqCommentList());
        }
        initAdapter();
    }

    /**
     * Returns null until the first showContent.
     */
    public ForumDetailInfo getDetailInfo() {
        return mInfo;
    }

    @Override
    public void onChange(boolean isInput) {
        setImgNum();
    }

    /**
     * Builds the comment-page request. For example, post 42 with no reply target, lastId c9,
     * limitType 2 and ascending order gives postId=42, type=2, latestId=c9 and limitType=2, with
     * no orderBy. A limitType of 0 or -1 is left out, and so is orderBy when isDescByDate is 0.
     */
    private Map<String, String> populateMap() {
        Map<String, String> params = new HashMap<>();
        params.put("postId", "" + postId);
        params.put("type", "2");
        if (!StringUtils.isEmpty(commentId)) {
            params.put("commentId", commentId);
        }
        if (!StringUtils.isEmpty(lastId)) {
            params.put("latestId", lastId);
        }

        if (limitType == 1 || limitType == 2) {
            params.put("limitType", "" + limitType);
        }
        if (isDescByDate == 1) {
            params.put("orderBy", "" + isDescByDate);
        }
        return params;
    }

    @OnClick({R.id.btn_img})
    void imgOnClick() {
        handlerClick(3);
    }

    @OnClick({R.id.btn_anonymous})
    void anonyOnClick() {
        // Toggles anonymous_flag between 0 and 1 and swaps the icon and label to match.
        if (anonymous_flag == 0) {
            anonymous_flag = 1;
            anonyIcon.setImageResource(R.drawable.forum_post_anonymous);
            anonyTv.setText("取消匿名");
        } else if (anonymous_flag == 1) {
            anonymous_flag = 0;
            anonyIcon.setImageResource(R.drawable.forum_post_cancel_anonymous);
            anonyTv.setText("匿名回复");
        }
    }

    @OnClick({R.id.send_msg})
    void sendMsg() {
        checkPermission();
    }

    /**
     * Checks in order before sending. Blank or whitespace-only text gets a toast. Text in which
     * the local sensitive-word lookup finds a word gets a toast naming that word. A logged-out
     * user is sent to login with request code 1. Only when all three checks pass is submitComment
     * called.
     */
    private void checkPermission() {
        if (StringUtils.isEmptyOrSpace(etReply.getText())) {
            ToastUtil.showShortToast(R.string.toast_cannot_empty_message);
        } else {
            String senWord = helper.getSensitiveWord(etReply.getText().toString());
            if (!TextUtils.isEmpty(senWord)) {
                String toast = Util.getString(R.string.toast_submit_error_sensitive_word, senWord);
                ToastUtil.showShortToast(toast);
            } else {
                if (!LoginManager.checkLoginState()) {
                    NavigationUtil.toLogin(getActivity(), 1);
                } else {
                    submitComment();
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request codes 1 and 2 are the login screens opened by this fragment; on success the post
        // is reloaded, so showContent runs again and re-checks rewards and permission for the
        // logged-in user.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                case 2:
                    mPresenter.getForumDetailInfo(postId, isDescByDate);
                    break;
            }
        }
    }

    /**
     * A non-empty commentId makes this a reply (type 2) to that comment, otherwise a comment on
     * the post (type 1). sendType is stored so that addComment knows how to show the result. If
     * pictures are picked, the presenter gets their paths along with the map; otherwise only the
     * text map is sent.
     */
    private void submitComment() {
        Map<String, String> map = new HashMap<>();
        map.put("isAnonymous", "" + anonymous_flag);
        map.put("content", etReply.getText().toString());
        if (!TextUtils.isEmpty(commentId)) {
            map.put("commentId", commentId);
            sendType = 2;
        } else {
            sendType = 1;
        }
        map.put("type", "" + sendType);
        map.put("postId", "" + postId);
        if (!ListUtils.isEmpty(populateImgLayout.getPathList())) {
            mPresenter.submitCommentWithPic(map, populateImgLayout.getPathList());
        } else {
            mPresenter.submitComment(map);
        }
    }

    @OnClick({R.id.topic_et_reply})
    void clickEt() {
        // Type -100 shows the keyboard like type 0, but leaves sendType as it is.
        handlerClick(-100);
    }

    @OnClick({R.id.btn_keybroad})
    void keybroadOnClick() {
        handlerClick(0);
    }

    @OnClick({R.id.btn_add})
    void addOnClick() {
        handlerClick(1);
    }

    @OnClick({R.id.btn_emoji})
    void emojiOnClick() {
        handlerClick(2);
    }


    /**
     * Switches the input bar between the keyboard and the panels. Types 1 and 4 show the add
     * panel, 3 the picture panel and 2 the emoji panel; any positive type hides the soft keyboard
     * and records mType. Zero or negative types show the keyboard instead, but only once mInfo has
     * loaded, and on posts with canReply 1 only for users with forum permission.
     */
    private void handlerClick(int type) {
        // Repeating the last type does nothing; type 4 is exempt because each call toggles
        // anonymity.
        if (oldClick == type && type != 4) {
            return;
        }
        oldClick = type;
        relKeybroad.setVisibility(View.VISIBLE);
        replyMask.setVisibility(View.GONE);
        addContainer.setVisibility((type == 1 || type == 4) ? View.VISIBLE : View.GONE);
        imgContainer.setVisibility(type == 3 ? View.VISIBLE : View.GONE);
        if (type == 2) {
            // The emoji panel is shown 100 ms after the keyboard is asked to hide further down,
            // not in the same pass.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    emojiContainer.setVisibility(View.VISIBLE);
                }
            }, 100);

        } else {
            emojiContainer.setVisibility(View.GONE);
        }
        if (type > 0) {
            // Type 4 flips anonymous_flag and updates the icon and label, the same way
            // anonyOnClick does.
            if (type == 4) {
                boolean flag;
                if (anonymous_flag == 0) {
                    flag = true;
                } else {
                    flag = false;
                }
                anonyIcon.setImageResource(flag ? R.drawable.forum_post_anonymous : R.drawable.forum_post_cancel_anonymous);
                anonyTv.setText(flag ? "取消匿名" : "匿名回复");
                anonymous_flag = flag ? 1 : 0;
            }
            mType = type;
            hide_keyboard_from(getContext(), relKeybroad);
        } else {
            // Only type 0 sets sendType to 1; submitComment sets it again from commentId before
            // sending.
            if (type == 0) {
                sendType = 1;
            }
            //检验是否操作权限
            if (mInfo != null) {
                if (mInfo.getCanReply() == 1 && !forumPermission) {
                    ToastUtil.showShortToast("该帖仅限版主可回复");
                } else {
                    etReply.requestFocus();
                    show_keyboard_from(getActivity(), etReply);
                }
            }

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_forum_detail;
    }

    /**
     * At most six pictures per comment: with 4 already picked, the picker allows 2 more.
     */
    @Override
    protected int getMaxCount() {
        return 6 - populateImgLayout.getPathList().size();
    }

    /**
     * Adds each returned path to the picture layout and refreshes the badge even when nothing was
     * chosen.
     */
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
     * Backspace from the emoji panel. If the text ends with ']' and contains '[', everything from
     * the last '[' to the end is removed as one emoji code, so hi[smile] becomes hi. Otherwise a
     * single DEL key event is sent to the box. Empty text is left alone.
     */
    @Override
    public void onEmojiDelete() {
        String text = etReply.getText().toString();
        if (!text.isEmpty()) {
            if ("]".equals(text.substring(text.length() - 1, text.length()))) {
                int index = text.lastIndexOf("[");
                if (index == -1) {
                    int action = KeyEvent.ACTION_DOWN;
                    int code = KeyEvent.KEYCODE_DEL;
                    KeyEvent event = new KeyEvent(action, code);
                    etReply.onKeyDown(KeyEvent.KEYCODE_DEL, event);
                    displayTextView();
                    return;
                }
                etReply.getText().delete(index, text.length());
                displayTextView();
            } else {
                int action = KeyEvent.ACTION_DOWN;
                int code = KeyEvent.KEYCODE_DEL;
                KeyEvent event = new KeyEvent(action, code);
                etReply.onKeyDown(KeyEvent.KEYCODE_DEL, event);
                displayTextView();
            }
        }
    }

    /**
     * Appends the emoji's text code at the end and moves the cursor there; displayTextView then
     * re-renders the codes in the box.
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
     * Runs EmojiUtil over the whole reply text and puts the cursor at the end; an IOException from
     * it is only printed.
     */
    private void displayTextView() {
        try {
            EmojiUtil.handlerEmojiText(etReply, etReply.getText().toString(), getActivity());
            etReply.setSelection(etReply.getText().length());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The presenter passed in has to be a ForumDetailPresenter, or the cast throws.
     */
    @Override
    public void setPresenter(ForumDetailContract.Presenter presenter) {
        mPresenter = (ForumDetailPresenter) presenter;
    }

    /**
     * Builds a new adapter from mInfo and the current comments on every full post load, and wires
     * the adapter callbacks for replying, sorting and recommending. Requires mInfo to be set.
     */
    private void initAdapter() {
        mAdapter = new ForumDetailAdapter(getActivity(), mInfo, isDescByDate, new ForumCommentCallBack() {
            @Override
            public void forumCommentHandler(int pos, String userName) {
                // The reply target is recorded before the login check, so commentId stays set if
                // the user is sent to login. The hint names the target user on the login path and
                // when the reply bar opens, but not when the reply is refused.
                replyPos = pos;
                commentId = mAdapter.getItem(replyPos).getCommentId();
                if (!LoginManager.checkLoginState()) {
                    NavigationUtil.toLogin(getActivity(), 1);
                } else {
                    if (mInfo == null) {
                        return;
                    }
                    if (mInfo.getCanReply() == 1 && !forumPermission) {
                        ToastUtil.showShortToast("该帖仅限版主可回复");
                        return;
                    }
                    replyClick();
                    sendType = 2;
                }
                etReply.setHint("回复：" + userName);
            }

            @Override
            public void setSort(int sort) {
                if (isDescByDate != sort) {
                    isDescByDate = sort;
                    lastId = "";
                    limitType = -1;
                    ForumSort forumSort = new ForumSort();
                    forumSort.setSort(isDescByDate);
                    forumSort.setPostId(postId);
                    helper.insertForumSort(forumSort);
                    mAdapter.featchData(6);
                    mPresenter.getRewardRecord(2, "" + postId, mInfo.getUid());
                    mPresenter.getCommentList(populateMap(), 2);
                }
            }

            @Override
            public void setRec(int rec) {
                // Asks for a change only when rec differs from the post's current isRec.
                int isRec = mInfo.getIsRec();
                if (isRec != rec) {
                    mPresenter.updateForumType(postId, rec);
                }
            }
        }, mPresenter);
        mAdapter.addAll(commentList);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecycleView.setLayoutManager(mLinearLayoutManager);
        mAdapter.setHeader("");
        mRecycleView.setAdapter(mAdapter);
        // When the post has comments, the scroll to the top is posted so that it runs after the
        // adapter has been attached.
        if (!ListUtils.isEmpty(mInfo.getSqCommentList())) {
            mRecycleView.post(new Runnable() {
                @Override
                public void run() {
                    mRecycleView.scrollTo(0, 0);
                }
            });
        }
        mAdapter.setClickCallBack(this);
    }

    /**
     * Presenter result for a full post load. The refresh spinner stops even for a null result. A
     * non-null result replaces mInfo, updates the reply hint and the activity's collect state, and
     * rebuilds the list. It also loads the reward record when logged in and re-checks reply
     * permission, whose answer arrives in checkPermissionStatus. The host activity must be a
     * ForumDetailActivity.
     */
    @Override
    public void showContent(ForumDetailInfo forumDetailInfo) {
        refreshView.onRefreshComplete();
        if (forumDetailInfo != null) {
            mInfo = forumDetailInfo;
            etReply.setHint("回复：" + mInfo.getUserName());
            is_collection = forumDetailInfo.getIsCollect() == 1;
            ((ForumDetailActivity) getActivity()).setIsCollection(is_collection);
            populateData();
            //获取当前打赏记录跟用户列表
            if (LoginManager.checkLoginState()) {
                mPresenter.getRewardRecord(2, "" + postId, mInfo.getUid());
            }

            //获取权限
            checkSqPermission();
        }
    }

    private void checkSqPermission() {
        mPresenter.checkPermission(mInfo.getForumId());
    }


    /**
     * Stores the new collected id so that a later uncollect through sendCollectionListener sends
     * it; mInfo must be loaded.
     */
    @Override
    public void setCollectId(String collectId) {
        mInfo.setCollectedid(collectId);
    }

    /**
     * Merges a page of comments by type: 2 replaces the local list, any type other than 2 and 3
     * appends, and in both cases the list goes to the adapter. Type 3 follows a newly sent
     * comment: in descending order the page goes to the front of both lists, otherwise to the end,
     * and the adapter's count grows by the page size. An empty or null page only shows a
     * no-more-data toast.
     */
    @Override
    public void loadCommentList(List<ForumCommentItem> mList, int type) {
        refreshView.onRefreshComplete();
        if (!ListUtils.isEmpty(mList)) {
            if (type != 3) {
                if (type == 2) {
                    commentList.clear();
                }
                commentList.addAll(mList);
                mAdapter.addAll(commentList);
                mAdapter.notifyDataSetChanged();
            } else {
                // For example, 20 listed comments and a one-item page give a count of 21.
                int size = mAdapter.getListNum() + mList.size();
                if (isDescByDate == 1) {
                    commentList.addAll(0, mList);
                } else {
                    commentList.addAll(mList);
                }
                if (isDescByDate == 0) {
                    mAdapter.appendAll(mList);
                } else if (isDescByDate == 1) {
                    mAdapter.appendAll(0, mList);
                }
                mAdapter.setListNum(size);
            }
        } else {
            ToastUtil.showShortToast(R.string.toast_no_more_data);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the fragment leaves the foreground.
        hide_keyboard_from(getActivity(), relKeybroad);
    }

    /**
     * Collapses the input bar to the tap mask and hides every panel and the keyboard. With
     * addCommment true it also resets the draft: anonymity off, text and pictures cleared, hint
     * back to the post author, and commentId emptied, so the next send is a post comment.
     */
    private void addCommentKeyBroad(boolean addCommment) {
        relKeybroad.setVisibility(View.GONE);
        replyMask.setVisibility(View.VISIBLE);
        addContainer.setVisibility(View.GONE);
        imgContainer.setVisibility(View.GONE);
        emojiContainer.setVisibility(View.GONE);
        hide_keyboard_from(getActivity(), relKeybroad);
        oldClick = -1;
        if (addCommment) {
            mType = -1;
            anonymous_flag = 0;
            anonyIcon.setImageResource(R.drawable.forum_post_cancel_anonymous);
            anonyTv.setText("匿名回复");
            etReply.setText("");
            StringBuffer buffer = new StringBuffer("回复：");
            if (mInfo != null && !TextUtils.isEmpty(mInfo.getUserName())) {
                buffer.append(mInfo.getUserName());
            }
            etReply.setHint(buffer.toString());
            if (populateImgLayout.getPathList().size() > 0) {
                populateImgLayout.clearAllPic();
            }
            setImgNum();
            commentId = "";
        }
    }

    /**
     * Presenter callback after a successful send. For a post comment it reloads the whole post if
     * mInfo is missing, has hidden content or has no listed comments. Otherwise it fetches the
     * page next to where new comments appear: from the first id with limitType 1 when descending,
     * from the last id with limitType 2 when ascending. The input bar is reset in every case.
     */
    @Override
    public void addComment(GbCommentItem commentItem) {
        ToastUtil.showSuccessWithMsg("评论成功");
        if (commentItem != null) {
            if (sendType == 1) {
                if (mInfo == null) {
                    mPresenter.getForumDetailInfo(postId, isDescByDate);
                } else {
                    if (mInfo.getHaveHidden() == 1 || ListUtils.isEmpty(commentList)) {
                        mPresenter.getForumDetailInfo(postId, isDescByDate);
                    } else {
                        if (isDescByDate == 1) {
                            limitType = 1;
                            lastId = commentList.get(0).getCommentId();
                        } else if (isDescByDate == 0) {
                            limitType = 2;
                            lastId = commentList.get(commentList.size() - 1).getCommentId();
                        }
                        mPresenter.getCommentList(populateMap(), 3);
                    }
                }
            } else if (sendType == 2) {
                // A reply updates the parent comment at replyPos locally instead of reloading.
                ForumCommentItem forumCommentItem = mAdapter.getItem(replyPos);
                if (forumCommentItem != null) {
                    ArrayList<GbCommentItem> gbCommentItems = forumCommentItem.getSqCommentList();
                    int num = forumCommentItem.getSonCommentNum();
                    num += 1;
                    forumCommentItem.setSonCommentNum(num);
                    // Only the first two replies are listed inline, and after that only the count
                    // rises. For example, a parent with 2 replies goes to 3 and the new item is
                    // not added.
                    if (num <= 2) {
                        // mask a local copy so the stored nickname stays intact for later replies
                        String displayName = userName;
                        // Anonymous replies show the first character, three asterisks and the last
                        // character, so abcd becomes a***d; a one-character name becomes a***.
                        if (!StringUtils.isEmpty(displayName) && anonymous_flag == 1) {
                            if (displayName.length() == 1) {
                                displayName = displayName.substring(0, 1) + "***";
                            } else {
                                displayName = displayName.substring(0, 1) + "***" + displayName.substring(displayName.length() - 1, displayName.length());
                            }

                        }
                        commentItem.setUserName(displayName);
                        gbCommentItems.add(commentItem);
                        forumCommentItem.setSqCommentList(gbCommentItems);
                        mAdapter.getItem(replyPos).setSqCommentList(gbCommentItems);
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
        addCommentKeyBroad(true);
    }

    @Override
    public void deleteComment(int pos) {
        // Sets status 1 on the comment at pos and redraws the list.
        ForumCommentItem commentItem = mAdapter.getItem(pos);
        commentItem.setStatus(1);
        mAdapter.add(pos, commentItem);
        mAdapter.remove(commentItem);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void deleteReply(int parentPos, int pos) {
        // Sets status 1 on reply pos under the comment at parentPos, then redraws the list.
        ForumCommentItem commentItem = mAdapter.getItem(parentPos);
        GbCommentItem replyItem = commentItem.getSqCommentList().get(pos);
        replyItem.setStatus(1);
        mAdapter.add(parentPos, commentItem);
        mAdapter.remove(commentItem);
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public void showRewardRecord(RewardRecordBean bean) {
        // Ignored until the adapter has been built by the first showContent.
        if (mAdapter != null) {
            mAdapter.setRewardBeanRecord(bean);
        }
    }

    @Override
    public void deletePostSuccess() {
        // Broadcasts key_forum_update on RxBus and then closes the host activity.
        RxBus.getInstance().send("key_forum_update");
        getActivity().finish();
    }

    @Override
    public void updateData(int type) {
        // Type 20 marks the post as collected in the activity and 30 as not collected; any other
        // type broadcasts key_forum_update and passes the type to the adapter's featchData.
        switch (type) {
            case 20:
                ((ForumDetailActivity) getActivity()).setIsCollection(true);
                break;
            case 30:
                ((ForumDetailActivity) getActivity()).setIsCollection(false);
                break;
            default:
                RxBus.getInstance().send("key_forum_update");
                mAdapter.featchData(type);
                break;
        }
    }

    private float mScollYStartDistance;//滚动起时的高度
    private float mScollYEndDistance;//滚动终止时的高度

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.d("TAG", "===== onConfigurationChanged =====");

        // Acts only when the adapter's header holds a web view.
        if (null != mAdapter && null != mAdapter.mHeaderViewHolder) {
            if (null != mAdapter.mHeaderViewHolder.contentWebview) {
                // 横屏时记录Web高度和滚动位置，竖屏时恢复
                if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    int height = mAdapter.mHeaderViewHolder.contentWebview.getHeight();
                    mAdapter.setNormalHeight(height);
                    mScollYStartDistance = getScollYDistance();
                } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    mAdapter.setNormalPlay();
                    mScollYEndDistance = getScollYDistance();
                    // For example, 800 px saved on entering landscape and 300 px back in portrait
                    // scroll the list by 500 px; a portrait distance of 0, or one equal to the
                    // start, skips the scroll.
                    if (mScollYEndDistance != mScollYStartDistance && mScollYEndDistance != 0) {
                        float scollY = mScollYStartDistance - mScollYEndDistance;
                        mRecycleView.smoothScrollBy(0, (int) scollY);
                    }
                }
            }
        }
    }

    /**
     * Estimates the scroll distance as the first visible position times that item's height, minus
     * its top. For example, position 2 with height 400 and top -150 gives 2 * 400 + 150 = 950.
     * Needs a LinearLayoutManager and at least one visible child.
     */
    public float getScollYDistance() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecycleView.getLayoutManager();
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisiableChildView = layoutManager.findViewByPosition(position);
        int itemHeight = firstVisiableChildView.getHeight();
        return (position) * itemHeight - firstVisiableChildView.getTop();
    }

    @Override
    public void checkPermissionStatus(boolean permission) {
        forumPermission = permission;
        boolean can_reply_flag;
        // The send button shows when everyone may reply (canReply 0) or the user has forum
        // permission, and is hidden otherwise; mInfo must be loaded.
        if (mInfo.getCanReply() == 0 || forumPermission) {
            can_reply_flag = true;
        } else {
            can_reply_flag = false;
        }
        btnSend.setVisibility(can_reply_flag ? View.VISIBLE : View.GONE);
        if (mAdapter != null) {
            mAdapter.setPermission(forumPermission);
        }
    }

    @Override
    public void onDestroy() {
        // Releases the bus subscriptions, both event disposables, the list's click support and the
        // presenter's subscriptions. The Realm helper is closed here, so no sort lookup can run
        // afterwards, and the adapter's web view is detached before the superclass teardown.
        RxBus.getInstance().unSubscribe();
        if (mRxBusDisposable != null) {
            mRxBusDisposable.dispose();
        }
        if (mRewardSuccessDisposable != null) {
            mRewardSuccessDisposable.dispose();
        }
        ItemClickSupport.removeFrom(mRecycleView);
        mPresenter.unSubscribe();
        helper.close();
        if (mAdapter != null) {
            mAdapter.detouchWebView();
        }
        super.onDestroy();
    }

    /**
     * Created in initData and used only by clickCallBack.
     */
    private RewardPermissions mPermissions;

    @Override
    public void clickCallBack(ForumDetailInfo info) {
        // Sets the module value 0x01 and copies the forum id into id before handing the info to
        // the permission check.
        info.setForumDetailIntoModule(0x01);
        info.setId(info.getForumId());
        mPermissions.checkCartPermission(getContext(), info);
    }
}
