/*
 * Shows the local-life tab as a pull-to-refresh RecyclerView and acts as the view side of
 * LocalLifeContract. onCreate builds the adapter and a LocalLifePresenter, onActivityCreated asks
 * the presenter for data, and the presenter's results arrive in showContent,
 * showNextPageHotRecommend, showWhenError and the badge setters. The scroll listener keeps
 * offsetY, a running vertical scroll total. That total drives the toolbar's two looks, the cart
 * slide-out and the guide dialog. Reselecting the tab scrolls to the top and then refreshes, and
 * doubleTabToRefresh carries that request across the scroll until offsetY returns to 0.
 */
package com.evmetro.znj.main.ui.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evmetro.lib.utils.BarUtils;
import com.evmetro.lib.utils.DensityUtils;
import com.evmetro.lib.utils.DrawableUtils;
import com.evmetro.lib.utils.ListUtils;
import com.evmetro.lib.utils.ViewUtils;
import com.evmetro.lib.utils.recyclerview.ItemClickSupport;
import com.evmetro.lib.widget.bottombar.BottomBar;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshBase;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseFragment;
import com.evmetro.znj.common.SharedPreferenceManager;
import com.evmetro.znj.locallife.productdetail.entity.ProductInfo;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.main.model.LocalLifeModel;
import com.evmetro.znj.main.model.PopupAdBean;
import com.evmetro.znj.main.presenter.LocalLifePresenter;
import com.evmetro.znj.main.presenter.contract.LocalLifeContract;
import com.evmetro.znj.main.ui.BaseTabActivity;
import com.evmetro.znj.main.ui.adapter.LocalLifeAdapter;
import com.evmetro.znj.main.widget.BadgeView;
import com.evmetro.znj.util.BadgeViewUtil;
import com.evmetro.znj.util.DialogUtil;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.ToastUtil;

import java.util.List;

/**
 * Also its own item-click listener, so row taps arrive in onItemClicked.
 */
