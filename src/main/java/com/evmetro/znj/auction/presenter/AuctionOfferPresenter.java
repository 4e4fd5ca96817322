/*
 * Loads one page of auction offer records from the network and hands them to the view. The
 * constructor keeps the view and takes the LocalLifeService from the RetrofitManager singleton.
 * getAuctionOfferList builds an Rx chain over that service and registers the resulting observer
 * with the base presenter.
 */
package com.evmetro.znj.auction.presenter;

import com.evmetro.lib.base.RxPresenter;
import com.evmetro.znj.auction.bean.AuctionOfferItem;
import com.evmetro.znj.auction.presenter.contract.AuctionOfferContract;
import com.evmetro.znj.main.model.LocalLifeService;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;

import io.reactivex.observers.DisposableObserver;

import java.util.List;

public class AuctionOfferPresenter extends RxPresenter implements AuctionOfferContract.Presenter {

    private LocalLifeService localLifeService;
    private AuctionOfferContract.View mView;

    public AuctionOfferPresenter(AuctionOfferContract.View view) {
        this.mView = view;
        localLifeService = RetrofitManager.getInstance().getLocalLifeService();
    }

    /*
    * 获取数据的接口
    * */
    @Override
    public void getData() {
    }

    @Override
    public void getAuctionOfferList(String goodsId, int pagenum, int pagesize) {
        // Passes goodsId, pagenum and pagesize straight to the service. RxUtil.transformerJson
        // maps the response to a list, which then passes the retry and loading-indicator
        // transformers tied to mView before reaching onNext.
        DisposableObserver<List<AuctionOfferItem>> observer = localLifeService.getAuctionOfferList(goodsId, pagenum, pagesize)
                .map(RxUtil.transformerJson())
                .compose(RxUtil.transformerRetryWhen())
                .compose(RxUtil.applyLoadingIndicator(mView))
                .subscribeWith(new DisposableObserver<List<AuctionOfferItem>>() {
                    @Override
                    public void onNext(List<AuctionOfferItem> list) {
                        // Gives the page to the view as received, whether or not it is empty.
                        mView.showAuctionOfferList(list);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

        // Gives the Disposable for this request to the base RxPresenter, so it is held with the
        // presenter's other subscriptions.
        addSubscribe(observer);
    }

}
