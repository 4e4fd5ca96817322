/*
 * Loads the sign-in adverts, plays them one at a time with a countdown, and decides after each one
 * what the view shows next. getData fetches the list and tags each item for tracking. handleData
 * then starts the first countdown or, when the list is empty, goes straight to the sign-in or
 * replay-done state. count is the index of the next advert: startTimer reads the item at count and
 * then increments it, so after an advert starts, count − 1 is the current one. When a countdown
 * ends, the flow branches on the replay, quiz and link flags and finally reaches endAd. toSign
 * checks the protocol checkbox before calling the sign-in service.
 */
package com.evmetro.znj.locallife.sign;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;

import com.evmetro.lib.base.RxPresenter;
import com.evmetro.lib.utils.ListUtils;
import com.evmetro.znj.R;
import com.evmetro.znj.advert.model.AdInfo;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.locallife.sign.signview.SignQuestionDialog;
import com.evmetro.znj.main.model.AdEnum;
import com.evmetro.znj.util.Constants;
import com.evmetro.znj.util.DialogUtil;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;
import com.evmetro.znj.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 签到广告
 */
public class SignAdPresenter extends RxPresenter implements SignAdContract.Presenter {

    /**
     * Used for strings, the quiz and success dialogs, and navigation.
     */
    private Activity mContext;
    private SignAdContract.View signAdView;
    private CountDownTimer countDownTimer;
    /**
     * Index of the next advert to play; a wrong quiz answer steps it back by one so the same
     * advert plays again.
     */
    private int count;

    public SignAdPresenter(Activity context, SignAdContract.View view) {
        count = 0;
        this.mContext = context;
        signAdView = view;
        signAdView.setPresenter(this);
    }

    /**
     * Refilled in full by handleData; the timer, the quiz and toAdDetail all index into it through
     * count.
     */
    List<AdInfo> adItemList = new ArrayList<>();
    /**
     * True means replay mode: the quiz is skipped and finishing the list shows the replay-done
     * text instead of the sign controls.
     */
    private boolean hasSignIn;

    public void setHasSignIn(boolean hasSignIn) {
        this.hasSignIn = hasSignIn;
    }

    @Override
    public void getData() {
        // The call is mapped through transformerJson and retried via transformerRetryWhen;
        // addSubscribe lets unSubscribe cancel it when the screen closes.
        SimpleDisposableObserver<List<AdInfo>> simpleDisposableObserver =
                RetrofitManager.getInstance().getApiService().getAdData("gdmmAd", AdEnum.QIANDAO_LIST.getModule(), AdEnum.QIANDAO_LIST.getCode(), "1", null)
                        .map(RxUtil.<List<AdInfo>>transformerJson()).compose(RxUtil.<List<AdInfo>>transformerRetryWhen())
                        .subscribeWith(new SimpleDisposableObserver<List<AdInfo>>() {
                            @Override
                            public void onNext(List<AdInfo> adInfos) {
                                //赋值 打点 广告的模块名称和code
                                if (!ListUtils.isEmpty(adInfos)) {
                                    // Each item's action id, module and code are set to its ad id
                                    // and the QIANDAO_LIST values, so later tracking credits it to
                                    // this list.
                                    for (AdInfo item : adInfos) {
                                        item.setActionId(item.getAdId());
                                        item.setActionModule(AdEnum.QIANDAO_LIST.getModule());
                                        item.setActionCode(AdEnum.QIANDAO_LIST.getCode());

                                    }
                                }
                                // Runs for an empty list too, which selects the no-advert path in
                                // handleData.
                                handleData(adInfos);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // On failure only the base observer's handling runs, and no panel
                                // is switched.
                                super.onError(e);
                            }
                        });
        addSubscribe(simpleDisposableObserver);
    }

    private void handleData(List<AdInfo> adItems) {
        adItemList.clear();
        adItemList.addAll(adItems);
        if (adItemList.isEmpty()) {
            if (hasSignIn) {//重播完成
                signAdView.showSignDone();
                signAdView.updateSignDoneUI("重播完成");
            } else {//未签到
                signAdView.showSignUI();
            }
        } else {//展示广告
            startTimer();
        }

    }

