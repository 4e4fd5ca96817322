/*
 * Drives the splash screen. It routes first installs to the guide, and otherwise fetches splash
 * ads and runs the countdown that ends in the main screen. detectFirstInstall is the entry point
 * and calls getData only for returning users. getData subscribes to the ad source, and the
 * subscription is tracked through addSubscribe. The first ad returned is tagged with action ids,
 * given to the view, displayed and timed. No ad or an error sends the view straight to the main
 * screen. cancelCountDown stops the timer and allows a later countDownTimer call to build a fresh
 * one.
 */
package com.evmetro.znj.splash;

import android.os.CountDownTimer;
import android.support.annotation.NonNull;

import com.evmetro.lib.utils.ListUtils;
import com.evmetro.znj.advert.BaseAdPresenter;
import com.evmetro.znj.advert.model.AdInfo;
import com.evmetro.znj.common.SharedPreferenceManager;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.main.model.AdEnum;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class SplashPresenter extends BaseAdPresenter implements SplashContract.Presenter {

    @NonNull
    private SplashContract.View mSplashView;

    private Disposable mCountDownDisposable;

    private CountDownTimer mCountDownTimer;

    public SplashPresenter(@NonNull SplashContract.View view) {
        mSplashView = view;
        // The view is told about the presenter during construction, before any other calls.
        mSplashView.setPresenter(this);
    }

    @Override
    public void detectFirstInstall() {
        if (SharedPreferenceManager.instance().isAppFirstInstall()) {
            mSplashView.toApplicationGuid();
            return;
        }
        getData();
    }

    @Override
    public void getData() {
        // The result of subscribeWith is registered below so the request can be dropped when the
        // view unsubscribes.
        SimpleDisposableObserver<List<AdInfo>> simpleDisposableObserver = getSplashAdData(15).subscribeWith(new SimpleDisposableObserver<List<AdInfo>>() {
            @Override
            public void onNext(List<AdInfo> adInfoList) {
                super.onNext(adInfoList);
                // Only the first ad is used. Its action fields are filled in before the view sees
                // it, so a later click carries them.
                if (!ListUtils.isEmpty(adInfoList)) {
                    AdInfo adInfo = adInfoList.get(0);
                    adInfo.setActionId(adInfo.getAdId());
                    adInfo.setActionModule(AdEnum.QIDONG_ANDROID.getModule());
                    adInfo.setActionCode(AdEnum.QIDONG_ANDROID.getCode());
                    mSplashView.bindAdListener(adInfo);
                    loadAdImage(adInfo);
                    countDownTimer(adInfo);
                } else {
                    // An empty list marks the load as failed, so that onComplete moves on to the
                    // main screen instead of waiting.
                    isSuccess = false;
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();

                // On any error the user is not left on the splash; the main screen opens
                // immediately.
                mSplashView.launchMainOrPatternActivity();
            }

            @Override
            public void onComplete() {
                if (!isSuccess) {
                    mSplashView.launchMainOrPatternActivity();
                }
            }
        });

        addSubscribe(simpleDisposableObserver);
    }

    /**
     * 广告倒计时时间
     * @param adInfo
     */
    private void countDownTimer(AdInfo adInfo) {
        int showtime = adInfo.getShowTime();
        // A missing or non-positive display time falls back to 5 seconds.
        if (showtime <= 0) showtime = 5;

        // The first value is shown right away instead of waiting for the timer's first tick.
        mSplashView.countdown(showtime);

        if (mCountDownTimer == null) {
            // The extra second compensates for floor division in onTick. With showtime 5 the timer
            // runs 6000 ms, so a tick a few ms after start reads 5999 / 1000 = 5, and the display
            // does not open at 4.
            mCountDownTimer = new CountDownTimer((showtime + 1) * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    long second =  (millisUntilFinished / 1000);
                    mSplashView.countdown(second);
                }

                @Override
                public void onFinish() {
                    // When time runs out the main screen opens with no user action.
                    mSplashView.launchMainOrPatternActivity();
                }
            };
        }

        mCountDownTimer.start();
    }

    private void loadAdImage(AdInfo adInfo) {
        mSplashView.showAdImage(adInfo.getImgUrl());
    }

    @Override
    public void cancelCountDown() {
        // The disposable is disposed only if it was set, so calling this without one is harmless.
        if (mCountDownDisposable != null) {
            mCountDownDisposable.dispose();
        }

        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            // Nulling the timer lets a later countDownTimer call build a new one. Otherwise the
            // old instance would be restarted.
            mCountDownTimer = null;
        }
    }
}
