/*
 * Handles server calls and dialogs for the reward screen. getData fetches the balance and passes
 * it to the view's updateCountNums. toConfirmReward shows a confirmation dialog, and its callback
 * calls rewardPay with the bean stored by setRewardBean. On success rewardPay posts 2 on RxBus,
 * has the view send its own event, and shows the success dialog after 500 ms. lessListener handles
 * the buttons of both the shortage dialog and the success dialog.
 */
package com.evmetro.znj.mine.reward;

import android.app.Activity;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import com.evmetro.lib.base.RxPresenter;
import com.evmetro.lib.dialog.DialogPlus;
import com.evmetro.lib.dialog.OnClickListener;
import com.evmetro.lib.http.exception.ApiException;
import com.evmetro.lib.rxbus.RxBus;
import com.evmetro.lib.utils.DensityUtils;
import com.evmetro.znj.R;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.main.userinfo.UserService;
import com.evmetro.znj.mine.reward.bean.FoodstampCountBean;
import com.evmetro.znj.mine.reward.bean.RewardBean;
import com.evmetro.znj.util.ConfirmCallBack;
import com.evmetro.znj.util.DialogUtil;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;
import com.evmetro.znj.util.ToastUtil;
import com.evmetro.znj.util.Util;

public class RewardDoPresenter extends RxPresenter implements RewardDoContract.Presenter {
    RewardDoContract.View contractView;
    Activity mContext;
    UserService userService;
    /**
     * Set by the activity; while it is null, rewardPay does nothing.
     */
    RewardBean rewardBean;

    public RewardDoPresenter(Activity mContext, RewardDoContract.View contractView) {
        this.mContext = mContext;
        this.contractView = contractView;
        this.contractView.setPresenter(this);
        userService = RetrofitManager.getInstance().getUserService();
    }

    public void setRewardBean(RewardBean rewardBean) {
        this.rewardBean = rewardBean;
    }

    @Override
    public void getData() {
        getFoodstampsCount();
    }

    @Override
    public void getFoodstampsCount() {
        SimpleDisposableObserver<FoodstampCountBean> simpleDisposableObserver = userService
                .getFoodstampsCount()
                .map(RxUtil.<FoodstampCountBean>transformerJson())
                .compose(RxUtil.<FoodstampCountBean>transformerRetryWhen())
                .compose(RxUtil.<FoodstampCountBean>applyLoadingIndicator(contractView))
                .subscribeWith(new SimpleDisposableObserver<FoodstampCountBean>() {
                                   @Override
                                   public void onNext(FoodstampCountBean foodstampCountBean) {
                                       super.onNext(foodstampCountBean);
                                       // The balance from getCatTicket goes to the screen's
                                       // counter and its saved ticket count.
                                       contractView.updateCountNums(foodstampCountBean.getCatTicket());
                                   }
                               }
                );
        addSubscribe(simpleDisposableObserver);
    }

    @Override
    public void toConfirmReward(final int ticketNum) {
        // Puts the amount into the confirmation text; for example, 5 fills the placeholder of
        // real_reward_str.
        final String formatTicketNum = Util.getString(R.string.real_reward_str, ticketNum);
        DialogUtil.showConfirmDialog(mContext, formatTicketNum, new ConfirmCallBack() {
            @Override
            public void callBack() {
                // Reads the rewardBean field at the moment the user confirms.
                rewardPay(rewardBean, ticketNum);
            }
        });
    }

    @Override
    public void showLessDialog() {
        // The shortage dialog's button is handled by lessListener.
        DialogUtil.rewardLessDialog(mContext, Util.getString(R.string.foodstamps_less_temp),
                Util.getString(R.string.i_know_str),lessListener);
    }    
    
    @Override
    public void rewardPay(RewardBean rewardBean, final int number) {
        if (rewardBean != null) {
            SimpleDisposableObserver<Boolean> disposableObserver = userService
                    .toRewardPay(number, rewardBean.getType(), rewardBean.getResourceId())
                    .map(RxUtil.<Boolean>transformerBaseJson())
                    .compose(RxUtil.<Boolean>transformerRetryWhen())
                    .compose(RxUtil.<Boolean>applyLoadingIndicator(contractView, "reward"))
                    .subscribeWith(new SimpleDisposableObserver<Boolean>(contractView) {
                        @Override
                        public void onNext(Boolean aBoolean) {
                            super.onNext(aBoolean);
                            // Broadcasts the integer 2 on RxBus; the view then sends
                            // "key_reward_success".
                            RxBus.getInstance().send(2);
                            contractView.updateData();
                            // The Handler is created on the thread calling onNext. The 500 ms
                            // delay defers the success dialog, and the isFinishing check skips it
                            // if the screen is closing.
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (mContext.isFinishing()) {
                                        return;
                                    }
                                    showSuccessDialog(number + "");
                                }
                            }, 500);

                        }

                        @Override
                        public void onError(Throwable e) {
                            // The error is read as an ApiException to get its code and display
                            // message.
                            ApiException apiException = (ApiException) e;
                            int code = apiException.getCode();
                            String displayMessage = apiException.getDisplayMessage();
                            // codes 30016-30019 go to the default error handling
                            if (code == 30016
                                    || code == 30017
                                    || code == 30018
                                    || code == 30019) {
                                super.onError(e);
                            } else {
                                // For all other codes, the server's message is shown if it is
                                // non-empty; otherwise the generic network-anomaly text is shown.
                                if (!TextUtils.isEmpty(displayMessage)) {
                                    ToastUtil.showShortToast(displayMessage);
                                } else {
                                    ToastUtil.showErrorWithMsg(mContext.getString(R.string.toast_network_anomaly));
                                }
                            }

                        }
                    });
            addSubscribe(disposableObserver);
        }

    }


    @Override
    public void showSuccessDialog(String footstampsNum) {
        // The amount arrives as text from rewardPay and is parsed back into a number here.
        int _selectNum = Integer.parseInt(footstampsNum);
        String _countStr = Util.getString(R.string.reward_success_dialog, _selectNum + "");
        // Converts 20 dp to pixels for the highlight size.
        int dimensionPixelSize = DensityUtils.getDimensionPixelSize(mContext, R.dimen.dp_20);
        int flagTextColor = Util.resolveColor(R.color.color_e52f17_red);

        // The amount's digits are colored red at that size within the success message; for
        // example, 5 highlights "5".
        SpannableStringBuilder spannableStringBuilder = Util.setColorSpannable(_countStr, _selectNum + "", dimensionPixelSize, flagTextColor, false);

        // lessListener handles the buttons, so reward_success_dialog_next_tv closes both the
        // dialog and the screen.
        DialogUtil.rewardSuccessDialog(mContext,
                spannableStringBuilder, "返回", null, R.color.color_333333_gray,
                lessListener);
    }

    /**
     * tv_dialog_btn_text only dismisses the dialog. reward_success_dialog_next_tv dismisses it and
     * finishes the activity, and any other view is ignored.
     */
    OnClickListener lessListener  = new OnClickListener() {
        @Override
        public void onClick(DialogPlus dialog, View view) {
            switch (view.getId()) {
                case R.id.tv_dialog_btn_text:
                    dialog.dismiss();
                    break;
                case R.id.reward_success_dialog_next_tv:
                    dialog.dismiss();
                    mContext.finish();
                    break;
                default:
                    break;
            }
        }
    };
}
