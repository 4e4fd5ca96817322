/*
 * Loads the exchange screen's data: a header built from two requests and a goods list fetched one
 * page at a time. getData starts the header request and the goods request independently of each
 * other. The header zips the ad list with the stamp count, tags each ad and hands the combined
 * bean to the view. The goods request reads curPage, which handleData advances after every
 * response and reSetPage sets back to 1. Each subscription is registered with addSubscribe.
 */
package com.evmetro.znj.mine.reward;

import android.app.Activity;

import com.evmetro.lib.base.RxPresenter;
import com.evmetro.lib.utils.ListUtils;
import com.evmetro.znj.R;
import com.evmetro.znj.advert.model.AdInfo;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.main.model.AdEnum;
import com.evmetro.znj.main.userinfo.UserService;
import com.evmetro.znj.mine.reward.bean.ConvertGoodsBean;
import com.evmetro.znj.mine.reward.bean.FoodstampCountBean;
import com.evmetro.znj.mine.reward.bean.LpConvertHeadBean;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;
import com.evmetro.znj.util.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.BiFunction;

import java.util.List;

public class LpConvertPresenter extends RxPresenter implements LpConvertContract.Presenter {
    Activity mContext;

    LpConvertContract.View contractView;

    UserService userService;

    LpConvertHeadBean headerBean;

    /**
     * Ten goods per request; with curPage starting at 1, page n asks for goods 10(n-1)+1 to 10n.
     */
    private int pageSize = 10;

    private int curPage = 1;

    public LpConvertPresenter(Activity mContext, LpConvertContract.View contractView) {
        this.mContext = mContext;
        this.contractView = contractView;
        // Registers this presenter with the view, so the view holds it as soon as the constructor
        // returns.
        contractView.setPresenter(this);
        userService = RetrofitManager.getInstance().getUserService();
        headerBean = new LpConvertHeadBean();
    }

    @Override
    public void getData() {
        // Both requests run side by side, and the header can arrive before or after the goods.
        getAdListAndNum();

        getGoodsList();
    }

    public void getAdListAndNum() {
        Observable<List<AdInfo>> adsObservable = getAdList();
        Observable<FoodstampCountBean> countObservable = getCountNum();
        // zip waits until both the ad list and the count have emitted and pairs them into one
        // header; if either request fails, no header is built.
        SimpleDisposableObserver simpleDisposableObserver = Observable.zip(adsObservable,
                countObservable, new BiFunction<List<AdInfo>, FoodstampCountBean, LpConvertHeadBean>() {
                    @Override
                    public LpConvertHeadBean apply(@NonNull List<AdInfo> adInfos, @NonNull FoodstampCountBean foodstampCountBean) throws Exception {
                        // Each ad's action id becomes its own ad id, and its module and code are
                        // set to those of CATFOOD_TOP.
                        if (!ListUtils.isEmpty(adInfos)) {
                            for (AdInfo info : adInfos) {
                                info.setActionId(info.getAdId());
                                info.setActionModule(AdEnum.CATFOOD_TOP.getModule());
                                info.setActionCode(AdEnum.CATFOOD_TOP.getCode());
                            }
                        }
                        LpConvertHeadBean headBean = new LpConvertHeadBean();
                        headBean.setAdList(adInfos);
                        headBean.setFoodstampNum(foodstampCountBean);
                        return headBean;
                    }
                }).subscribeWith(new SimpleDisposableObserver<LpConvertHeadBean>() {
            @Override
            public void onNext(LpConvertHeadBean headBean) {
                super.onNext(headBean);
                // A null header leaves the current one on screen.
                if (headBean != null) {
                    contractView.showHeaderContent(headBean);
                }
            }
        });

        addSubscribe(simpleDisposableObserver);
    }

    public Observable<List<AdInfo>> getAdList() {
        // Ads for the CATFOOD_TOP slot, unwrapped by transformerJson and retried as
        // transformerRetryWhen allows.
        return RetrofitManager.getInstance().getApiService().getAdData("gdmmAd", AdEnum.CATFOOD_TOP.getModule(), AdEnum.CATFOOD_TOP.getCode(), "1", null)
                .map(RxUtil.transformerJson())
                .compose(RxUtil.transformerRetryWhen());
    }

    public Observable<FoodstampCountBean> getCountNum() {
        return userService.getFoodstampsCount()
                .map(RxUtil.transformerJson())
                .compose(RxUtil.transformerRetryWhen());
    }

    @Override
    public void getGoodsList() {
        // Only this request is wrapped with the loading indicator, so the view's loading callbacks
        // follow the goods request and not the header requests.
        SimpleDisposableObserver simpleDisposable = userService.getConvertGoodsList(curPage, pageSize)
                .map(RxUtil.transformerJson())
                .compose(RxUtil.transformerRetryWhen())
                .compose(RxUtil.applyLoadingIndicator(contractView))
                .subscribeWith(new SimpleDisposableObserver<List<ConvertGoodsBean>>() {
                    @Override
                    public void onNext(List<ConvertGoodsBean> beanList) {
                        super.onNext(beanList);
                        handleData(beanList);
                    }
                });
        addSubscribe(simpleDisposable);
    }

    void handleData(List<ConvertGoodsBean> result) {
        // Example: with curPage 1 the list replaces the goods even when empty; with curPage 3 and
        // ten items it appends, then curPage becomes 4; an empty later page shows a toast and
        // curPage still goes up.
        if (curPage == 1) {
            contractView.showContent(result, false);
        } else if (!result.isEmpty()) {
            contractView.showContent(result, true);
        } else {
            ToastUtil.showShortToast(R.string.state_no_data);
        }
        curPage++;
    }

    /**
     * Callers reset the page before getData, so the next response is handled as a reload.
     */
    public void reSetPage() {
        curPage = 1;
    }
}
