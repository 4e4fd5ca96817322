/*
 * Supplies InviteMainActivity with two pieces of data through two independent requests: the reward
 * statistics for the header and the list of months for the tabs. getData starts both at once, so
 * showContent and showMouthContent may be called in either order. The month integers become
 * MouthBean entries in the shared mouthlist, which is cleared and refilled on each response before
 * being handed to the view. Subscriptions go to addSubscribe so that unSubscribe, called from the
 * activity, can cancel them.
 */
package com.evmetro.znj.mine.invite.ui;

import android.app.Activity;

import com.evmetro.lib.base.RxPresenter;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.main.userinfo.UserService;
import com.evmetro.znj.mine.invite.bean.MouthBean;
import com.evmetro.znj.mine.invite.bean.RewardTotalBean;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;

import java.util.ArrayList;
import java.util.List;

public class InviteMainPresenter extends RxPresenter implements InviteMainContract.Presenter {
    UserService userService;
    Activity mContext;
    /**
     * The same list instance is reused across responses, and the view receives this object.
     */
    List<MouthBean> mouthlist = new ArrayList<>();
    InviteMainContract.View contractView;

    public InviteMainPresenter(Activity mContext, InviteMainContract.View contractView) {
        this.mContext = mContext;
        this.contractView = contractView;
        this.contractView.setPresenter(this);
        userService = RetrofitManager.getInstance().getUserService();
    }

    private void handlerData(List<Integer> months) {
        // Cleared first so a repeated response rebuilds the tabs instead of adding a second set.
        mouthlist.clear();
        handlerMouthTime(months, mouthlist);
        contractView.showMouthContent(mouthlist);
    }


    @Override
    public void getData() {
        getInviteIndexData();
        getMouthData();
    }

    @Override
    public void getMouthData() {
        SimpleDisposableObserver<List<Integer>> simpleDisposableObserver = userService.getTradeMonths().
                map(RxUtil.<List<Integer>>transformerJson())
                .compose(RxUtil.<List<Integer>>transformerRetryWhen())
                .subscribeWith(new SimpleDisposableObserver<List<Integer>>() {
                               @Override
                               public void onNext(List<Integer> integers) {
                                   super.onNext(integers);
                                   handlerData(integers);
                               }
                           }
                );
        addSubscribe(simpleDisposableObserver);
    }

    @Override
    public void getInviteIndexData() {
        // Same service call and arguments as InviteDetailPresenter.sendMouthTotalReward, but here
        // the result goes straight to the header.
        SimpleDisposableObserver<RewardTotalBean> simpleDisposable = userService.getInviteRewardTotal("gdmmInvitationReward", "statistics", null)
                .map(RxUtil.<RewardTotalBean>transformerJson())
                .compose(RxUtil.<RewardTotalBean>transformerRetryWhen())
                .subscribeWith(new SimpleDisposableObserver<RewardTotalBean>() {
                    @Override
                    public void onNext(RewardTotalBean rewardTotalBean) {
                        super.onNext(rewardTotalBean);
                        contractView.showContent(rewardTotalBean);
                    }
                });
        addSubscribe(simpleDisposable);
    }

    /**
     * Appends one MouthBean per month value, in list order, with the value as its decimal string;
     * months [3, 4] append beans with params "3" and "4". A null element becomes the string
     * "null". Only the param is set.
     */
    public static void handlerMouthTime(List<Integer> months, List<MouthBean> mouthlist) {
        for (Integer integer : months) {
            MouthBean mouthBean = new MouthBean();
            mouthBean.setMouthParam(integer + "");
            mouthlist.add(mouthBean);
        }
    }
}
