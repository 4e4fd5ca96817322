/*
 * Loads a paged list of food-stamp items for the view, fetching a server timestamp first and then
 * the current page. getData and getServerTime request the timestamp, treat 0 as an error, and
 * chain into getMyCatFoodList. getUpLoadMore reuses the timestamp string stored by the previous
 * load to request the next page. Every item in a page is tagged with that timestamp before
 * handleData hands the page to the view. handleData then advances curPage, and reSetPage puts it
 * back to 1.
 */
package com.evmetro.znj.mine.reward;

import android.app.Activity;
import android.text.TextUtils;

import com.evmetro.lib.base.RxPresenter;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.main.userinfo.UserService;
import com.evmetro.znj.mine.reward.bean.MyCatFoodItemBean;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;
import com.evmetro.znj.util.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;

public class MyFoodStampsPresenter extends RxPresenter implements MyFoodStampsContract.Presenter {
    Activity mContext;
    MyFoodStampsContract.View contractView;
    UserService userService;
    /**
     * One-based page number sent with each request. handleData increments it after each response,
     * so the first load gets page 1 and the next load-more gets page 2.
     */
    private int curPage = 1;
    private int pageSize = 10;
    /**
     * The last timestamp as a decimal string, set by getMyCatFoodList. It stays null until the
     * first load, and while it is null getUpLoadMore does nothing.
     */
    private String serverTime;

    public MyFoodStampsPresenter(Activity mContext, MyFoodStampsContract.View contractView) {
        this.mContext = mContext;
        this.contractView = contractView;
        // Registers with the view so the view can call back into this presenter.
        this.contractView.setPresenter(this);
        userService = RetrofitManager.getInstance().getUserService();
    }

    @Override
    public void getData() {
        getServerTime();
    }

    @Override
    public void getServerTime() {
        addSubscribe(RetrofitManager.getInstance().getApiService().getTimeStamp()
                .map(RxUtil.<Integer>transformerJson())
                .compose(RxUtil.<Integer>transformerRetryWhen())
                .compose(RxUtil.<Integer>applyLoadingIndicator(contractView))
                .flatMap(new Function<Integer, Observable<List<MyCatFoodItemBean>>>() {
                    @Override
                    public Observable<List<MyCatFoodItemBean>> apply(@NonNull Integer integer) throws Exception {
                        int serverTime = integer;
                        // A zero timestamp ends the chain with an error instead of requesting the
                        // list.
                        if (serverTime == 0) {
                            return Observable.error(new Throwable(".........."));
                        }
                        return getMyCatFoodList(serverTime);
                    }
                }).subscribeWith(new SimpleDisposableObserver<List<MyCatFoodItemBean>>(contractView) {
            @Override
            public void onNext(List<MyCatFoodItemBean> myCatFoodItemBeen) {
                super.onNext(myCatFoodItemBeen);
                handleData(myCatFoodItemBeen);
            }
        }));
    }


    @Override
    public void getUpLoadMore() {
        // No page is requested until an earlier load has stored a timestamp.
        if (TextUtils.isEmpty(serverTime)) {
            return;
        }
        int intTime = Integer.parseInt(serverTime);
        addSubscribe(getMyCatFoodList(intTime)
                .compose(RxUtil.<List<MyCatFoodItemBean>>applyLoadingIndicator(contractView))
                .subscribeWith(new SimpleDisposableObserver<List<MyCatFoodItemBean>>() {
                    @Override
                    public void onNext(List<MyCatFoodItemBean> myCatFoodItemBeen) {
                        super.onNext(myCatFoodItemBeen);
                        handleData(myCatFoodItemBeen);
                    }
                }));
    }

    @Override
    public Observable<List<MyCatFoodItemBean>> getMyCatFoodList(int _serverTime) {
        // The timestamp is stored before the request, so doOnNext and later paging both see it;
        // for example 1500 becomes "1500".
        serverTime = _serverTime + "";
        // The first argument is always 1; page and size come from curPage and pageSize (10).
        return userService
                .getMyCatFoodList(1, curPage, pageSize)
                .map(RxUtil.<List<MyCatFoodItemBean>>transformerJson())
                .compose(RxUtil.<List<MyCatFoodItemBean>>transformerRetryWhen())
                .doOnNext(new Consumer<List<MyCatFoodItemBean>>() {
                    @Override
                    public void accept(@NonNull List<MyCatFoodItemBean> myCatFoodItemBeen) throws Exception {
                        // Every item in the page receives the same timestamp string.
                        for (MyCatFoodItemBean item : myCatFoodItemBeen) {
                            item.setServerTime(serverTime);
                        }
                    }
                });
    }

    void handleData(List<MyCatFoodItemBean> result) {
        // Page 1 is passed to the view with false. Later non-empty pages are passed with true, and
        // an empty later page only shows the no-data toast.
        if (curPage == 1) {
            contractView.showContent(result, false);
        } else {
            if (!result.isEmpty()) {
                contractView.showContent(result, true);
            } else {
                ToastUtil.showShortToast(com.evmetro.znj.R.string.state_no_data);
            }
        }
        // This runs even for an empty page; after an empty page 3, the next load-more requests
        // page 4.
        curPage++;
    }

    public void reSetPage() {
        // After this reset, the next response is shown with false, like a first page.
        curPage = 1;
    }
}
