/*
 * Home screen of the sign feature. onCreate creates a SignHomePresenter, starts its data load,
 * links scroll offsets to the title alpha, and fills the user avatar and name from the local Realm
 * store before requesting an ad. Each onResume asks the presenter to check the sign state and
 * reload income, so these values refresh whenever the screen returns to the front. The presenter
 * sends results back through the show* and titleLayoutChange callbacks. Clicks either go to the
 * presenter or open other screens through NavigationUtil. onDestroy disposes the presenter's
 * subscriptions and then closes the Realm helper.
 */
package com.evmetro.znj.locallife.sign;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.lib.utils.ListUtils;
import com.evmetro.lib.viewgroup.StickScrollView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseFinanceActivity;
import com.evmetro.znj.common.CommonAdView;
import com.evmetro.znj.db.RealmHelper;
import com.evmetro.znj.locallife.sign.bean.SignIncomeBean;
import com.evmetro.znj.locallife.sign.bean.WeatherBean;
import com.evmetro.znj.locallife.sign.bean.WeatherUtil;
import com.evmetro.znj.login.entity.DbUserInfo;
import com.evmetro.znj.main.model.AdEnum;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.Tool;
import com.evmetro.znj.util.Util;

import java.util.List;
import java.util.Map;

public class SignHomeActivity extends BaseFinanceActivity<SignHomeContract.Presenter> implements SignHomeContract.View {
  private static final String TAG = SignHomeActivity.class.getSimpleName();
  SignHomePresenter signHomePresenter;
  @BindView(R.id.sign_reward_sign_button) Button signButton;
  @BindView(R.id.user_header_img) SimpleDraweeView userImg;
  @BindView(R.id.id_sign_title_layout) SignTitleLayout signTitleLayout;
  @BindView(R.id.sign_home_scrollview) StickScrollView signhomeScrollview;
  @BindView(R.id.user_balance_tv) TextView userBalance;
  @BindView(R.id.user_name_img) TextView userName;
  @BindView(R.id.sign_weather_temp_tv) TextView weatherTemp;
  @BindView(R.id.sign_weather_des_tv) TextView weatherDes;
  @BindView(R.id.sign_weather_ic) SimpleDraweeView weatherIcon;
  @BindView(R.id.sign_total_reward) TextView totalReward;
  @BindView(R.id.sign_yesterday_reward) TextView yesterdayRewardRate;
  @BindView(R.id.sign_yesterday_reward_balance) TextView yesterdayRewardBalance;
  @BindView(R.id.common_ad_view_layout)
  CommonAdView adView;
  @BindView(R.id.chartview)
  ChartView signChart;
    /**
     * The helper is opened in onCreate and closed in onDestroy, so it is valid only between the
     * two.
     */
    RealmHelper realmHelper;

  @Override protected void setContentView() {
    setContentView(R.layout.activity_signhome);
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // realmHelper must be set before initView(), which reads the stored user from it.
    realmHelper = Util.getRealmHelper();
    signTitleLayout.setAlpha(0f);//签到头部 100%透明
    // The presenter must exist before the scroll listener and onResume use it.
    signHomePresenter = new SignHomePresenter(this,this);
    signHomePresenter.getData();
    signhomeScrollview.setScrollViewListener(new StickScrollView.ScrollViewListener() {
      @Override
      public void onScrollChanged(StickScrollView scrollView, int x, int y, int oldx,
          int oldy) {
        signHomePresenter.reckonSrcollY(y);
      }
    });
    initView();
  }

    private void initView() {
        DbUserInfo userInfo = realmHelper.getUserInfo();
        // Without a stored user, the avatar and name keep whatever the layout shows by default.
        if(userInfo != null){
            String headImg = userInfo.getHeadimg();
            String nickName = userInfo.getNickName();
            userImg.setImageURI(headImg);
            userName.setText(nickName);
        }
        adView.isVisibleMargin(true);
        // The ad is requested with the module and code of AdEnum.QIANDAO_INDEX.
        adView.sendAdRequest(AdEnum.QIANDAO_INDEX.getModule(), AdEnum.QIANDAO_INDEX.getCode(), null);
    }

