/*
 * Builds a user's profile page with a header (avatar, nickname, level, motto, follow and fan
 * counts, tags), a photo wall that also supplies the cover image, and a tabbed pager of post and
 * reply fragments. onCreate sets up the toolbar, photo wall, tabs and swipe refresh, then creates
 * a MainPagePresenter for the uid read from the intent, shares it with all four fragments and the
 * tab adapter, and asks for the first load. The presenter reports back through showContent or
 * showWhenError. Whether uid equals LoginManager.getUid() decides between the owner view (edit
 * entry, guide, static image and tag lists) and the visitor view (follow and talk box). Results
 * from screens opened from here arrive in onActivityResult, which patches the header in place or
 * reloads.
 */
package com.evmetro.znj.mine.mainpage.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.lib.utils.BarUtils;
import com.evmetro.lib.utils.DensityUtils;
import com.evmetro.lib.utils.DrawableUtils;
import com.evmetro.lib.utils.ListUtils;
import com.evmetro.lib.utils.TranslucentBarUtils;
import com.evmetro.lib.utils.ViewUtils;
import com.evmetro.lib.utils.recyclerview.DividerGridItemDecoration;
import com.evmetro.lib.widget.ExpandLayout;
import com.evmetro.lib.widget.FlowLayout;
import com.evmetro.lib.widget.cycleviewpager.TabLayout;
import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.main.ui.adapter.PhotoWallAdapter;
import com.evmetro.znj.mine.mainpage.adapter.MyPageTabPageAdapter;
import com.evmetro.znj.mine.mainpage.model.MainPageBean;
import com.evmetro.znj.mine.mainpage.model.MainPageImageBean;
import com.evmetro.znj.mine.mainpage.model.MainPageModel;
import com.evmetro.znj.mine.mainpage.model.UserTagBean;
import com.evmetro.znj.mine.mainpage.presenter.MainPagePresenter;
import com.evmetro.znj.mine.mainpage.presenter.contract.MainPageContract;
import com.evmetro.znj.mine.mainpage.widget.ClipImageView;
import com.evmetro.znj.mine.mainpage.widget.GetScrollerVelocityNestedScrollView;
import com.evmetro.znj.mine.mainpage.widget.StickyNestedScrollView;
import com.evmetro.znj.util.DialogUtil;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.ToastUtil;
import com.evmetro.znj.util.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.lucasr.twowayview.TwoWayLayoutManager;
import org.lucasr.twowayview.widget.SpannableGridLayoutManager;
import org.lucasr.twowayview.widget.TwoWayView;

/**
 * Implements the MyPageView contract so the presenter can push loaded data or an error back. The
 * activity also keeps its own concrete MainPagePresenter in mPresenter, which it uses for every
 * call.
 */
public class MyPageActivity extends BaseActivity<MainPageContract.Presenter> implements MainPageContract.MyPageView {
    @BindView(R.id.me_follow)
    TextView mFollowCount;
    @BindView(R.id.me_fans)
    TextView mFansCount;

    @BindView(R.id.me_all_tags)
    TextView mAllTags;
    @BindView(R.id.me_tags)
    FlowLayout mTagsContainer;

    @BindView(R.id.me_nick_name)
    TextView mNickName;
    @BindView(R.id.me_motto)
    TextView mMotto;
    @BindView(R.id.me_avatar)
    SimpleDraweeView mAvatar;
    @BindView(R.id.me_to_edit)
    View mToEditUserInfo;
    @BindView(R.id.me_user_level)
    TextView mUserLevel;

    /** toolbar **/
    @BindView(R.id.me_toolbar_back)
    ImageView mBack;

    @BindView(R.id.me_title)
    TextView mTitle;

    @BindView(R.id.title_bottom_line)
    View mTitleBottomLine;

    /**
     * Each start/end colour pair below is blended by scroll offset in initToolbar; the start
     * colour applies when the page is scrolled to the top.
     */
    @BindColor(R.color.white)
    int mBackStartColor;
    @BindColor(R.color.color_333333_gray)
    int mBackEndColor;

    @BindColor(R.color.transparent)
    int mToolBarStartColor;
    @BindColor(R.color.white)
    int mToolBarEndColor;

