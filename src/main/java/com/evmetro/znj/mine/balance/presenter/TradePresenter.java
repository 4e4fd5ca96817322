/*
 * Fetches one page of the user's transaction records for a given month and hands it to the view.
 * Before delivery, each record's creation time is formatted into a display string, so the view
 * receives ready-to-show dates.
 */
package com.evmetro.znj.mine.balance.presenter;

import com.evmetro.lib.base.RxPresenter;
import com.evmetro.lib.utils.ListUtils;
import com.evmetro.lib.utils.TimeUtils;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.main.userinfo.UserService;
import com.evmetro.znj.mine.balance.entity.TradeInfo;
import com.evmetro.znj.mine.balance.entity.TradeItem;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;

import io.reactivex.functions.Consumer;

import java.util.List;

public class TradePresenter extends RxPresenter implements TradeContract.Presenter {
    private TradeContract.View mView;
    private final UserService mApiService;

    public TradePresenter(TradeContract.View view) {
        mView = view;

        mApiService = RetrofitManager.getInstance().getUserService();
    }

    @Override
    public void getData() {

    }

    /**
     * Uses the logged-in uid; the month, page number and page size are passed through to the
     * service unchanged.
     */
    @Override
    public void getTransactionRecord(final int month, int curPage, int pageSize) {
        SimpleDisposableObserver<TradeItem> disposableObserver = mApiService.getTransactionRecords(LoginManager.getUid(), month, curPage, pageSize)
                .map(RxUtil.<TradeItem>transformerJson())
                .doOnNext(new Consumer<TradeItem>() {
                    @Override
                    public void accept(TradeItem tradeItem) throws Exception {
                        List<TradeInfo> tradeInfos = tradeItem.getTradeInfos();
                        // A null or empty page skips formatting and is still passed to
                        // showContent.
                        if(!ListUtils.isEmpty(tradeInfos)) {
                            for(TradeInfo tradeInfo : tradeInfos) {
                                // Mutates each record in place, so the TradeItem given to
                                // showContent already carries its formatted date such as
                                // "2018-03-05 14:07".
                                tradeInfo.setDateStr(TimeUtils.converToDateStr(tradeInfo.getCtime(), "yyyy-MM-dd HH:mm"));
                            }
                        }
                    }
                })
                .compose(RxUtil.<TradeItem>transformerRetryWhen(mView))
                .subscribeWith(new SimpleDisposableObserver<TradeItem>() {
                    @Override
                    public void onNext(TradeItem tradeInfo) {
                        mView.showContent(tradeInfo);
                    }
                });
        // Tracked so the request is disposed with the presenter.
        addSubscribe(disposableObserver);
    }
}