    @Override protected void onResume() {
    super.onResume();
    // These calls run on every resume, the first one included, so the sign state and income are
    // fetched each time the screen is shown.
    signHomePresenter.hasSign();
    signHomePresenter.getSignIncome();

  }

  @Override protected void onDestroy() {
    signHomePresenter.unSubscribe();
    super.onDestroy();
        // Realm is closed last, after the presenter has been unsubscribed and the base class has
        // been destroyed.
        realmHelper.close();
  }

  @OnClick(R.id.sign_history_iv)
  public void signHistoryClick(){
    signHomePresenter.toSignHistoryActivity();
  }

  @OnClick(R.id.ad_view)
  public void toSignAdActivity(){
    signHomePresenter.toSignAdActivity();
  }

  @OnClick(R.id.user_name_layout)
  public void toBalance(){
    NavigationUtil.toBalanceRecharge(this, null);
  }

  @OnClick(R.id.scrollView)
  public void toSignReward() {
    NavigationUtil.toSignReward(this);
  }


  /**
   * 展示表格柱状图
   */
  @Override
  public void showRewardChart(Map<String, Double> point, List<String> dateList, List<Double> proportions,
                              double rate) {
    if(point != null && !ListUtils.isEmpty(dateList) && ListUtils.isEmpty(proportions)){
    }
    // point must not be null here, because its size is read on the next line.
    signChart.setValue(point,dateList,proportions,rate);
    // The selected index equals the number of points. With 7 entries, for example, the index is 7.
    signChart.setSelectIndex(point.size());
  }

  @Override
  public void titleLayoutChange(float alpha) {
    signTitleLayout.setAlpha(alpha);
  }

  @Override
  public void showWeather(WeatherBean weather) {
    if(weather != null){
      weatherDes.setText(weather.getWeather());
      String weatherCode = weather.getWeatherCode();
      // weatherCode must hold an integer, or Integer.parseInt throws. An empty code, or one with
      // no entry in WeatherUtil.weather, falls back to weather_999.
      if(!TextUtils.isEmpty(weatherCode) && WeatherUtil.weather.get(Integer.parseInt(weatherCode)) != null){
        int weatherRes = WeatherUtil.weather.get(Integer.parseInt(weatherCode));
        weatherIcon.setImageResource(weatherRes);
      }else{
        weatherIcon.setImageResource(R.drawable.weather_999);
      }
      // The temperature shows as "min~max°". For example, 12 and 20 become "12~20°".
      weatherTemp.setText(weather.getMinTmp() + "~" + weather.getMaxTmp() + "°");

    }
  }

  @Override
  public void showSignButton(String text, int color) {
    signButton.setText(text);
    // setBackgroundColor takes a color value, so color must already be a resolved color, not a
    // resource id.
    signButton.setBackgroundColor(color);
  }

  @Override
  public void showSignIncome(SignIncomeBean incomeBean) {
    // Each value is shown only when its string is not empty. Anything that is not numeric makes
    // Double.parseDouble throw.
    if(!TextUtils.isEmpty(incomeBean.getUsermoney())){
      double mybanlace = Double.parseDouble(incomeBean.getUsermoney());
      userBalance.setText(Tool.getString(mybanlace));
    }
    if(!TextUtils.isEmpty(incomeBean.getYesdayrate())){
      // The rate is formatted to 2 decimal places and given a percent sign. For example, "1.234"
      // becomes "1.23%" if Tool.getString rounds or cuts it to 2 places.
      String yesdayrate = Tool.getString(Double.parseDouble(incomeBean.getYesdayrate()),2);
      yesterdayRewardRate.setText(yesdayrate + "%");
    }

    if(!TextUtils.isEmpty(incomeBean.getYesincome())){
      String yesdayIncome = Tool.getString(Double.parseDouble(incomeBean.getYesincome()));
      yesterdayRewardBalance.setText(yesdayIncome);
    }
    if(!TextUtils.isEmpty(incomeBean.getTotalincome())){
      double totalreward = Double.parseDouble(incomeBean.getTotalincome());
      totalReward.setText(Tool.getString(totalreward));
    }
  }
}
