/*
 * The launch screen, which either sends a first-time user to the guide or shows an optional ad
 * with a countdown before opening the main screen. onCreate builds a SplashPresenter, which
 * registers itself with this view and decides between the guide and fetching ad data. onCreate
 * then starts LoadIntentService. The presenter calls back into showAdImage, bindAdListener,
 * countdown and the two navigation methods. Tapping the countdown skips straight to main, and
 * tapping the image opens the ad only if one was bound. Leaving by any route cancels the
 * presenter's timer, and onDestroy also drops its subscriptions.
 */
package com.evmetro.znj.splash;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.znj.R;
import com.evmetro.znj.advert.model.AdInfo;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.splash.service.LoadIntentService;
import com.evmetro.znj.util.NavigationUtil;

public class SplashActivity extends BaseActivity<SplashContract.Presenter> implements SplashContract.View {
    private static final String TAG = SplashActivity.class.getSimpleName();

    @BindView(R.id.splash_count_down_textview)
    TextView mCountDownView;
    @BindView(R.id.splash_image)
    SimpleDraweeView mAdImage;

    private SplashPresenter mSplashPresenter;

    private AdInfo adInfo;

    /**
     * The intent is created once per instance, and the service is started on every onCreate.
     */
    Intent mServiceIntent;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_splash);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSplashPresenter = new SplashPresenter(this);
        mSplashPresenter.detectFirstInstall();

        if (mServiceIntent == null) {
            mServiceIntent = new Intent(this, LoadIntentService.class);
        }

        startService(mServiceIntent);
    }

    @Override
    protected void onDestroy() {
        mSplashPresenter.cancelCountDown();
        mSplashPresenter.unSubscribe();
        super.onDestroy();
    }

    @Override
    public void setPresenter(SplashContract.Presenter presenter) {

    }

    @Override
    public void showAdImage(String url) {
        mAdImage.setImageURI(url);
    }

    @Override
    public void countdown(long second) {
        if (mCountDownView.getVisibility() != View.VISIBLE) {
            mCountDownView.setVisibility(View.VISIBLE);
        }

        // Flooring can make the timer report 0 on its last tick (for example, 999 ms / 1000 = 0),
        // so the display is held at 1.
        second = Math.max(1, second);

        SpannableString countDownText = new SpannableString(getString(R.string.splash_count_down_timer, second));
        // Only the first character of the formatted string is bolded.
        countDownText.setSpan(new StyleSpan(Typeface.BOLD), 0, 1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mCountDownView.setText(countDownText);
    }

    @OnClick(R.id.splash_image)
    void adClickListener() {
        // Taps do nothing until bindAdListener has accepted an ad. The main screen is launched
        // first, and the ad target opens on top of it.
        if (adInfo != null) {
            mSplashPresenter.cancelCountDown();
            launchMainOrPatternActivity();
            NavigationUtil.toCommonAd((Activity) mContext, adInfo);
        }
    }

    @Override
    public void bindAdListener(AdInfo adInfo) {
        if (adInfo != null) {
            // An ad whose link type is "1" is kept only if it has a non-zero module id. Every
            // other link type is always kept.
            if (!"1".equals(adInfo.getLinkType()) || adInfo.getLinkModid() != 0) {
                this.adInfo = adInfo;
            }
        }
    }


    @Override
    public void toApplicationGuid() {
        startActivity(new Intent(this, GuideActivity.class));
        mSplashPresenter.cancelCountDown();
        finish();
    }

    @Override
    public void launchMainOrPatternActivity() {
        // Extras from the launching intent are forwarded so the main screen receives whatever
        // started the app.
        NavigationUtil.toMain(this, getIntent().getExtras());
        mSplashPresenter.cancelCountDown();
        finish();
    }

    @OnClick(R.id.splash_count_down_textview)
    public void onCountDownClick() {
        launchMainOrPatternActivity();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
