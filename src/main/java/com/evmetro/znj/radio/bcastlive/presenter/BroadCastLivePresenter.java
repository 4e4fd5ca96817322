/*
 * Runs the live forum screen's network requests and hands each result to the contract view. Every
 * method builds an RxJava chain from an FMService or ApiService call, maps the response with an
 * RxUtil JSON transformer, and subscribes a SimpleDisposableObserver whose onNext calls one view
 * method. Each observer is then passed to addSubscribe, so all of them are held with the
 * presenter's other subscriptions. The view is fixed at construction. The context is set
 * separately and is read only when checkReward navigates.
 */
package com.evmetro.znj.radio.bcastlive.presenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.evmetro.znj.R;
import com.evmetro.znj.advert.model.AdInfo;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.community.BaseForumPresenter;
import com.evmetro.znj.community.hot.bean.GbCardItem;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.main.model.FMService;
import com.evmetro.znj.mine.reward.bean.RewardBean;
import com.evmetro.znj.radio.allhear.model.AllHearInfo;
import com.evmetro.znj.radio.bcastlive.bean.GbDetailItem;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;
import com.evmetro.znj.util.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BroadCastLivePresenter extends BaseForumPresenter {
    /**
     * The screen that receives every result; it is assigned in the constructor and never replaced.
     */
    BroadCastLiveContract.View mCastLiveView;
    private FMService fmService;
    /**
     * Only checkReward reads this, so setContext must be called before that method can open the
     * reward screen.
     */
    private Context mContext;

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    /**
     * fmService is fetched once here and reused by most requests. getForumLiveAdBanner and
     * getServerTime instead look up their services from RetrofitManager on each call.
     */
    public BroadCastLivePresenter(BroadCastLiveContract.View castLiveView) {
        this.mCastLiveView = castLiveView;
        fmService = RetrofitManager.getInstance().getFMService();
    }

    @Override
    public void getData() {

    }

    /**
     * subscribeWith returns the observer it was given, which lets the same object be registered
     * through addSubscribe on the last line.
     */
    public void getForumLiveList(Map<String, String> aMap) {
        SimpleDisposableObserver<List<GbCardItem>> cardObservable = fmService.getForumList(aMap)
                .map(RxUtil.<List<GbCardItem>>transformerJson())
                .compose(RxUtil.<List<GbCardItem>>transformerRetryWhen())
                .subscribeWith(new SimpleDisposableObserver<List<GbCardItem>>() {
                    @Override
                    public void onNext(List<GbCardItem> lg) {
                        mCastLiveView.showForumLiveData(lg);
                    }

                    // The failure is only passed to SimpleDisposableObserver's own handling, and
                    // no view method is told about it.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });

        addSubscribe(cardObservable);
    }

    /**
     * 获取Banner位的广告数据
     */
    public void getForumLiveAdBanner(int forumId) {
        SimpleDisposableObserver<List<AdInfo>> adObservable = RetrofitManager.getInstance().getFMService().getBcoastAd(forumId)
                .map(RxUtil.<List<AdInfo>>transformerJson())
                .compose(RxUtil.<List<AdInfo>>transformerRetryWhen())
                .subscribeWith(new SimpleDisposableObserver<List<AdInfo>>() {
                    @Override
                    public void onNext(List<AdInfo> adInfos) {
                        mCastLiveView.showAdBannerData(adInfos);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });

        addSubscribe(adObservable);
    }

    /**
     * Unlike the list and banner requests, detail loading also goes through applyLoadingIndicator,
     * which is bound to the view.
     */
    public void getForumDetailList(int type,int id){
        SimpleDisposableObserver<GbDetailItem> detailObservable = fmService.getForumDetail(type,id)
                .map(RxUtil.<GbDetailItem>transformerJson())
                .compose(RxUtil.<GbDetailItem>transformerRetryWhen())
                .compose(RxUtil.applyLoadingIndicator(mCastLiveView))
                .subscribeWith(new SimpleDisposableObserver<GbDetailItem>() {
                    @Override
                    public void onNext(GbDetailItem gbDetailItem) {
                        mCastLiveView.showForumDetail(gbDetailItem);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
        addSubscribe(detailObservable);
    }

    /**
     * There is no onError override here, so failures get only SimpleDisposableObserver's default
     * handling.
     */
    public void getReplay(Map<String, Object> params) {
        SimpleDisposableObserver<List<AllHearInfo>> observer = fmService.getAllHearInfo(params)
                .map(RxUtil.<List<AllHearInfo>>transformerJson())
                .compose(RxUtil.<List<AllHearInfo>>transformerRetryWhen())
                .compose(RxUtil.applyLoadingIndicator(mCastLiveView))
                .subscribeWith(new SimpleDisposableObserver<List<AllHearInfo>>() {
                    @Override
                    public void onNext(List<AllHearInfo> allHearInfos) {
                        mCastLiveView.showAllHearList(allHearInfos);
                    }

                });
        addSubscribe(observer);
    }

    /**
     * type picks the operation: 0 adds a collection and 1 deletes one, while any other value sends
     * no request. The add response is mapped with transformerJson into the new id string. The
     * delete response is mapped with transformerBaseJson into a Boolean.
     */
    public void updateForumCollect(int type, HashMap<String, Object> paramHashMap) {
        if (type == 0) {
            SimpleDisposableObserver<String> simpleDisposableObserver = fmService.addForumCollect(paramHashMap)
                    .map(RxUtil.<String>transformerJson())
                    .compose(RxUtil.<String>transformerRetryWhen())
                    .compose(RxUtil.<String>applyLoadingIndicator(mCastLiveView))
                    .subscribeWith(new SimpleDisposableObserver<String>() {
                        @Override
                        public void onNext(String s) {
                            // The id is stored on the view before the status is reported, so the
                            // screen already holds it when handlerStatus(2, true) runs.
                            mCastLiveView.setCollectId(s);
                            mCastLiveView.handlerStatus(2,true);
                        }
                    });
            addSubscribe(simpleDisposableObserver);
        } else if (type == 1) {
            SimpleDisposableObserver<Boolean> simpleDisposableObserver = fmService.deleteForumCollection(paramHashMap)
                    .map(RxUtil.<Boolean>transformerBaseJson())
                    .compose(RxUtil.<Boolean>transformerRetryWhen())
                    .compose(RxUtil.<Boolean>applyLoadingIndicator(mCastLiveView))
                    .subscribeWith(new SimpleDisposableObserver<Boolean>() {
                        @Override
                        public void onNext(Boolean aBoolean) {
                            mCastLiveView.handlerStatus(3,aBoolean);
                        }
                    });
            addSubscribe(simpleDisposableObserver);
        }
    }

    /**
     * Checks run locally before any request. A null bean or an empty user id returns silently. A
     * user id equal to the logged-in uid shows a toast and sends nothing.
     */
    public void checkReward(final RewardBean rewardBean) {
        if (rewardBean == null) {
            return;
        }
        // The numeric type is turned into a string for checkRewardPermission; for example, 1
        // becomes "1".
        String type = rewardBean.getType() + "";
        final String userId = rewardBean.getUserId();
        if (TextUtils.isEmpty(userId)) {
            return;
        }

        // userId is parsed as a decimal int so it can be compared with LoginManager.getUid().
        if (LoginManager.getUid() == Integer.parseInt(userId)) {
            ToastUtil.showShortToast(R.string.toast_reward_error_own);
            return;
        }

        // Here both the retry transformer and the observer receive the view, unlike the other
        // requests in this class.
        SimpleDisposableObserver<Boolean> disposableObserver = checkRewardPermission(type, userId)
                .compose(RxUtil.<Boolean>transformerRetryWhen(mCastLiveView))
                .compose(RxUtil.<Boolean>applyLoadingIndicator(mCastLiveView))
                .subscribeWith(new SimpleDisposableObserver<Boolean>(mCastLiveView) {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        // The Boolean is not inspected, so any emitted value, true or false, goes
                        // on to open the reward screen.
                        super.onNext(aBoolean);

                        Bundle bundle = new Bundle();
                        // The bean is handed to the reward screen under the key "key_reward_bean",
                        // so the receiving side must read that same key.
                        bundle.putParcelable("key_reward_bean", rewardBean);
                        NavigationUtil.toRewardDoActivity(mContext, bundle);
                    }
                });
        addSubscribe(disposableObserver);
    }

    public void deleteForumInfo(int postId,int forumId){
        SimpleDisposableObserver<Boolean> simpleDisposableObserver = fmService.deleteForumInfo(postId,forumId)
                .map(RxUtil.<Boolean>transformerBaseJson())
                .compose(RxUtil.<Boolean>transformerRetryWhen())
                .compose(RxUtil.<Boolean>applyLoadingIndicator(mCastLiveView))
                .subscribeWith(new SimpleDisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        mCastLiveView.deleteForumInfo(aBoolean);
                    }
                });
        addSubscribe(simpleDisposableObserver);
    }

    /**
     * Only this request uses applySchedulers and no retry transformer. The Integer timestamp
     * becomes its decimal string before setServerTime; for example, 1500 becomes "1500".
     */
    public void getServerTime(){
        SimpleDisposableObserver<Integer> simpleDisposableObserver = RetrofitManager.getInstance().getApiService()
                .getTimeStamp()
                .map(RxUtil.<Integer>transformerJson())
                .compose(RxUtil.<Integer>applySchedulers())
                .subscribeWith(new SimpleDisposableObserver<Integer>() {
                    @Override
                    public void onNext(Integer integer) {
                        mCastLiveView.setServerTime(integer+"");
                    }
                });
        addSubscribe(simpleDisposableObserver);
    }
}
