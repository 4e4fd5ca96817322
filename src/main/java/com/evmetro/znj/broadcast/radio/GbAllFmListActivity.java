/*
 * Shows the full list of broadcast stations as swipeable tabs, one pager page per station,
 * starting on the station whose id came in the launching intent. On create it asks
 * GbAllFmPresenter for data, and the presenter answers through showContent, which builds the pager
 * and tab strip, or through showErrorPage, whose retry button asks again. A pull-down arrow opens
 * a popup grid of station labels built from the adapter's list. Tapping a label or the dimmed
 * background closes the popup, and a label tap also moves the pager. The presenter is unsubscribed
 * in onDestroy.
 */
package com.evmetro.znj.broadcast.radio;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jiguang.analytics.android.api.CountEvent;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.evmetro.lib.widget.flexbox.FlexboxLayout;
import com.evmetro.znj.R;
import com.evmetro.znj.ZNJApplication;
import com.evmetro.znj.broadcast.radio.adapter.GbAllFmPagerAdapter;
import com.evmetro.znj.broadcast.radio.model.GbAllFmInfos;
import com.evmetro.znj.broadcast.radio.presenter.GbAllFmContract;
import com.evmetro.znj.broadcast.radio.presenter.GbAllFmPresenter;
import com.evmetro.znj.broadcast.radio.widget.PagerSlidingTabStrip;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.common.error.ErrorData;
import com.evmetro.znj.common.error.ErrorView;
import com.evmetro.znj.radio.FmNavTopBar;
import com.evmetro.znj.util.Util;

import java.util.List;

public class GbAllFmListActivity extends BaseActivity<GbAllFmContract.Presenter> implements GbAllFmContract.View, FmNavTopBar.NavOnClickListener {


