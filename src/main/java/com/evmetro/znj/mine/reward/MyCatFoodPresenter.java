/*
 * Pages through the user's cat food list, writing a server timestamp into every item it receives.
 * getData fetches the timestamp first and chains into the first list request. getMyCatFoodList
 * stores that time as the string serverTime, which getUpLoadMore later parses back to fetch
 * further pages without asking for the time again. Both paths end in handleData, which replaces,
 * appends or shows a toast and then advances curPage, while reSetPage returns to page 1.
 */
package com.evmetro.znj.mine.reward;

import android.app.Activity;
import android.text.TextUtils;

import com.evmetro.lib.base.RxPresenter;
import com.evmetro.znj.R;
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

public class MyCatFoodPresenter extends RxPresenter implements MyCatFoodContract.Presenter{

    Activity mContext;

    MyCatFoodContract.View contractView;

    UserService userService;

    private int curPage = 1;

    private int pageSize = 10;

    /**
     * Text form of the last timestamp; it stays null until the first list request is built, and
     * getUpLoadMore does nothing while it is empty.
     */
    private String serverTime;

    public MyCatFoodPresenter(Activity mContext, MyCatFoodContract.View contractView) {
        this.mContext = mContext;
        this.contractView = contractView;
        contractView.setPresenter(this);
        userService = RetrofitManager.getInstance().getUserService();
    }

    @Override
    public void getData() {
        getServerTime();
    }

    @Override
    public void getServerTime() {
        addSubscribe(RetrofitManager.getInstance().getApiService().getTimeStamp()
                .map(RxUtil.transformerJson())
                .compose(RxUtil.transformerRetryWhen())
                .compose(RxUtil.applyLoadingIndicator(contractView))
                .flatMap(new Function<Integer, Observable<List<MyCatFoodItemBean>>>() {
                    @Override
                    public Observable<List<MyCatFoodItemBean>> apply(@NonNull Integer integer) throws Exception {
                        int serverTime = integer ;
                        // A timestamp of 0 becomes an error, so no list request is made and the
                        // subscriber gets onError instead of onNext.
                        if (serverTime == 0)
                            return Observable.error(new Throwable(".........."));
                        else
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
        // Load-more is skipped until a first load has stored a time, for example after a failed
        // first request or a timestamp of 0.
        if(!TextUtils.isEmpty(serverTime)){
            // Turns the text stored by getMyCatFoodList back into the same int.
            int intTime = Integer.parseInt(serverTime);
        addSubscribe(getMyCatFoodList(intTime)
                .compose(RxUtil.applyLoadingIndicator(contractView))
                .subscribeWith(new SimpleDisposableObserver<List<MyCatFoodItemBean>>() {
                    @Override
                    public void onNext(List<MyCatFoodItemBean> myCatFoodItemBeen) {
                        super.onNext(myCatFoodItemBeen);
                        handleData(myCatFoodItemBeen);
                    }
                }));
    }}


    @Override
    public Observable<List<MyCatFoodItemBean>> getMyCatFoodList(int time) {
        // The time is stored when the request is built, before it is sent, and reaches each item
        // through doOnNext below.
        serverTime = time +"";
       // curPage is read when this observable is built, so the page asked for is the one current
       // at call time.
       return userService.getMyCatFoodList(2,curPage,pageSize)
               .map(RxUtil.transformerJson())
               .compose(RxUtil.transformerRetryWhen())
               .doOnNext(new Consumer<List<MyCatFoodItemBean>>() {
                   @Override
                   public void accept(@NonNull List<MyCatFoodItemBean> myCatFoodItemBeen) throws Exception {
                       // doOnNext runs before the subscriber's onNext, so items reach handleData
                       // already carrying the time.
                       for (MyCatFoodItemBean item:myCatFoodItemBeen){
                           item.setServerTime(serverTime);
                       }
                   }
               });
    }

    void handleData(List<MyCatFoodItemBean> result) {
        // Example: page 1 always replaces the list, even with no items; page 2 with five items
        // appends them and moves to page 3; an empty page 2 shows a toast and still moves to page
        // 3.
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
     * serverTime is left as it is, so load-more keeps using the last time until getData stores a
     * new one.
     */
    public void reSetPage() {
        curPage = 1;
    }
}
