/*
 * Loads the list of trade months for the reward detail screen and hands it to the view. getData
 * starts one request, and its result goes through handlerData, which rebuilds the shared mouthlist
 * and calls showMouthContent.
 */
package com.evmetro.znj.mine.invite.ui;

import android.app.Activity;

import com.evmetro.lib.base.RxPresenter;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.mine.invite.bean.MouthBean;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 描    述：奖励明细
 */
public class InviteRewardDetailPresenter extends RxPresenter implements InviteRewardDetailContract.Presenter {

    List<MouthBean> mouthlist = new ArrayList<>();

    Activity mContext;

    InviteRewardDetailContract.View contractView;

    public InviteRewardDetailPresenter(Activity context, InviteRewardDetailContract.View view) {
        mContext = context;
        contractView = view;
        contractView.setPresenter(this);
    }

    @Override
    public void getMouthData() {
        // The response passes through the JSON transformer and then the retry transformer bound to
        // the view; addSubscribe keeps the observer so that unSubscribe can dispose it.
        SimpleDisposableObserver<List<Integer>> simpleDisposableObserver = RetrofitManager.getInstance().getUserService()
                .getTradeMonths()
                .map(RxUtil.transformerJson())
                .compose(RxUtil.transformerRetryWhen(contractView))
                .subscribeWith(new SimpleDisposableObserver<List<Integer>>() {
                    @Override
                    public void onNext(List<Integer> integers) {
                        super.onNext(integers);
                        handlerData(integers);
                    }
                });
        addSubscribe(simpleDisposableObserver);
    }

    @Override
    public void getData() {
        getMouthData();
    }

    private void handlerData(List<Integer> months) {
        // Cleared first so a second response does not stack its months on top of the first; the
        // same list passed to handlerMouthTime is then shown.
        mouthlist.clear();
        InviteMainPresenter.handlerMouthTime(months,mouthlist);
        contractView.showMouthContent(mouthlist);
    }

}