    @BindView(R.id.all_fm_tabs)
    PagerSlidingTabStrip mSlidingTabStrip;
    @BindView(R.id.all_fm_pager)
    ViewPager mPager;
    @BindView(R.id.iv_pull_down)
    ImageView mIvPullDown;
    @BindView(R.id.iv_pull_up)
    ImageView mIvPullUp;
    @BindView(R.id.ll_show_pull_down)
    LinearLayout mLlShowPullDown;
    @BindView(R.id.ll_show_pull_up)
    LinearLayout mLlShowPullUp;
    @BindView(R.id.bg_view)
    View mBgView;
    @BindView(R.id.fm_nav_top_bar)
    FmNavTopBar mFmNavTopBar;
    @BindView(R.id.layout_normal)
    LinearLayout mLayoutNormal;
    @BindView(R.id.error_view)
    ErrorView mErrorView;
    /**
     * Replaced by a fresh window each time showUp runs; closeUp and showDownCenterWindow act on
     * whichever window was built last.
     */
    private GbListPopWindow mPopupWindow;
    private GbAllFmPresenter mGbAllFmPresenter;
    /**
     * showUp reads the station list back through mPager.getAdapter() rather than through this
     * field.
     */
    private GbAllFmPagerAdapter mPagerAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate( savedInstanceState);
        // getData's results come back through this view's showContent or showErrorPage.
        mGbAllFmPresenter = new GbAllFmPresenter(this);
        mGbAllFmPresenter.getData();
        initToolbar();
        // The retry handler shows the loading state and repeats the same request, so a failed load
        // can be retried any number of times; mLayoutNormal is handed to the error view together
        // with the listener.
        mErrorView.setData(ErrorData.builder().setErrorRetryListener(null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                mGbAllFmPresenter.getData();
            }
        }), mLayoutNormal);

    }

    private void initListener() {
        // Only onPageSelected does work: each page change, whether by swipe, tab or popup label,
        // logs a JAnalytics count event named BroadCastSelect.
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                JAnalyticsInterface.onEvent(ZNJApplication.getInstance().getContext(), new CountEvent("BroadCastSelect"));

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    private void initToolbar(){
        mFmNavTopBar.setLeftImage(R.drawable.ic_back_normal);
        mFmNavTopBar.setNavOnClickListener(this);
        mFmNavTopBar.setBarSharedDisplay(false);
        mFmNavTopBar.setTitle(Util.getString(R.string.fm_vodio_title));
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_gb_all_fm_list);
    }

    @Override
    public void setPresenter(GbAllFmContract.Presenter presenter) {

    }

    /**
     * Called by the presenter with the loaded stations; the normal view is restored first, then
     * the pager and tab strip are rebuilt from the list.
     */
    @Override
    public void showContent(List<GbAllFmInfos> gbFMInfos) {
        mErrorView.showNormalView();
        setPagerAdapter(gbFMInfos);
        initListener();

    }

    @Override
    public void showErrorPage() {
        mErrorView.showNetErrorView();
    }

    /**
     * Builds a new adapter on every call, links the tab strip to the pager, then selects the page
     * whose fmId matches the intent_key_index extra. For example, extra 7 with fmIds 3, 7, 9
     * selects index 1; with no match the first page, index 0, is kept.
     */
    public void setPagerAdapter(List<GbAllFmInfos> list){
        mPagerAdapter = new GbAllFmPagerAdapter(getSupportFragmentManager(),list);
        mPager.setAdapter(mPagerAdapter);
        mSlidingTabStrip.setViewPager(mPager);
        int postionIndex = 0;
        int fmId = getIntent().getExtras().getInt("intent_key_index");
        for (int i = 0; i < list.size(); i++) {
            if(fmId == list.get(i).getFmId()){
                postionIndex = i;
                break;
            }
        }
        setCurrentPager(postionIndex);

    }

    private void setCurrentPager(int index){
        mPager.setCurrentItem(index);
    }

    @Override
    protected void onDestroy() {
        mGbAllFmPresenter.unSubscribe();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mFmNavTopBar.initStartAndStopOpern();
    }

    /**
     * Both arrows share one handler, and the view id picks whether the station popup is opened or
     * closed.
     */
    @OnClick({R.id.iv_pull_down, R.id.iv_pull_up})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_pull_down:
                openDown();
                break;
            case R.id.iv_pull_up:
                closeUp();
                break;
        }
    }

    /**
     * Swaps the visible header row to the one holding the up arrow, builds and shows the popup,
     * then spins the up arrow from 0 through 90 to 180 degrees over 500 ms.
     */
    private void openDown(){
        mLlShowPullUp.setVisibility(View.VISIBLE);
        mLlShowPullDown.setVisibility(View.INVISIBLE);
        showUp();
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mIvPullUp,"rotation",0f,90f,180f);
        objectAnimator.setDuration(500);
        objectAnimator.start();
    }

    /**
     * Reverses openDown: restores the pull-down row and, only if the popup is showing, dismisses
     * it and spins the down arrow back from 180 to 0 degrees over 500 ms. Both the background tap
     * and a label tap call it.
     */
    private void closeUp(){
        mLlShowPullUp.setVisibility(View.INVISIBLE);
        mLlShowPullDown.setVisibility(View.VISIBLE);
        if (mPopupWindow.isShowing()){
            mPopupWindow.dismiss();
            ObjectAnimator animator = ObjectAnimator.ofFloat(mIvPullDown,"rotation",180f,90f,0f);
            animator.setDuration(500);
            animator.start();
        }
    }

    /**
     * Inflates a new full-screen popup on each call, with a background at 0.4 alpha that closes it
     * when tapped. Labels come from the adapter's list, so nothing is shown until showContent has
     * set an adapter.
     */
    private void  showUp(){
        View contentview = View.inflate(this, R.layout.popuplayout_classification, null);
        FlexboxLayout flexboxLayout = (FlexboxLayout) contentview.findViewById(R.id.flex_box);
        View bgView = contentview.findViewById(R.id.bg_view);
        mPopupWindow = new GbListPopWindow();
        mPopupWindow.setContentView(contentview);
        mPopupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        bgView.setAlpha(0.4f);
        bgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeUp();
            }
        });
        GbAllFmPagerAdapter adapter = (GbAllFmPagerAdapter) mPager.getAdapter();
        if(adapter != null){
            //adapter 根具viewpager获取到，没有重新赋值，故直接取出list
            List<GbAllFmInfos> datas = adapter.getDatas();
            int size = datas.size();
            // Clears any children the inflated layout carries, so that only the station labels
            // remain.
            flexboxLayout.removeAllViews();
            int currentItem = mPager.getCurrentItem();
            for (int i = 0; i < size; i++) {
                TextView tvLabel = (TextView) View.inflate(this, R.layout.gmall_list_item,null);
                tvLabel.setText(datas.get(i).getName());
                FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Margins are 20 px left and right and 30 px below, with no top margin, which
                // spaces the labels as they wrap.
                layoutParams.setMargins(20, 0, 20, 30);
                tvLabel.setLayoutParams(layoutParams);
                flexboxLayout.addView(tvLabel);
                setOnClick(tvLabel,i);
                // Marks the label for the page on screen as selected; for example, the third label
                // when currentItem is 2.
                tvLabel.setSelected(currentItem == i);
            }
            // Anchored to mBgView from the activity layout, not to the popup's own bg_view.
            showDownCenterWindow(mBgView);
        }

    }

    /**
     * A window that is already showing is dismissed first, so it is not shown twice. Below Android
     * 7.0 (API 24) the window drops down under the anchor with showAsDropDown; from API 24 on,
     * GbListPopWindow.showPopWindow places it instead.
     */
    public void showDownCenterWindow(View view) {
        if(mPopupWindow != null){
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                mPopupWindow.showAsDropDown(view);
            } else {
                mPopupWindow.showPopWindow(view);
            }
        }

    }

    /**
     * i is captured for each label, so a tap closes the popup and then moves the pager to that
     * label's index.
     */
    private void setOnClick(TextView tvLabel, final int i){
        tvLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeUp();
                setCurrentPager(i);
            }
        });
    }
    @Override
    public void leftOnClickListener() {
        finish();
    }

    public void setLeftAndRightAnimation(View view){
    }

    public FmNavTopBar getFmNavTopBar() {
        return mFmNavTopBar;
    }

    public void setFmNavTopBar(FmNavTopBar fmNavTopBar) {
        mFmNavTopBar = fmNavTopBar;
    }

    /**
     * Stores fmId under intent_key_index, which setPagerAdapter reads to choose the starting page.
     */
    public static void actionStart(Context context,int fmId){
        Intent starter = new Intent(context,GbAllFmListActivity.class);
        starter.putExtra("intent_key_index",fmId);
        context.startActivity(starter);
    }
}