    @BindColor(R.color.transparent)
    int mBottomLineTintStartColor;
    @BindColor(R.color.bg_color_e1e1e1_white)
    int mBottomLineTintEndColor;

    @BindView(R.id.me_toolbar)
    View mToolbar;

    @BindView(R.id.status_holder)
    View mStatusHolder;

    @BindView(R.id.me_cover)
    ClipImageView mCover;

    @BindView(R.id.me_follow_container)
    RelativeLayout mFollowBox;

    @BindView(R.id.me_follow_button)
    TextView mFollowButton;

    @BindView(R.id.me_talk)
    TextView mTalkButton;

    @BindView(R.id.me_scroll)
    StickyNestedScrollView mScrollView;

    @BindView(R.id.me_photos_wall_count_tv)
    TextView mPhotoWallImageCount;
    @BindView(R.id.me_recycler)
    TwoWayView mPhotoWallRecycler;
    /**
     * Created in initPhotoWall and given its image list in showUserBackgroundImages.
     */
    private PhotoWallAdapter mPhotoWallAdapter;

    @BindView(R.id.me_expand)
    ExpandLayout mExpandLayout;

    @BindView(R.id.me_photo_wall_box)
    View mPhotoWallBox;
    @BindView(R.id.swipe)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.postAndReplyViewPager)
    ViewPager mViewPager;
    /**
     * Tab titles; their order fixes the positions 0 and 1 that mCurrentIndex stores.
     */
    private String[] CATEGORIES;

    private MyPageTabPageAdapter mTabPageAdapter;
    private MyPageFMPostFragment mFMPostFragment;
    private MyPageFMReplyFragment mFMReplyFragment;
    private MyPageCommunityPostFragment mCommunityPostFragment;
    private MyPageCommunityReplyFragment mCommunityReplyFragment;

    /**
     * Cover height measured after the first layout pass and used as the base that expand and
     * collapse offsets are added to; it stays 0 until the posted runnable in initPhotoWall runs.
     */
    private int mOriginHeight;
    private int uid;
    /**
     * Static, so they are shared by every instance of this activity. They are filled only while
     * showing the logged-in user's own page and cleared in onDestroy of that page.
     */
    protected static List<MainPageImageBean> homePageImageList;
    protected static List<UserTagBean> userTagBeanList;
    /**
     * Set once a follow or unfollow callback has run, so finish reports RESULT_OK to the caller.
     */
    private boolean hasChangedFollowState;

    /**
     * Holds exactly one URL after showContent or an avatar edit result, and is the list handed to
     * the album preview.
     */
    final ArrayList<String> avatarImgs = new ArrayList<>();
    /**
     * Scroll distance in pixels over which the toolbar fades in; the title shows once scrollY
     * reaches it.
     */
    private final int SCROLL_SLOP = 500;

    /**
     * Index of the selected tab, sent with every data request and used by showContent to pick
     * which fragment pair gets the lists.
     */
    private int mCurrentIndex = 0;

    private MainPagePresenter mPresenter;

    @Override
    protected void parserIntent() {
        super.parserIntent();
        // A missing extra leaves uid at 0.
        uid = getIntent().getIntExtra("key_user_id", 0);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters: initTabLayout must run before initData, because initData hands the
        // presenter to the fragments created there.
        initToolbar();
        initPhotoWall();
        initTabLayout();
        initSwipeLayout();

        initData();

        initGuideView();

    }

    private void initGuideView() {
        // Posting defers the guide until the edit view is attached and laid out, so the dialog can
        // anchor to it; it is shown only on the user's own page.
        mToEditUserInfo.post(new Runnable() {
            @Override
            public void run() {
                if (uid == LoginManager.getUid()) {
                    DialogUtil.showMyPageGuide(MyPageActivity.this,mToEditUserInfo);
                }
            }
        });
    }

    private void initSwipeLayout() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe listener is installed before initData creates the presenter, hence the
                // null check.
                if(mPresenter != null){
                    mPresenter.getMainPageData(mCurrentIndex);
                }
            }
        });
    }

    private void initTabLayout() {
        CATEGORIES = new String[] {getString(R.string.mine_zijin_fm), getString(R.string.mine_community)};
        mFMPostFragment = MyPageFMPostFragment.newInstance();
        mFMReplyFragment = MyPageFMReplyFragment.newInstance();
        mCommunityPostFragment = MyPageCommunityPostFragment.newInstance();
        mCommunityReplyFragment = MyPageCommunityReplyFragment.newInstance();
        // The adapter gets two titles, while four fragments are attached to it below.
        mTabPageAdapter  = new MyPageTabPageAdapter(getSupportFragmentManager(), Arrays.asList(CATEGORIES));
        mTabPageAdapter.setFMPostFragment(mFMPostFragment);
        mTabPageAdapter.setFMReplyFragment(mFMReplyFragment);
        mTabPageAdapter.setCommunityPostFragment(mCommunityPostFragment);
        mTabPageAdapter.setCommunityReplyFragment(mCommunityReplyFragment);
        mViewPager.setAdapter(mTabPageAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // Only records the selected tab; switching tabs does not load anything by itself, but the
        // next refresh loads for this index.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                mCurrentIndex = position;
            }
        });

    }

    private void initPhotoWall() {
        mExpandLayout.setOnExpandChangeListener(new ExpandLayout.OnExpandChangeListener() {
            @Override
            public void onExpandChange(float interpolator, int expandHeight) {
                // The cover grows with the expanded area: with an origin height of 600 px and
                // expandHeight 120 the cover becomes 720 px.
                mCover.getLayoutParams().height = mOriginHeight + expandHeight;
                // The interpolator is compared with 1 within a tolerance to detect the end of the
                // animation; only then is the tags label switched.
                if(Math.abs(1f - interpolator) < 0.00000001){
                    setAllTagsTextView(false);
                }
            }

            @Override
            public void onCollapseChange(float interpolator, int collapseHeight) {
                mCover.getLayoutParams().height = mOriginHeight + collapseHeight;
                if(Math.abs(1f - interpolator) < 0.00000001){
                    setAllTagsTextView(true);
                }
            }
        });

        mPhotoWallRecycler.addItemDecoration(new DividerGridItemDecoration(this));

        // Starts with the one-image grid (2 columns, 1 row) until data arrives.
        setColumnRowNumbers(1);

        mPhotoWallAdapter = new PhotoWallAdapter();
        mPhotoWallAdapter.setActivity(this);
        mPhotoWallAdapter.setUserSelf(uid == LoginManager.getUid());
        mPhotoWallRecycler.setAdapter(mPhotoWallAdapter);

        // Runs after layout so the toolbar and cover heights can be read.
        mPhotoWallRecycler.post(new Runnable() {
            @Override
            public void run() {

                // From KitKat on, the toolbar is pushed below the status bar, and the sticky
                // offset is the toolbar height plus that margin, so stuck content sits below the
                // toolbar.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mToolbar.getLayoutParams();
                    params.topMargin = BarUtils.getStatusBarHeight(mToolbar.getContext());
                    mToolbar.setLayoutParams(params);
                    mScrollView.setStickPaddingTop(mToolbar.getHeight() + params.topMargin);
                }

                // Captured before any expand or collapse changes the cover height.
                mOriginHeight = mCover.getHeight();

                ViewGroup.LayoutParams paramsPhoto = mPhotoWallRecycler.getLayoutParams();
                // The photo wall is half the screen width tall, e.g. 540 px on a 1080 px wide
                // screen.
                paramsPhoto.height = DensityUtils.getScreenWidthPixel(mPhotoWallRecycler.getContext()) / 2;
                mPhotoWallRecycler.setLayoutParams(paramsPhoto);

            }
        });

    }

    /**
     * Collapsed shows the "all tags" text with a down arrow; expanded shows the hide text with an
     * up arrow.
     */
    private void setAllTagsTextView(boolean collapsed) {
        if(collapsed){
            mAllTags.setText(R.string.mine_all_tag);
            DrawableUtils.setTextViewRightDrawable(mAllTags,R.drawable.ic_bianmin_down_arrow);
        }else{
            mAllTags.setText(R.string.mine_hide_tag);
            DrawableUtils.setTextViewRightDrawable(mAllTags,R.drawable.ic_me_up_all_tags);
        }
    }

    /**
     * Maps the photo count to the column and row counts of a SpannableGridLayoutManager. Traced: 1
     * or 2 gives 2 by 1, 3 gives 8 by 4, 4 or 8 gives 4 by 2, 6 or 7 gives 12 by 6, 5 or 9 gives
     * 20 by 10. In every case the columns are twice the rows. The count is passed through
     * Util.clamp with bounds 0 and 9; a value of 0 matches no case and leaves both counts at 0.
     */
    private void setColumnRowNumbers(int count) {
        int colsCount = 0;
        int rowsCount = 0;
        switch (Util.clamp(count,0,9)) {
            case 1:
                colsCount = 2;
                rowsCount = 1;
                break;
            case 2:
                colsCount = 2;
                rowsCount = 1;
                break;
            case 3:
                colsCount = 8;
                rowsCount = 4;
                break;
            case 4:
                colsCount = 4;
                rowsCount = 2;
                break;
            case 5:
                colsCount = 20;
                rowsCount = 10;
                break;
            case 6:
                colsCount = 12;
                rowsCount = 6;
                break;
            case 7:
                colsCount = 12;
                rowsCount = 6;
                break;
            case 8:
                colsCount = 4;
                rowsCount = 2;
                break;
            case 9:
                colsCount = 20;
                rowsCount = 10;
                break;
        }
        // A new layout manager replaces the old one on every call.
        mPhotoWallRecycler.setLayoutManager(new SpannableGridLayoutManager(TwoWayLayoutManager.Orientation.VERTICAL,
                colsCount, rowsCount));
    }

    @OnClick(R.id.me_follow)
    void toFollow() {
        NavigationUtil.toFollow(this, uid);
    }

    @OnClick(R.id.me_fans)
    void toFans() {
        NavigationUtil.toFans(this, uid);
    }

    @OnClick(R.id.me_all_tags)
    void toggle() {
        // The label is not changed here; the expand listener updates it when the animation
        // finishes.
        mExpandLayout.toggle();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_my_page);
    }

    private void initToolbar() {
        // Back icon and bottom line start in their scrollY 0 colours, matching the listener's
        // top-of-page branch.
        TranslucentBarUtils.setStatusBarTransparent(getWindow(), false, false);
        ViewUtils.setColorFilter(mBack, mBackStartColor);
        mTitleBottomLine.setBackgroundColor(mBottomLineTintStartColor);
        mScrollView.setOnScrollChangeListener(new GetScrollerVelocityNestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(GetScrollerVelocityNestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // At the top the toolbar is fully transparent and the status bar holder is hidden.
                if (scrollY == 0) {
                    ViewUtils.setColorFilter(mBack, mBackStartColor);
                    mToolbar.setBackgroundColor(mToolBarStartColor);
                    mTitleBottomLine.setBackgroundColor(mBottomLineTintStartColor);
                    showStatusBarHolder(false);
                } else {
                    // scrollY is capped at SCROLL_SLOP and divided by it: scrollY 250 gives 0.5,
                    // and 800 gives 1.0.
                    float interpolate = (1f * Math.min(SCROLL_SLOP, scrollY)) / SCROLL_SLOP;
                    ViewUtils.setColorFilter(mBack, Util.getAnimatedColor(mBackStartColor, mBackEndColor, interpolate));
                    int titleBarBackColor = Util.getAnimatedColor(mToolBarStartColor, mToolBarEndColor, interpolate);
                    mToolbar.setBackgroundColor(titleBarBackColor);
                    mTitleBottomLine.setBackgroundColor(Util.getAnimatedColor(mBottomLineTintStartColor, mBottomLineTintEndColor, interpolate));
                    showStatusBarHolder(true);
                }
                // The title stays hidden below 500 px and appears once the toolbar has reached its
                // end colour.
                mTitle.setVisibility(scrollY < SCROLL_SLOP ? View.GONE : View.VISIBLE);
            }
        });
        // The owner sees the edit entry; a visitor sees the follow and talk box instead.
        mToEditUserInfo.setVisibility(uid == LoginManager.getUid() ? View.VISIBLE : View.GONE);
        mFollowBox.setVisibility(uid == LoginManager.getUid() ? View.GONE : View.VISIBLE);
    }

    /**
     * Each time it is shown, the holder is sized to the status bar height; below KitKat nothing
     * changes.
     */
    protected void showStatusBarHolder(boolean visible) {
        if(mStatusHolder == null)return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if(visible){
                ViewGroup.LayoutParams layoutParams = mStatusHolder.getLayoutParams();
                if(layoutParams != null){
                    layoutParams.height = BarUtils.getStatusBarHeight(this);
                    mStatusHolder.setLayoutParams(layoutParams);
                    mStatusHolder.setVisibility(View.VISIBLE);
                }
            }else{
                mStatusHolder.setVisibility(View.GONE);
            }
        }
    }

    @OnClick(R.id.me_to_edit)
    void to_edit() {
        // Opens the editor only after the owner's image list has been stored by showContent.
        if(homePageImageList != null) {
            NavigationUtil.toEditMyPage(this);
        }
    }

    @OnClick(R.id.me_toolbar_back)
    void onBackClicked() {
        finish();
    }

    private void initData() {

        // One presenter instance is shared by the four fragments and the tab adapter.
        mPresenter = new MainPagePresenter(uid,this);

        mFMPostFragment.setPresenter(mPresenter);
        mFMReplyFragment.setPresenter(mPresenter);

        mTabPageAdapter.setPresenter(mPresenter);

        mCommunityPostFragment.setPresenter(mPresenter);
        mCommunityReplyFragment.setPresenter(mPresenter);

        // The first request is for tab 0; the spinner stays on until showContent or showWhenError
        // stops it.
        mPresenter.getMainPageData(mCurrentIndex);
        mSwipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void showContent(MainPageModel mainPageModel) {

        // Nothing is updated, and the spinner keeps running, when the avatar view is not bound.
        if(mAvatar != null) {

            MainPageBean mainPageBean = mainPageModel.getMainPageBean();

            mAvatar.setImageURI(mainPageBean.getHeadimg());
            // The old listener is dropped and the preview list rebuilt; an empty head image falls
            // back to a bundled asset, so the preview always has one entry.
            mAvatar.setOnClickListener(null);
            avatarImgs.clear();
            if (TextUtils.isEmpty(mainPageBean.getHeadimg())) {
                avatarImgs.add("asset:///icon_default_user.png");
            } else {
                avatarImgs.add(mainPageBean.getHeadimg());
            }
            mAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NavigationUtil.toPreviewAlbum(mContext, avatarImgs);
                }
            });

            mNickName.setText(mainPageBean.getUserName());
            mUserLevel.setText(Util.getString(R.string.product_detail_user_level, mainPageBean.getUserLevel()));
            mUserLevel.setVisibility(View.VISIBLE);
            mFollowCount.setText(Util.getString(R.string.me_follow_num, mainPageBean.getAttentNum()));
            mFansCount.setText(Util.getString(R.string.me_fans_num, mainPageBean.getBeAttentNum()));
            if (TextUtils.isEmpty(mainPageBean.getTitle())) {
                mMotto.setVisibility(View.GONE);
            } else {
                mMotto.setVisibility(View.VISIBLE);
                mMotto.setText(mainPageBean.getTitle());
            }
            // A hasAttention value of 1 means followed; any other value shows the follow state.
            setFollowButtonState(mainPageBean.getHasAttention() == 1);
            // Only the owner's images are kept in the static list, where the edit screen flow and
            // onActivityResult rely on them.
            if (uid == LoginManager.getUid()) {
                homePageImageList = mainPageBean.getHomepageImgList();
            }

            // Uses the list from this response directly, not the static copy.
            showUserBackgroundImages(mainPageBean.getHomepageImgList());

            List<UserTagBean> userTags = mainPageModel.getUserTagBean();
            if (uid == LoginManager.getUid()) {
                userTagBeanList = userTags;
            }

            setUserTags(userTags);

            // Counts go to all four fragments, but the lists go only to the pair for the current
            // tab: index 0 feeds the FM pair, any other index the community pair.
            if(mFMPostFragment != null && mFMReplyFragment != null
                    && mCommunityPostFragment != null && mCommunityReplyFragment != null){
                mFMPostFragment.setNum(mainPageBean.getBcPostNum());
                mFMReplyFragment.setNum(mainPageBean.getBcCommentNum());
                mCommunityPostFragment.setNum(mainPageBean.getSqPostNum());
                mCommunityReplyFragment.setNum(mainPageBean.getSqCommentNum());
                if(mCurrentIndex == 0){
                    mFMPostFragment.setData(mainPageModel.getFMPostList());
                    mFMReplyFragment.setData(mainPageModel.getFMReplyList());
                }else {
                    mCommunityPostFragment.setData(mainPageModel.getFMPostList());
                    mCommunityReplyFragment.setData(mainPageModel.getFMReplyList());
                }
            }

            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Rebuilds the tags from the static owner list.
     */
    private void setUserTags() {
        setUserTags(userTagBeanList);
    }

    private void setUserTags(List<UserTagBean> tags) {
        // A null or empty list leaves the existing tag views as they are.
        if (tags != null && tags.size() > 0) {
            mTagsContainer.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(mContext);
            for(UserTagBean tagBean: tags){
                AwesomeTextView tagView = (AwesomeTextView) inflater.inflate(R.layout.layout_me_tag, mTagsContainer, false);
                tagView.setText(tagBean.getName());
                mTagsContainer.addView(tagView);
            }
            // Posted so the ExpandLayout is measured with the new tags before deciding whether the
            // "all tags" label is needed and which state it shows.
            mTagsContainer.post(new Runnable() {
                @Override
                public void run() {
                    if (mExpandLayout != null) {
                        mAllTags.setVisibility(mExpandLayout.isExpandable() ? View.VISIBLE : View.GONE);
                        if (mExpandLayout.isExpanded()) {
                            setAllTagsTextView(false);
                        } else if (mExpandLayout.isCollapased()) {
                            setAllTagsTextView(true);
                        }
                    }
                }
            });
        }
    }

    /**
     * Picks the cover and fills the photo wall. The loop sets the cover for every image flagged 1,
     * so the last flagged one wins: flags [0, 1, 1] show the third image. With no flag the first
     * image is used. A null or empty list hides the photo wall and shows the default cover
     * drawable.
     */
    private void showUserBackgroundImages(List<MainPageImageBean> images) {
        if (!ListUtils.isEmpty(images)) {
            boolean gotOne = false;
            for (MainPageImageBean backgroundImage : images) {
                if (backgroundImage.getIsBackground() == 1) {
                    mCover.setImageURI(backgroundImage.getImgUrl());
                    gotOne = true;
                }
            }
            if (!gotOne) {
                mCover.setImageURI(images.get(0).getImgUrl());
            }
            int photoWallPhotoSize = images.size();
            mPhotoWallBox.setVisibility(View.VISIBLE);
            mPhotoWallImageCount.setText(Util.getString(R.string.me_photo_wall_num, photoWallPhotoSize));
            // Regrids the photo wall for the new count before the adapter gets the data.
            setColumnRowNumbers(photoWallPhotoSize);
            mPhotoWallAdapter.setData(images);
        } else {
            mPhotoWallBox.setVisibility(View.GONE);
            mCover.setActualImageResource(R.drawable.bg_me_top);
        }

    }


    @Override
    public void showWhenError() {
        // Only stops the spinner; whatever was shown before stays on screen.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    private void setFollowButtonState(boolean followed) {
        if (followed) {
            mFollowButton.setText(R.string.toast_mine_operation_followed);
            DrawableUtils.setTextViewLeftDrawable(mFollowButton, R.drawable.ic_mine_followed_him);
        } else {
            mFollowButton.setText(R.string.mine_operation_follow);
            DrawableUtils.setTextViewLeftDrawable(mFollowButton, R.drawable.ic_me_follow);
        }
    }

    @OnClick(R.id.me_follow_button)
    void doOrUndoFollow() {
        // The current follow state is read back from the button text, so setFollowButtonState is
        // what decides whether the next tap follows or unfollows.
        if (Util.getString(R.string.toast_mine_operation_followed).equals(mFollowButton.getText())) {//取消关注
            // The button and hasChangedFollowState change only inside the callback given to the
            // presenter.
            mPresenter.undoFollow(uid, this, new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showShortToast(R.string.toast_focus_cancel);
                    setFollowButtonState(false);
                    hasChangedFollowState = true;
                }
            });

        } else {//关注
            mPresenter.doFollow(uid, this, new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showShortToast(R.string.toast_focus_success);
                    setFollowButtonState(true);
                    hasChangedFollowState = true;
                }
            });
        }
    }

    @OnClick(R.id.me_talk)
    void talkWithFriend() {
        Bundle bundle = new Bundle();
        // The uid is sent as a string under the friend key.
        bundle.putString("key_friend_uid", String.valueOf(uid));
        NavigationUtil.toIMessageDetail(this, bundle);
    }

    @Override
    public void finish() {
        // RESULT_OK is set only after a follow change; otherwise the result is left as it was.
        if (hasChangedFollowState) {
            setResult(RESULT_OK);
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // The presenter is unsubscribed first. The static lists are cleared only when closing the
        // owner's page; clear() empties the list object itself, so any other reference to it sees
        // an empty list.
        mPresenter.unSubscribe();
        super.onDestroy();
        if (homePageImageList != null && uid == LoginManager.getUid()) {
            homePageImageList.clear();
            homePageImageList = null;
        }
        if (userTagBeanList != null && uid == LoginManager.getUid()) {
            userTagBeanList.clear();
            userTagBeanList = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are handled. A background edit redraws from the static list, an empty
        // new avatar is ignored, an empty title hides the motto, and an empty user name keeps the
        // old one.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                boolean hasEditUserBackground = data.getBooleanExtra("key_has_edit_user_background", false);
                if (hasEditUserBackground) {//更新背景图
                    showUserBackgroundImages(homePageImageList);
                }
                String avatarUrl = data.getStringExtra("key_avatar_string");//更新头像
                if (!TextUtils.isEmpty(avatarUrl)) {
                    mAvatar.setImageURI(avatarUrl);
                    avatarImgs.clear();
                    avatarImgs.add(avatarUrl);
                }
                if (data.hasExtra("key_title")) {
                    String newMotto = data.getStringExtra("key_title");
                    if (!TextUtils.isEmpty(newMotto)) {
                        mMotto.setVisibility(View.VISIBLE);
                        mMotto.setText(newMotto);
                    } else {
                        mMotto.setVisibility(View.GONE);
                    }
                }
                if (data.hasExtra("key_username")) {
                    String newUserName = data.getStringExtra("key_username");
                    if (!TextUtils.isEmpty(newUserName)) {
                        mNickName.setText(newUserName);
                    }
                }
            }

            // Runs for every OK result on the user's own page and rebuilds the tags from the
            // static userTagBeanList, whether or not the result came from the tag editor.
            if (uid == LoginManager.getUid()) {
                setUserTags();
            }

            // Request codes 6 and 7 trigger a full reload for the current tab.
            if(requestCode == 7 || requestCode == 6){
                mPresenter.getMainPageData(mCurrentIndex);
            }

            // Request code 8 carries the id of the image chosen as the new background.
            if (requestCode == 8 && data != null) {//设置新的背景图
                String id = data.getStringExtra("intent_key_string");
                setDefaultUserBackground(id);
            }
        }
    }

    /**
     * Marks only the image whose id equals the given one as the background and clears the flag on
     * the rest, so showUserBackgroundImages picks it. If no id matches, every flag is 0 and the
     * first image becomes the cover. A null static list shows the default cover.
     */
    private void setDefaultUserBackground(String id) {
        if (homePageImageList != null) {
            for (int i = 0; i < homePageImageList.size(); ++i) {
                MainPageImageBean imageBean = homePageImageList.get(i);
                if (imageBean.getHomepageImgId().equals(id)) {
                    imageBean.setIsBackground(1);
                } else {
                    imageBean.setIsBackground(0);
                }
            }
        }

        showUserBackgroundImages(homePageImageList);
    }
}
