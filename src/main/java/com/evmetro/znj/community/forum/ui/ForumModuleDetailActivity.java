/*
 * Shows a forum's detail page: a header with logo, counts, a clipped cover image and pinned top
 * posts, an ad banner, and a three-tab pager of post lists. The activity is the View of a
 * ForumPresenter built with the forum id from the launching intent. The presenter's getData is the
 * one reload path, and it runs on create, on pull-to-refresh, on matching RxBus string events and
 * after a successful login return. Its result arrives in setUpForumInfoAndTopPost, which also
 * stores the bean used for sharing and the collectId that decides whether a tap follows or
 * unfollows. The presenter then loads ads for the forum's area. Follow, post and share actions
 * check login first, and the presenter's answers come back through the View callbacks.
 */
package com.evmetro.znj.community.forum.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.evmetro.lib.rxbus.RxBus;
import com.evmetro.lib.utils.DensityUtils;
import com.evmetro.lib.utils.DrawableUtils;
import com.evmetro.lib.utils.StringUtils;
import com.evmetro.lib.utils.ViewUtils;
import com.evmetro.lib.widget.cycleviewpager.TabLayout;
import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.znj.R;
import com.evmetro.znj.advert.AdBannerAdapter;
import com.evmetro.znj.advert.PhotoBanner;
import com.evmetro.znj.advert.model.AdInfo;
import com.evmetro.znj.community.forum.adapter.ForumHomePageAdapter;
import com.evmetro.znj.community.forum.model.ForumDetailBaseInfoBean;
import com.evmetro.znj.community.forum.model.ForumDetailPostItemBean;
import com.evmetro.znj.community.forum.presenter.ForumPresenter;
import com.evmetro.znj.community.forum.presenter.contract.ForumContract;
import com.evmetro.znj.community.forum.widget.ClipImageProcessor;
import com.evmetro.znj.community.forum.widget.ClipImageSwipeLayout;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.main.model.ShareEnum;
import com.evmetro.znj.main.ui.BaseWithDialogActivity;
import com.evmetro.znj.mine.mainpage.widget.GetScrollerVelocityNestedScrollView;
import com.evmetro.znj.mine.mainpage.widget.StickyNestedScrollView;
import com.evmetro.znj.mine.refund.RewardPermissions;
import com.evmetro.znj.util.DialogUtil;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.ShareUtil;
import com.evmetro.znj.util.ToastUtil;
import com.evmetro.znj.util.Util;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Arrays;
import java.util.List;

public class ForumModuleDetailActivity extends BaseWithDialogActivity<ForumContract.Presenter> implements ForumContract.View {

    /**
     * Scroll distance in pixels at which the toolbar switches from its start colors to its end
     * colors, set from 50dp in initToolBar.
     */
    private int SCROLL_SLOP;
    private String[] TAB_TITLES;

    @BindView(R.id.toolbar)
    View mToolbar;
    @BindView(R.id.title_bottom_line)
    View mTitleBottomLine;
    @BindView(R.id.forum_scroll_view)
    StickyNestedScrollView mScrollView;
    @BindView(R.id.forum_replyNum)
    TextView mReplyNum;
    @BindView(R.id.forum_share)
    ImageView mShareButton;
    @BindView(R.id.forum_clip_view)
    SimpleDraweeView mClipView;
    @BindView(R.id.forum_avatar)
    SimpleDraweeView mLogo;
    @BindView(R.id.forum_title)
    TextView mTitle;
    @BindView(R.id.forum_toolbar_back)
    ImageView mBack;
    @BindView(R.id.forum_subjectNum)
    TextView mSubjectNum;
    @BindView(R.id.forum_today_post_num)
    TextView mTodayPostNum;
    @BindView(R.id.forum_swipe)
    ClipImageSwipeLayout mSwipeLayout;
    @BindView(R.id.forum_top_post)
    LinearLayout mTopPostContainer;
    @BindView(R.id.forum_tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.forum_pager)
    ViewPager mPager;
    @BindView(R.id.forum_follow_container)
    View mFollow;
    @BindView(R.id.forum_ad_banner)
    PhotoBanner adBanner;
    @BindView(R.id.iv_follow)
    ImageView ivFollow;
    @BindView(R.id.tv_follow)
    TextView tvFollow;

    private ForumHomePageAdapter mAdapter;
    /**
     * Start and end color pairs for toolbar, back/share icons and bottom line. A start value of 0
     * is fully transparent ARGB and 0xffffffff is opaque white, so the header begins see-through
     * with white icons over the cover image.
     */
    private int mToolBarStartColor = 0;
    private int mToolBarEndColor = 0xffffffff;
    private int mBackStartColor = 0xffffffff;
    private int mBackEndColor = 0xff3d3433;
    private int mBottomLineTintStartColor = 0;
    private int mBottomLineTintEndColor = Color.argb(0xff, 0xe1, 0xe1, 0xe1);
    private String forumId = "";
    private String forumName = "";


