/*
 * Requests sign-in rewards and trading months over Retrofit and hands the results to
 * SignRewardContract.View. Each request maps the JSON response, applies the retry transformer tied
 * to the view, and is registered with addSubscribe. Month numbers are turned into MouthBean
 * entries by InviteMainPresenter.handlerMouthTime and kept in mouthlist, which is cleared before
 * each fill, before they are shown through showMouthContent.
 */
package com.evmetro.znj.locallife.sign;

import android.app.Activity;

import com.evmetro.lib.base.RxPresenter;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.locallife.sign.bean.SignRewardBean;
import com.evmetro.znj.mine.invite.bean.MouthBean;
import com.evmetro.znj.mine.invite.ui.InviteMainPresenter;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;

import java.util.ArrayList;
import java.util.List;

public class SignRewardPresenter extends RxPresenter implements SignRewardContract.Presenter {
    Activity mContext;
    SignRewardContract.View contractView;
    /**
     * This list is reused across calls; handlerData clears it first so that repeated month fetches
     * do not stack duplicate entries.
     */
    List<MouthBean> mouthlist = new ArrayList<>();
    /**
     * page and pageSize are never changed here, so every reward request asks for page 1 with up to
     * 100 items.
     */
    private int page = 1;
    private int pageSize = 100;

    public SignRewardPresenter(Activity context, SignRewardContract.View contractView) {
        this.mContext = context;
        this.contractView = contractView;
        this.contractView.setPresenter(this);
    }

    @Override
    public void getMouthData() {
        SimpleDisposableObserver<List<Integer>> simpleDisposableObserver = RetrofitManager.getInstance().getUserService().getTradeMonths()
                .map(RxUtil.<List<Integer>>transformerJson())
                .compose(RxUtil.<List<Integer>>transformerRetryWhen(contractView))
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
    public void sendSignReward(String mouthId) {
        SimpleDisposableObserver<SignRewardBean> simpleDisposable =
                RetrofitManager.getInstance().getLocalLifeService().getSignReward(mouthId, page, pageSize)
                .map(RxUtil.<SignRewardBean>transformerJson())
                .compose(RxUtil.<SignRewardBean>transformerRetryWhen(contractView))
                .subscribeWith(new SimpleDisposableObserver<SignRewardBean>(contractView) {
                    @Override
                    public void onNext(SignRewardBean signRewardBean) {
                        super.onNext(signRewardBean);
                        // The whole bean goes to the view, which sets the header and rows from it.
                        contractView.showContent(signRewardBean);
                    }
                });
        addSubscribe(simpleDisposable);
    }


    private void handlerData(List<Integer> months) {
        mouthlist.clear();
        InviteMainPresenter.handlerMouthTime(months, mouthlist);
        contractView.showMouthContent(mouthlist);
    }
}
