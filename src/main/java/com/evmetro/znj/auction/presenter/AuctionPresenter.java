/*
 * Loads one page of auctions for a given auction type and optional goods type, and hands the list
 * to the view. A parameter map names the remote service and method. The request is retried on
 * failure and shows a loading indicator. The page's data list is then passed to loadAuctionList.
 */
package com.evmetro.znj.auction.presenter;

import com.evmetro.lib.base.RxPresenter;
import com.evmetro.lib.http.JsonCallback;
import com.evmetro.znj.auction.bean.AuctionInfoItem;
import com.evmetro.znj.auction.presenter.contract.AuctionContract;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.main.model.LocalLifeService;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;

import java.util.HashMap;
import java.util.List;

/**
 * description : 竞拍
 */

public class AuctionPresenter extends RxPresenter implements AuctionContract.Presenter {
    private AuctionContract.View mView;
    private LocalLifeService localLifeService;

    public AuctionPresenter(AuctionContract.View view) {
        super();
        mView = view;
        localLifeService = RetrofitManager.getInstance().getLocalLifeService();
    }


    @Override
    public void getAuctionList(int auctionType, int goodsTypeId, int currentPage, int pageSize) {
        // All values are sent as strings, e.g. auctionType 1, goodsTypeId -1, page 2, size 10
        // gives auctionType "1", currentPage "2", pageSize "10" and no areaId key.
        HashMap<String, String> map = new HashMap<>();
        map.put("service_name", "gdmmGoods");
        map.put("method_name", "auctionList");
        map.put("auctionType", auctionType + "");
        if (goodsTypeId != -1) {
            map.put("areaId", goodsTypeId + "");
        }
        map.put("currentPage", currentPage + "");
        map.put("pageSize", pageSize + "");

        SimpleDisposableObserver simpleDisposableObserver = localLifeService.getAuctionList(map)
                .compose(RxUtil.transformerRetryWhen())
                .compose(RxUtil.applyLoadingIndicator(mView))
                .subscribeWith(new SimpleDisposableObserver<JsonCallback<List<AuctionInfoItem>>>() {
                    @Override
                    public void onNext(JsonCallback<List<AuctionInfoItem>> listJsonCallback) {
                        super.onNext(listJsonCallback);
                        // No JSON transformer is applied, so the whole JsonCallback arrives here
                        // and only its data list reaches the view.
                        mView.loadAuctionList(listJsonCallback.getData());
                    }
                });
        addSubscribe(simpleDisposableObserver);
    }

}