    private Disposable mRxBusDisposable;
    /**
     * Created lazily by getPresenter or initData, whichever runs first, so both paths share one
     * presenter instance.
     */
    private volatile ForumContract.Presenter mPresenter;
    private ForumDetailBaseInfoBean bean;
    private String collectId;
    public ForumContract.Presenter getPresenter() {
        if (mPresenter == null) {
            mPresenter = new ForumPresenter(this, forumId);
        }
        return mPresenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPermissions = new RewardPermissions();
        initToolBar();
        initData();
        initView();
        // Only the two exact strings below trigger a reload; null or empty messages and any other
        // string are ignored.
        mRxBusDisposable = RxBus.getInstance().subscribe(String.class, new Consumer<String>() {
            @Override
            public void accept(@NonNull String s) throws Exception {
                if (!TextUtils.isEmpty(s)) {
                    if (s.equals("key_forum_update") || s.equals("key_reward_success")) {
                        mPresenter.getData();
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Teardown releases the presenter, the permission helper and the RxBus subscription before
        // the base class destroys the activity.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
        mPermissions.cancel();
        RxBus.getInstance().unSubscribe();
        if (mRxBusDisposable != null) {
            mRxBusDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    protected void parserIntent() {
        super.parserIntent();
        forumId = getIntent().getStringExtra("intent_key_forum_id");
    }

    private void initToolBar() {
        mToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //block the click event
            }
        });
        // For example, at a screen density of 3 this gives 150 pixels.
        SCROLL_SLOP = DensityUtils.dpToPixel(this, 50);
        ViewUtils.setColorFilter(mBack, mBackStartColor);
        mTitleBottomLine.setBackgroundColor(mBottomLineTintStartColor);
        mScrollView.setOnScrollChangeListener(new GetScrollerVelocityNestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(GetScrollerVelocityNestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Binary switch rather than a gradual fade: with a slop of 150px, scrollY 120
                // keeps the transparent toolbar and white icons, while scrollY 151 jumps to the
                // white toolbar, dark icons and a visible bottom line.
                if (scrollY <= SCROLL_SLOP) {
                    ViewUtils.setColorFilter(mBack, mBackStartColor);
                    ViewUtils.setColorFilter(mShareButton, mBackStartColor);
                    mToolbar.setBackgroundColor(mToolBarStartColor);
                    mTitleBottomLine.setBackgroundColor(mBottomLineTintStartColor);
                } else {
                    ViewUtils.setColorFilter(mBack, mBackEndColor);
                    ViewUtils.setColorFilter(mShareButton, mBackEndColor);
                    mToolbar.setBackgroundColor(mToolBarEndColor);
                    mTitleBottomLine.setBackgroundColor(mBottomLineTintEndColor);
                }
            }


        });
    }

    private void initData() {
        if (mPresenter == null) {
            mPresenter = new ForumPresenter(this, forumId);
        }
        mPresenter.getData();
    }

    private void initView() {
        // Tab titles come from string resources at runtime, so they are built here instead of in a
        // field initializer.
        TAB_TITLES = new String[]{getString(R.string.forum_latest_publish), getString(R.string.forum_latest_reply), getString(R.string.forum_recommend_post)};
        ViewUtils.setBackgroundDrawable(mFollow, DrawableUtils.makeRoundDrawable(0, 0xffffffff, 1, 4, AwesomeTextView.ViewGroupPosition.SOLO));
        mAdapter = new ForumHomePageAdapter(getSupportFragmentManager(), Arrays.asList(TAB_TITLES));
        // With three tabs, a limit of 2 keeps every page alive whichever tab is shown, so
        // switching tabs does not rebuild the lists.
        mPager.setOffscreenPageLimit(2);
        mPager.setAdapter(mAdapter);
        mTabLayout.setupWithViewPager(mPager);
        mSwipeLayout.setOnRefreshListener(new ClipImageSwipeLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.getData();
            }
        });
        // The banner adapter is created once here; showForumAd only swaps its data and calls
        // update.
        adBannerAdapter = new AdBannerAdapter(mContext);
        adBanner.setAdapter(adBannerAdapter);
    }

    AdBannerAdapter adBannerAdapter;

    @OnClick(R.id.forum_post)
    void postNewForum() {
        if (LoginManager.checkLoginState()) {
            // Asks the presenter for permission first; navigation to the post editor happens only
            // when it calls back checkPostingPermissionSuccess.
            mPresenter.checkPostForumPermission(forumId, "1", "0");
        } else {
            NavigationUtil.toLogin(this);
        }
    }

    @Override
    public void checkPostingPermissionSuccess() {
        // The forum name passed here is the one stored by the last setUpForumInfoAndTopPost, and
        // it stays empty until forum info has loaded.
        Bundle bundle = new Bundle();
        bundle.putString("forum_post_id", forumId);
        bundle.putString("key_forum_name", forumName);
        bundle.putInt("intent_key_post_forum_type", 1);
        NavigationUtil.toPostNewForum(ForumModuleDetailActivity.this, bundle);
    }

    RewardPermissions mPermissions;

    @OnClick(R.id.forum_share)
    void share() {
        DialogUtil.showShareDialog(mContext, new DialogUtil.OnShareListener() {
            @Override
            public void shareToWeChatFriend() {
                // Sharing does nothing until forum info has loaded and set bean.
                if(bean!=null){
                    String title = bean.getName();
                    String content =bean.getDescription();
                    // Long descriptions are cut to their first 50 characters, so an 80-character
                    // description shares only characters 0 to 49.
                    if (!TextUtils.isEmpty(content) && content.length() > 50) {
                        content = content.substring(0, 50);
                    }
                    String url = ShareUtil.getShareUrl2(ShareEnum.COMMUNOTY_FORUM, bean.getId() + "");
                    ShareUtil.getInstance().shareToWeChatSession(url, title, content,bean.getLogo());
                }
            }


            @Override
            public void shareToWeChatFriendCircle() {
                if(bean!=null){
                    String title = bean.getName();
                    String url = ShareUtil.getShareUrl2(ShareEnum.COMMUNOTY_FORUM,bean.getId() + "");
                    // The timeline share passes the forum name as both title and content.
                    ShareUtil.getInstance().shareToWeChatTimeline(url, title, title,bean.getLogo());
                }
            }
        });
    }

    @OnClick(R.id.forum_follow_container)
    void sendFocus() {
        if (!LoginManager.checkLoginState()) {
            // Request code 1 is matched in onActivityResult, so a successful login reloads the
            // page and refreshes the follow state.
            NavigationUtil.toLogin(this, 1);
        } else {
            // An empty collectId means the forum is not followed, so the tap follows (type 0);
            // otherwise it unfollows (type 1).
            if (StringUtils.isEmpty(collectId)) {
                sendCollectionListener(0);
            } else {
                sendCollectionListener(1);
            }
        }
    }

    /**
     * Follow sends the forum id; unfollow sends the stored collect record id. Any other
     * collectionType sends an empty id.
     */
    protected void sendCollectionListener(int collectionType) {
        String id = "";
        if (collectionType == 1) {
            id = "" + collectId;
        } else if (collectionType == 0) {
            id = forumId + "";
        }
        mPresenter.sendCollectPost(id, 7, collectionType);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return for request 1, the login started from sendFocus, triggers a
        // reload; other codes are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    mPresenter.getData();
                    break;
            }
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_forum_home);
    }


    @Override
    public void showWhenError() {
        endSwipeState();
    }

    @Override
    public void setUpForumInfoAndTopPost(ForumDetailBaseInfoBean infoBean) {
        // Not followed unless the bean says otherwise, so collectId ends up cleared for any value
        // other than 1.
        boolean isCollect = false;
        // When views are not bound, the whole update is skipped, including storing the bean and
        // requesting ads.
        if (mLogo != null) {
            mLogo.setImageURI(infoBean.getLogo());
            bean=infoBean;
            forumName = infoBean.getName();
            mTitle.setText(infoBean.getName());
            mSubjectNum.setText(getString(R.string.forum_subject_num, infoBean.getSubjectNum()));
            mReplyNum.setText(getString(R.string.forum_reply_num, infoBean.getReplyNum()));
            mTodayPostNum.setText(getString(R.string.forum_today_post_num, infoBean.getTodayPostNum()));
            loadClipView(infoBean.getImgUrl());
            loadTopPost(infoBean.getTopPostList());
            endSwipeState();
            // Only an isCollect value of 1 counts as followed. collectId is cleared when the
            // forum is not followed.
            if(infoBean.getIsCollect()==1){
                isCollect = true;
            }
            setCollectIcon(isCollect);
            if (isCollect) {
                collectId = infoBean.getCollectedid();
            } else {
                collectId = "";
            }
            // Ads are requested only after forum info arrives, because they need its id and area
            // id.
            mPresenter.getForumAd(infoBean.getId()+"",infoBean.getAreaId());
        }
    }

    /**
     * Ends the pull-to-refresh spinner after a 300ms delay; both views are null-checked because
     * the callback may run after they are gone.
     */
    private void endSwipeState() {
        if(mLogo != null) {
            mLogo.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mSwipeLayout != null) {
                        mSwipeLayout.setRefreshing(false);
                    }
                }
            }, 300);
        }
    }

    @Override
    public void showForumAd(List<AdInfo> adInfos) {
        adBanner.setShowTitle(false);
        adBannerAdapter.setAdInfos(adInfos);
        adBanner.update();
    }

    /**
     * Followed state shows the followed label and hides the follow icon; unfollowed shows the
     * follow label with the icon.
     */
    private void setCollectIcon(boolean isCollected){
        if(isCollected){
            tvFollow.setText("已关注");
            ivFollow.setVisibility(View.GONE);
        }else{
            tvFollow.setText("关注");
            ivFollow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showCollectSuccess(String id) {
        // The presenter reports an unfollow with an empty id and a follow with the new collect
        // record id, which is stored for the next unfollow.
        if (StringUtils.isEmpty(id)) {
            ToastUtil.showShortToast(R.string.toast_focus_cancel);
            setCollectIcon(false);
            collectId = "";
        } else {//focus
            ToastUtil.showShortToast(R.string.toast_focus_success);
            setCollectIcon(true);
            collectId = id;
        }
    }

    private void loadTopPost(List<ForumDetailPostItemBean> topPostList) {
        // A null or empty list hides the container; otherwise existing rows are removed first so a
        // reload does not duplicate them.
        if (topPostList != null && topPostList.size() != 0) {
            mTopPostContainer.setVisibility(View.VISIBLE);
            mTopPostContainer.removeAllViews();
            final LayoutInflater inflater = LayoutInflater.from(this);
            for (int i = 0; i < topPostList.size(); i++) {
                final ForumDetailPostItemBean item = topPostList.get(i);
                View view = inflater.inflate(R.layout.layout_forum_top_post_item, mTopPostContainer, false);
                AwesomeTextView topType = (AwesomeTextView) view.findViewById(R.id.top_type_tv);
                TextView title = (TextView) view.findViewById(R.id.forum_top_post_item_title);
                // Default tag color, used for any top type other than 1, 2 or 3.
                int color = R.color.color_0099ff_bule;
                switch (item.getTopType()) {
                    case 1:
                        color = R.color.color_5484ff_bule;
                        break;
                    case 2:
                        color = R.color.color_ff8454_bule;
                        break;
                    case 3:
                        color = R.color.color_e52f17_red;
                        break;
                }
                topType.setDefaultColor(color);
                // Returning true consumes touches on the tag, so tapping it does not trigger the
                // row's click listener.
                topType.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
                // Attribute values 1 to 4 pick a label; any other value leaves it null when the
                // subject text is built.
                String attributeValue = null;
                switch (item.getAttribute()) {
                    case 1:
                        attributeValue = mContext.getString(R.string.attribute_share);
                        break;
                    case 2:
                        attributeValue = mContext.getString(R.string.attribute_help);
                        break;
                    case 3:
                        attributeValue = mContext.getString(R.string.attribute_like);
                        break;
                    case 4:
                        attributeValue = mContext.getString(R.string.attribute_vote);
                        break;
                }
                title.setText(Util.setAttributeStr(item.getSubject(), attributeValue));
                if (item.getIsVideo() == 1) {
                    DrawableUtils.setTextViewLeftDrawable(title, R.drawable.ic_top_post_video);
                } else {
                    DrawableUtils.setTextViewLeftDrawable(title, 0);
                }
                // Any exception from parsing the server color, such as a malformed or missing
                // string, is caught, and the title keeps its layout color.
                try {
                    title.setTextColor(Color.parseColor(item.getColor()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Opening a top post goes through the permission helper, which receives the item
                // itself.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPermissions.checkCartPermission(mContext, item);
                    }

                });
                mTopPostContainer.addView(view);
            }
        } else {
            mTopPostContainer.setVisibility(View.GONE);
        }
    }

    private void loadClipView(String url) {
        // An empty URL leaves the clip view showing whatever it already had.
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            ImageRequest request = ImageRequestBuilder
                    .newBuilderWithSource(uri)
                    .setPostprocessor(new ClipImageProcessor(mClipView))
                    .build();
            // Passing the old controller lets Fresco reuse it instead of building a fresh one for
            // each reload.
            PipelineDraweeController controller = (PipelineDraweeController)
                    Fresco.newDraweeControllerBuilder()
                            .setOldController(mClipView.getController())
                            .setImageRequest(request)
                            .build();
            mClipView.setController(controller);
        }
    }

    @OnClick(R.id.forum_toolbar_back)
    void onBackClicked() {
        finish();
    }
}
