/*
 * Shows a history screen: a TabLayout paired with a ViewPager, one page per month item, under a
 * scroll view whose title bar fades in as the user scrolls. onCreate sizes the pager, builds a
 * SignHistoryPresenter and asks it for the month list. The presenter answers through showMouth,
 * showSignTotalDays and titleLayoutChange. Scroll offsets go to the presenter, which turns them
 * into a title alpha and sends it back through titleLayoutChange. onDestroy tells the presenter to
 * drop its subscriptions.
 */
package com.evmetro.znj.locallife.sign;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.evmetro.lib.utils.DensityUtils;
import com.evmetro.lib.utils.ListUtils;
import com.evmetro.lib.viewgroup.StickScrollView;
import com.evmetro.lib.widget.cycleviewpager.TabLayout;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseFinanceActivity;
import com.evmetro.znj.locallife.sign.bean.SignMouthBean;
import com.evmetro.znj.locallife.sign.signview.SignEntity;

import java.util.List;

public class SignHistoryActivity extends BaseFinanceActivity<SignHistoryContract.Presenter> implements
    SignHistoryContract.View {
  @BindView(R.id.id_sign_title_layout) SignTitleLayout signTitleLayout;
  @BindView(R.id.sign_home_scrollview) StickScrollView signhomeScrollview;
  @BindView(R.id.sign_history_tablayout) TabLayout mTabLayout;
  @BindView(R.id.sign_history_pager) ViewPager mPager;
  @BindView(R.id.sign_total_days_tv) TextView totalDaysTv;


  SignHistoryPageAdapter signHistoryPageAdapter;
  SignHistoryPresenter signHistoryPresenter;
  @Override protected void setContentView() {
    setContentView(R.layout.activity_sign_history);
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The status bar height stays 0 when the platform dimen "status_bar_height" cannot be found,
    // since getIdentifier returns 0 in that case.
    int statusBarHeight = 0;
    int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
    if (resourceId > 0) {
      statusBarHeight = getResources().getDimensionPixelSize(resourceId);
    }
    int height = DensityUtils.getDimensionPixelSize(mContext, R.dimen.dp_245);
    // The pager gets the screen height minus the fixed header (R.dimen.dp_245) and the status bar.
    // For example, 1920 px of screen, 735 px of header and 72 px of status bar give a 1113 px
    // pager.
    int viewPagerH = DensityUtils.getScreenHeightPixel(mContext) - height - statusBarHeight;

    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,viewPagerH);
    mPager.setLayoutParams(lp);
    // The presenter constructor calls back setPresenter and gets the service, so both must be
    // ready before getData() starts the request.
    signHistoryPresenter = new SignHistoryPresenter(this,this);
    signHistoryPresenter.getData();
    // The title starts fully transparent. Scrolling then raises its alpha through the presenter.
    signTitleLayout.setAlpha(0f);//签到头部 100%透明
    signTitleLayout.setTitleStr(getString(R.string.sign_history_title_str));
    signhomeScrollview.setScrollViewListener(new StickScrollView.ScrollViewListener() {
      @Override
      public void onScrollChanged(StickScrollView scrollView, int x, int y, int oldx,
                                  int oldy) {
        signHistoryPresenter.reckonSrcollY(y);
      }
    });
  }

  @Override protected void onDestroy() {
    // The presenter's subscriptions are disposed before the activity is torn down, so no callback
    // reaches a destroyed view.
    signHistoryPresenter.unSubscribe();
    super.onDestroy();
  }

  @Override
  public void showCalendarUI(List<SignEntity> signEntityList) {

  }

  @Override
  public void titleLayoutChange(float alpha) {
    signTitleLayout.setAlpha(alpha);
  }

  @Override
  public void showSignTotalDays(String totalDays) {
    totalDaysTv.setText(totalDays);
  }

  @Override
  public void showMouth(List<SignMouthBean> mouthBeanList) {
    // An empty list leaves the pager without an adapter. A new adapter is built on each non-empty
    // call.
    if(!ListUtils.isEmpty(mouthBeanList)){
      signHistoryPageAdapter = new SignHistoryPageAdapter(getSupportFragmentManager(),mouthBeanList);
      mPager.setAdapter(signHistoryPageAdapter);
      // The last month in the list is the page shown first.
      mPager.setCurrentItem(mouthBeanList.size() - 1);// 设置当前显示标签
      // The tabs are linked only after the adapter is set, so they take their titles from
      // getPageTitle.
      mTabLayout.setupWithViewPager(mPager);
      // Up to 6 pages on each side of the current one stay alive while the user swipes.
      mPager.setOffscreenPageLimit(6);
    }
  }

  @Override
  public void setPresenter(SignHistoryContract.Presenter presenter) {

  }
}