public class LocalLifeFragment extends BaseFragment<LocalLifeContract.Presenter>
        implements LocalLifeContract.View, ItemClickSupport.OnItemClickListener {

    @BindView(R.id.ptr_local_life)
    PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    @BindView(R.id.local_life_title)
    View mTitle;
    @BindView(R.id.search_msg)
    ImageView mSearchMsg;
    @BindView(R.id.search_msg_tips)
    BadgeView msgTips;
    @BindView(R.id.search_msg_tips_num)
    BadgeView msgTipsNum;
    @BindView(R.id.sign_off_iv)
    ImageView qianDaoImage;
    @BindView(R.id.title_bottom_line)
    View mTitleBottomLine;
    @BindView(R.id.local_life_cart) ImageView cart;
    @BindView(R.id.local_life_cart_num) BadgeView cartNum;
    @BindView(R.id.local_life_cart_container) FrameLayout cartBox;
    @BindView(R.id.search_input_box)
    View mSearchInputBox;
    @BindView(R.id.toolbar)
    View mToolbar;

    /**
     * When offsetY is at or below this many pixels, setBackColor uses the start colors, and above
     * it the end colors; there is no blend between the two looks.
     */
    private final int SCROLL_SLOP = 300;
    /**
     * Checked on every return to the idle scroll state, so the guide dialog can be posted again on
     * each stop at or past this offset.
     */
    private final int GUIDE_OFFSET = 800;

    /**
     * Sum of every dy seen by onScrolled and changed nowhere else, so a value of 0 is what marks
     * the top of the list.
     */
    private int offsetY = 0;
    /**
     * Color.WHITE is 0xFFFFFFFF, opaque white. The start colors below are white too, and
     * Color.TRANSPARENT is fully transparent.
     */
    private int mSearchBoxBgEndColor = Color.WHITE;
    private int mMsgTintStartColor = Color.WHITE;
    private int mMsgTintEndColor = Color.argb(255, 45, 45, 45);
    private int mBottomLineTintStartColor = Color.TRANSPARENT;
    private int mBottomLineTintEndColor = Color.argb(225, 225, 225, 225);
    private int mSearchInputTintStartColor = Color.WHITE;
    private int mSearchInputTintEndColor = Color.argb(225, 245, 245, 245);
    private LocalLifeAdapter mAdapter;
    private LocalLifeContract.Presenter mPresenter;
    private RecyclerView mRecyclerView;
    /**
     * Set when a tab reselect arrives while the list is away from the top. It is consumed when
     * offsetY reaches 0 and cleared in showContent or showWhenError.
     */
    private boolean doubleTabToRefresh = false;
    /**
     * Stamped in showContent when a reselect-triggered refresh delivers data, and compared in
     * scrollToTopAndRefresh against a 400 ms window.
     */
    private long dataGotTime;
    /**
     * True from the end of the start animation to the end of restore, while the cart box sits
     * shifted right.
     */
    private boolean hide = false;
    /**
     * True whenever the RecyclerView's scroll state is not idle; it keeps the start listener from
     * restoring the cart mid-scroll.
     */
    private boolean scrolling = false;
    private int cartAnimOffset;
    /**
     * start slides the cart box right by cartAnimOffset, and restore slides it back to 0.
     */
    private ObjectAnimator start;
    private ObjectAnimator restore;
    public static LocalLifeFragment newInstance() {
        return new LocalLifeFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_local_life;
    }

    @Override
    public void setPresenter(LocalLifeContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAdapter = new LocalLifeAdapter(getContext());
        mPresenter = new LocalLifePresenter(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initToolBar();
        initCart();
    }

    private void initGuideView() {
        // Posted so it runs after the current layout pass; the getActivity check skips it if the
        // fragment has been detached by then.
        mToolbar.post(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null) {
                    DialogUtil.showLocalLifeGuide(getContext(), ((BaseTabActivity) getActivity()).getBottomBar());
                }
            }
        });
    }

    private void initToolBar() {
        // Posted so the toolbar's layout params exist. On KitKat and above it adds the status bar
        // height to whatever height the layout gave the toolbar.
        mTitle.post(new Runnable() {
            @Override
            public void run() {
                if (mToolbar != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mToolbar.getLayoutParams();
                    params.height += BarUtils.getStatusBarHeight(mToolbar.getContext());
                    mToolbar.setLayoutParams(params);
                }
            }
        });
    }

    private void initCart() {
        // 75 dp in pixels; for example, it is 225 px at a density of 3.
        cartAnimOffset = DensityUtils.dpToPixel(getActivity(), 75);
        start = ObjectAnimator.ofFloat(cartBox, "translationX", 0, cartAnimOffset);
        restore = ObjectAnimator.ofFloat(cartBox, "translationX", cartAnimOffset, 0);
        // When the slide-out ends, the box is marked hidden. It slides back here only if scrolling
        // has already stopped; otherwise the idle branch of onScrollStateChanged starts restore.
        start.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                hide = true;
                if (!scrolling && !restore.isRunning()) {
                    restore.start();
                }
            }
        });
        // The delay applies on every start of restore, whether it comes from the listener above or
        // from the idle scroll state.
        restore.setStartDelay(500);
        restore.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                hide = false;
            }
        });
    }

    /**
     * Returns 44 dp, plus the status bar height on KitKat and above. At density 3 with a 72 px
     * status bar that is 132 + 72 = 204 px.
     */
    @Override
    protected int getActionBarSize() {
        int offset = DensityUtils.dpToPixel(getContext(), 44);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            offset += BarUtils.getStatusBarHeight(mToolbar.getContext());
        }
        return offset;
    }

    /**
     * When checkLoginState is false the tap does nothing.
     */
    @OnClick(R.id.local_life_cart_container) void toShoppingCart(){
        if (LoginManager.checkLoginState()) {
            NavigationUtil.toShoppingCart(getActivity());
        }
    }

    private void initView() {
        // Pull-down asks the presenter for the data again, and pull-up asks it for the next page.
        mPullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                mPresenter.getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                mPresenter.getNextPageData();
            }
        });
        // The toolbar is hidden while the user pulls the header down and comes back when the list
        // returns to its rest position.
        mPullToRefreshRecyclerView.setOnUserInteractListener(new PullToRefreshRecyclerView.OnUserInteractListener() {
            @Override
            public void startPullDown() {
                mToolbar.setVisibility(View.GONE);
            }

            @Override
            public void toResetPosition() {
                mToolbar.setVisibility(View.VISIBLE);
            }
        });
        mRecyclerView = mPullToRefreshRecyclerView.getRefreshableView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        // The bottom line starts transparent, so it cannot be seen until a scroll passes
        // SCROLL_SLOP.
        mTitleBottomLine.setBackgroundColor(mBottomLineTintStartColor);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The total stays right only while every scroll goes through this listener. For
                // example, scrolling down 500 and then up 200 leaves 300, which is still the start
                // look because 300 <= SCROLL_SLOP.
                offsetY += dy;
                setBackColor();
                // Completes a pending reselect: once smoothScrollToPosition(0) brings offsetY back
                // to 0, the refresh runs.
                if (doubleTabToRefresh && offsetY == 0) {
                    doRefreshOnDoubleTap();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // On stop, a hidden cart is restored, after restore's 500 ms delay.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scrolling = false;
                    if(hide) {
                        restore.start();
                    }
                    if (offsetY >= GUIDE_OFFSET) {
                        initGuideView();
                    }
                } else {
                    // While dragging or settling, the cart slides out unless it is already hidden
                    // or already sliding.
                    scrolling = true;
                    if(!hide && !start.isRunning()) {
                        start.start();
                    }
                }
            }
        });

        ItemClickSupport.addTo(mRecyclerView)
                .setOnItemClickListener(this);

        // White, with 15 dp round corners, before any scroll has happened.
        setSearchBoxBackground(Color.WHITE);

        // An empty listener makes the title clickable, so it takes the taps that land on it.
        mTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The cast throws ClassCastException if the host is not a BaseTabActivity. A null activity
        // or bottom bar just leaves reselect handling off.
        BaseTabActivity parentActivity = (BaseTabActivity) getActivity();
        if (parentActivity != null) {
            BottomBar bottomBar = parentActivity.getBottomBar();
            if (bottomBar != null) {
                bottomBar.setOnTabReselectListener(new BottomBar.OnTabReselectListener() {
                    @Override
                    public void onTabReSelected(int position) {
                        // Only a reselect at position 2 scrolls to the top and refreshes; other
                        // positions are ignored.
                        if (position == 2) {
                            scrollToTopAndRefresh();
                        }
                    }
                });
            }
        }
    }

    void setSearchBoxBackground(int colorInt) {
        Drawable searchBoxBg = DrawableUtils.makeRoundDrawable(colorInt, DensityUtils.dpToPixel(getContext(), 15), AwesomeTextView.ViewGroupPosition.SOLO);
        ViewUtils.setBackgroundDrawable(mSearchInputBox, searchBoxBg);
    }

    /**
     * Runs on every onScrolled callback and reapplies all four styles each time, even when offsetY
     * stays on the same side of SCROLL_SLOP.
     */
    private void setBackColor() {
        if (offsetY <= SCROLL_SLOP) {
            mToolbar.setBackgroundResource(R.drawable.bg_search_box);
            ViewUtils.setColorFilter(mSearchMsg, mMsgTintStartColor);
            mTitleBottomLine.setBackgroundColor(mBottomLineTintStartColor);
            setSearchBoxBackground(mSearchInputTintStartColor);
            showStatusBarHolder(false);
        } else {
            mToolbar.setBackgroundColor(mSearchBoxBgEndColor);
            ViewUtils.setColorFilter(mSearchMsg, mMsgTintEndColor);
            mTitleBottomLine.setBackgroundColor(mBottomLineTintEndColor);
            setSearchBoxBackground(mSearchInputTintEndColor);
            showStatusBarHolder(true);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Initial load: page data from the presenter, then the login-dependent badges.
        mPresenter.getData();
        getUserQianDaoAndHasMessage();
    }

    @OnClick(R.id.sign_off_iv)
    public void signClick(){
        NavigationUtil.toSign(getContext());
    }

    @OnClick(R.id.search_msg)
    public void messageClick(){
        // A logged-out tap goes to login instead of the message screen.
        if(!LoginManager.checkLoginState()){
            NavigationUtil.toLogin(getActivity(), 1);
        }else{
            NavigationUtil.toMessageMain(getActivity());
        }
    }

    @OnClick(R.id.search_input_box)
    public void searchClick(){
        NavigationUtil.toSearchHome(getContext(), null);
    }

    @Override
    public void showContent(LocalLifeModel localLifeModel) {
        // A reselect-triggered refresh ends here: the flag is cleared and the time stamped, so a
        // reselect within the next 400 ms is still accepted.
        if (doubleTabToRefresh) {
            doubleTabToRefresh = false;
            dataGotTime = System.currentTimeMillis();
        }
        // Only network results end the refresh and turn pull-up back on. Other models still fill
        // the adapter but leave the refresh state as it is.
        if (localLifeModel.isFromNetwork()) {
            super.showContentOrEmptyView();
            // Enable Both Pull-To-Refresh on top and bottom of RecyclerView
            mPullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
            // Used here to stop the refresh spinner and show the title, not to signal an error.
            showWhenError();
        }
        mAdapter.setLocalLifeModel(localLifeModel);
        showPopupAdOrNot(localLifeModel.getPopupAd());
    }

    private void showPopupAdOrNot(List<PopupAdBean> popupAd) {
        if (!ListUtils.isEmpty(popupAd)) {
            // 这个数据对象的hashCode是否和本地保存的一致，不一致才显示，说明是最新的
            int lastAdItemHashCode = SharedPreferenceManager.instance().getLastAdItemHashCode();
            // List.hashCode combines the elements' hash codes in order, so changing any item's
            // hashCode or the item order gives a new value.
            int newAdItemHashCode = popupAd.hashCode();
            if (lastAdItemHashCode != newAdItemHashCode) {
                DialogUtil.showLocalLifePopupAdDialog(getContext(), popupAd);
                // Saved after showing, so the same list does not show the dialog again on later
                // loads.
                SharedPreferenceManager.instance().setLastAdItemHashCode(newAdItemHashCode);
            }
        }
    }


    @Override
    public void showNextPageHotRecommend(List<ProductInfo> infos) {
        // A null or empty page shows the no-more-data toast, and nothing is added.
        if (infos != null && infos.size() > 0) {
            if (mAdapter != null) {
                mAdapter.addHotRecommendData(infos);
            }
        } else {
            ToastUtil.showShortToast(R.string.toast_no_more_data);
        }
    }

    @Override
    public void showWhenError() {
        // Clears any pending reselect, so a later scroll back to the top does not start a refresh.
        doubleTabToRefresh = false;
        mPullToRefreshRecyclerView.onRefreshComplete();
        mTitle.setVisibility(View.VISIBLE);
    }

    @Override
    public void showHasMessageOrNot(int hasNotRead, int messageNum) {
        BadgeViewUtil.setBadgeNumber(msgTips,msgTipsNum,hasNotRead,messageNum);
    }

    @Override
    public void showHasQianDaoOrNot(boolean hasQianDao) {
        qianDaoImage.setImageResource(hasQianDao ? R.drawable.ic_sign_on : R.drawable.ic_sign_off);
    }

    @Override
    public void showShoppingCartNum(int productNumInCart) {
        // Any call shows the cart box, even with zero items. The badge appears only for counts
        // above 0: 0 hides it, and 3 shows 3.
        cartBox.setVisibility(View.VISIBLE);
        if(productNumInCart>0) {
            cartNum.setVisibility(View.VISIBLE);
            cartNum.setNumber(productNumInCart);
        }else {
            cartNum.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The ad auto-scroll gets true when the fragment is hidden, as onStop passes, and false
        // when it is shown, as onResume passes.
        mPresenter.autoScrollForAd(mRecyclerView, hidden);
        if (!hidden)
            getUserQianDaoAndHasMessage();
    }

    @Override
    public void onStop() {
        super.onStop();
        mPresenter.autoScrollForAd(mRecyclerView, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // isVisible is false for a hidden fragment, so a resumed tab that is hidden leaves
        // auto-scroll and badges alone until onHiddenChanged.
        if(isVisible()) {
            mPresenter.autoScrollForAd(mRecyclerView, false);
            getUserQianDaoAndHasMessage();
        }
    }

    /**
     * When logged out, it resets both message badges and the sign icon and hides the cart box,
     * which only showShoppingCartNum makes visible again.
     */
    private void getUserQianDaoAndHasMessage(){
        if(LoginManager.checkLoginState()){
            mPresenter.getQianDaoAndHasMessage();
        }else{
            msgTips.setVisibility(View.GONE);
            msgTipsNum.setVisibility(View.GONE);
            qianDaoImage.setImageResource(R.drawable.ic_sign_off);
            cartBox.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the click support added in initView, before the RecyclerView reference outlives
        // its view.
        ItemClickSupport.removeFrom(mRecyclerView);
    }

    @Override
    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
        // Rows below position 10 ignore taps. From 10 on, the adapter turns the position into a
        // goods id, which is passed under "intent_key_goods_id".
        if (position >= 10) {
            Bundle args = new Bundle();
            args.putInt("intent_key_goods_id", mAdapter.getHotRecommendGoodId(position));
            NavigationUtil.toProductDetail(getContext(), args);
        }
    }

    @Override
    public void onDestroy() {
        // Unsubscribes the presenter before the fragment's own teardown.
        mPresenter.unSubscribe();
        super.onDestroy();
    }

    public void scrollToTopAndRefresh() {
        // Null before the views are bound or after they are unbound; a reselect then does nothing.
        if (mPullToRefreshRecyclerView == null) return;
        // 刷新成功或网络不好，中间没有时间，就不再刷新
        if (!mPullToRefreshRecyclerView.isHeadViewVisible()
                || ((System.currentTimeMillis() - dataGotTime) <= 400)) {
            // When the list is already at the top, the refresh starts at once. Otherwise it is
            // flagged and the list scrolls up, and onScrolled fires it when offsetY reaches 0.
            if (offsetY == 0) {
                doRefreshOnDoubleTap();
            } else {
                doubleTabToRefresh = true;
                mRecyclerView.smoothScrollToPosition(0);
            }
        }
    }

    /**
     * PULL_FROM_START limits this refresh to the top edge. showContent restores BOTH once network
     * data arrives.
     */
    private void doRefreshOnDoubleTap() {
        mToolbar.setVisibility(View.GONE);
        mPullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullToRefreshRecyclerView.setRefreshing(true);
    }

    /**
     * No-op AnimatorListener, so the cart listeners override only onAnimationEnd.
     */
    private static class SimpleAnimatorListener implements Animator.AnimatorListener {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    }
}