    /**
     * 签到
     */
    public void toSignQianDao() {
        // The loading indicator is shown through the view while the request runs; on success the
        // done panel appears, and that panel closes the activity after two seconds.
        SimpleDisposableObserver<Boolean> disposableObserver = RetrofitManager.getInstance()
                .getLocalLifeService().toSignQianDao()
                .map(RxUtil.<Boolean>transformerBaseJson())
                .compose(RxUtil.<Boolean>transformerRetryWhen())
                .compose(RxUtil.<Boolean>applyLoadingIndicator(signAdView))
                .subscribeWith(new SimpleDisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        super.onNext(aBoolean);
                        signAdView.showSignDone();
                        String messageContent = mContext.getString(R.string.sign_success);
                        String tipsText = mContext.getString(R.string.sign_success_tips);
                        showSuccessDialog(messageContent, tipsText, null);
                    }
                });
        addSubscribe(disposableObserver);
    }

    /**
     * 签到成功对话框
     */
    public void showSuccessDialog(String msgContent, String tipsText, String buttonText) {
        // DialogUtil takes the button text before the tips text, so the argument order differs
        // from this method's parameter order.
        DialogUtil.signSuccessDialog(mContext, msgContent, buttonText, tipsText, null);
    }

    @Override
    public void startTimer() {
        // No-op on an empty list. Callers must keep count below the list size; toNextAd and
        // showAdLayout compare count with the size before calling.
        if (!ListUtils.isEmpty(adItemList)) {
            final AdInfo item = adItemList.get(count);
            if (item != null) {
                // Example: showTime 5 gives a 6000 ms timer ticking every 1000 ms; the first tick
                // shows 6000/1000 − 1 = 5s, and because ticks arrive after count is incremented,
                // the first of three adverts reads (1/3).
                countDownTimer = new CountDownTimer(((item.getShowTime() + 1) * 1000), 1000) {
                    public void onTick(long millisUntilFinished) {
                        String timeStr = "广告倒计时" + (millisUntilFinished / 1000 - 1) + "s(" + count + "/" + adItemList.size() + ")";
                        signAdView.showCountDown(timeStr);
                    }

                    public void onFinish() {
                        // The finished timer is dropped so the next startTimer can store a new one
                        // and cancelTimer does not act on a stale one.
                        cancelTimer();
                        if (hasSignIn) {//重播是显示广告页面
                            showAdLayout(item);
                        } else {//非重播判断有没有是否有问答有的话就显示问答
                            // The quiz appears only outside replay mode and only when isAnswer is
                            // "1"; otherwise the link check follows.
                            if ("1".equals(item.getIsAnswer())) {//1 表示有问答
                                showSiginDialog(item);
                            } else {
                                showAdLayout(item);
                            }
                        }
                    }
                };
                signAdView.showAdInfo(adItemList.get(count).getImgUrl());
                countDownTimer.start();
            }
            // Incremented even when the item is null, so a null entry is skipped.
            count++;
        }
    }

    @Override
    public void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }


    @Override
    public void showSiginDialog(final AdInfo item) {

        // Retry counts as correct when the answer is "1" and Forget when it is "2". A wrong choice
        // steps count back and restarts the same advert's countdown; a right one continues as if
        // there were no quiz.
        SignQuestionDialog dialog = new SignQuestionDialog(mContext, new SignQuestionDialog.OnViewClikListener() {
            @Override
            public void onRetry() {
                if (!"1".equals(item.getAnswer())) {
                    count--;
                    startTimer();
                } else {
                    showAdLayout(item);
                }
            }

            @Override
            public void onForget() {
                if (!"2".equals(item.getAnswer())) {
                    count--;
                    startTimer();
                } else {
                    showAdLayout(item);
                }
            }
        });
        // Outside touches are disabled and the back key is consumed, so the quiz can only be left
        // by answering.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        return true;
                    default:
                        return false;
                }
            }
        });
        dialog.show();
        dialog.setText(item);
    }

    @Override
    public void showAdLayout(AdInfo item) {
        // An isLink of "0" moves on by itself; any other value shows the detail row and waits for
        // Next, Detail or a bus event.
        if ("0".equals(item.getIsLink())) {
            // Example: with three adverts, once the third has started count is 3, so endAd runs
            // instead of another countdown.
            if (count == adItemList.size()) {
                endAd();
            } else {
                startTimer();
            }
        } else {
            signAdView.showAdDetailSelect();
            signAdView.showDetailText(item.getLinkName());
        }
    }




    @Override
    public void toNextAd() {
        if (count == adItemList.size()) {
            endAd();
        } else {
            signAdView.showCountDownUI();
            startTimer();
        }
    }

    @Override
    public void toAdDetail() {
        // count − 1 is the advert that played last; this assumes startTimer has run at least once.
        AdInfo item = adItemList.get(count - 1);
        NavigationUtil.toCommonAd(mContext, item);
    }


    @Override
    public void endAd() {
        // Outside replay mode, the sign controls appear once every advert has played.
        if (!hasSignIn) {
            signAdView.showSignUI();
        } else {
            signAdView.showSignDone();
            signAdView.updateSignDoneUI("重播完成");
        }

    }

    @Override
    public void toSign() {
        // Signing is blocked with a toast until the protocol checkbox is ticked.
        if (!signAdView.isCheckBox()) {
            ToastUtil.showShortToast("请勾选签到协议");
        } else {
            toSignQianDao();
        }
    }

    @Override
    public void toSignProtocol() {
        // Title and agreement URL are passed under key_title and key_url to the user-agreement
        // screen.
        Bundle bundle = new Bundle();
        bundle.putString("key_title", "签到协议");
        bundle.putString("key_url", Constants.Agreement.SIGNIN_AGREEMENT);
        NavigationUtil.toUserAgreement(mContext, bundle);
    }


}
