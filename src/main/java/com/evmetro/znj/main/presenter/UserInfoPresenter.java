/*
 * Gathers what the user info view shows in one round: ten independent service requests, from cart
 * count and unread messages to balance, coupons and medals, are zipped into one UserInfoModel and
 * passed to the view's showUserInfoStatus. Each request gets JSON mapping and transformerRetryWhen
 * on its own, and the zipped result gets a second transformerRetryWhen that takes the view.
 * Because zip needs one item from every source, the view is updated only when all ten requests
 * succeed.
 */
package com.evmetro.znj.main.presenter;

import com.evmetro.lib.base.RxPresenter;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.locallife.message.HasMessageBean;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.login.entity.UserInfo;
import com.evmetro.znj.main.model.CommonCountBean;
import com.evmetro.znj.main.model.LocalLifeService;
import com.evmetro.znj.main.model.OrderStatisticsNumBean;
import com.evmetro.znj.main.model.UserInfoModel;
import com.evmetro.znj.main.presenter.contract.UserInfoContract;
import com.evmetro.znj.main.userinfo.UserService;
import com.evmetro.znj.mine.balance.entity.BalanceInfo;
import com.evmetro.znj.mine.medal.model.MedalListBean;
import com.evmetro.znj.mine.reward.bean.FoodstampCountBean;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;

import io.reactivex.Observable;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserInfoPresenter extends RxPresenter implements UserInfoContract.Presenter {
    private UserInfoContract.View mView;
    private UserService mUserService;
    private LocalLifeService mLocalLifeService;

    /**
     * Both services are fetched from RetrofitManager once, at construction, and reused by every
     * getMineData call.
     */
    public UserInfoPresenter(UserInfoContract.View mView) {
        this.mView = mView;
        if (mUserService == null) {
            mUserService = RetrofitManager.getInstance().getUserService();
        }
        if (mLocalLifeService == null) {
            mLocalLifeService = RetrofitManager.getInstance().getLocalLifeService();
        }
    }

    @Override
    public void getMineData(boolean refreshUserInfo) {

        // Each of the ten sources is built the same way: a service call, then transformerJson,
        // then transformerRetryWhen, so the retry transformer is composed after the mapping and
        // covers both.
        Observable<CommonCountBean> getProductNumInCart = mLocalLifeService.getProductNumForCart("gdmmCartItem", "totalNum")
                .map(RxUtil.<CommonCountBean>transformerJson())
                .compose(RxUtil.<CommonCountBean>transformerRetryWhen());

        Observable<HasMessageBean> hasMessageBeanObservable = mLocalLifeService.hasNotReadMessage("gdmmMsgPushLog", "hasNotRead")
                .map(RxUtil.<HasMessageBean>transformerJson())
                .compose(RxUtil.<HasMessageBean>transformerRetryWhen());

        Observable<UserInfo> userInfoObservable = mUserService.getUserInfo()
                .map(RxUtil.<UserInfo>transformerJson())
                .compose(RxUtil.<UserInfo>transformerRetryWhen());

        // The uid is read from LoginManager when getMineData runs, not when the presenter is
        // built.
        Observable<BalanceInfo> balanceInfoObservable = mUserService.getBalance(LoginManager.getUid())
                .map(RxUtil.<BalanceInfo>transformerJson())
                .compose(RxUtil.<BalanceInfo>transformerRetryWhen());

        Observable<CommonCountBean> cardCountBeanObservable = mUserService.getVoucherUnusedCount("gdmmGoodsCard")
                .map(RxUtil.<CommonCountBean>transformerJson())
                .compose(RxUtil.<CommonCountBean>transformerRetryWhen());

        Observable<FoodstampCountBean> foodstampCountBeanObservable = mUserService.getFoodstampsCount()
                .map(RxUtil.<FoodstampCountBean>transformerJson())
                .compose(RxUtil.<FoodstampCountBean>transformerRetryWhen());

        Observable<OrderStatisticsNumBean> orderStatisticsNumBeanObservable = mUserService.getOrderStatisticsNum("gdmmOrder", "statisticsNum")
                .map(RxUtil.<OrderStatisticsNumBean>transformerJson())
                .compose(RxUtil.<OrderStatisticsNumBean>transformerRetryWhen());

        // Coupon count parameters go in a map: the current uid and a type of 2.
        Map<String, Object> couponsMap = new HashMap<>();
        couponsMap.put("uid", LoginManager.getUid());
        couponsMap.put("type", 2);
        Observable<CommonCountBean> couponsInfoListObservable = mUserService.getCouponsCount(couponsMap)
                .map(RxUtil.<CommonCountBean>transformerJson())
                .compose(RxUtil.<CommonCountBean>transformerRetryWhen());

        Observable<CommonCountBean> redEnvelopeTotalObservable = mUserService.getRedEnvelopeTotalCount(null)
                .map(RxUtil.<CommonCountBean>transformerJson())
                .compose(RxUtil.<CommonCountBean>transformerRetryWhen());
        Observable<MedalListBean> medalListBeanObservable = mUserService.getHasMedalAvailable()
                .map(RxUtil.<MedalListBean>transformerJson())
                .compose(RxUtil.<MedalListBean>transformerRetryWhen());


        // This order must match the apply parameters below, since zip hands values to the function
        // by position: index 0 is the cart count, 4 the voucher count, 7 coupons and 8 red
        // envelopes. These four share the CommonCountBean type, so swapping two of them still
        // compiles but fills the wrong fields.
        List<Observable<?>> sourceList = Arrays.asList(
                getProductNumInCart,
                hasMessageBeanObservable,
                userInfoObservable,
                balanceInfoObservable,
                cardCountBeanObservable,
                foodstampCountBeanObservable,
                orderStatisticsNumBeanObservable,
                couponsInfoListObservable,
                redEnvelopeTotalObservable,
                medalListBeanObservable);

        // RxUtil.toFunction adapts the ten-argument Function10 to the single function zip takes
        // for a list of sources; zip waits for one item from every source and fails as a whole if
        // any one of them fails.
        SimpleDisposableObserver simpleDisposableObserver = Observable.zip(sourceList, RxUtil.toFunction(new RxUtil.Function10<CommonCountBean, HasMessageBean, UserInfo, BalanceInfo, CommonCountBean, FoodstampCountBean,
                OrderStatisticsNumBean, CommonCountBean, CommonCountBean, MedalListBean, UserInfoModel>() {

            @Override
            public UserInfoModel apply(CommonCountBean cartTotalNum,
                                       HasMessageBean hasMessageBean,
                                       UserInfo userInfo,
                                       BalanceInfo balanceInfo,
                                       CommonCountBean cardCountBean,
                                       FoodstampCountBean foodstampCountBean,
                                       OrderStatisticsNumBean orderStatisticsNumBean,
                                       CommonCountBean couponsCount,
                                       CommonCountBean redEnvelopeCountBean,
                                       MedalListBean medalListBean) throws Exception {
                // Only the cart count is unpacked to a number here; every other result is stored
                // in the model as the bean it arrived as.
                UserInfoModel userInfoModel = new UserInfoModel();
                userInfoModel.setProductNumInCart(cartTotalNum.getTotalNum());
                userInfoModel.setHasMessageBean(hasMessageBean);
                userInfoModel.setUserInfo(userInfo);
                userInfoModel.setBalanceInfo(balanceInfo);
                userInfoModel.setFoodstampCountBean(foodstampCountBean);
                userInfoModel.setcardCountBean(cardCountBean);
                userInfoModel.setCouponsCount(couponsCount);
                userInfoModel.setOrderStatisticsNumBean(orderStatisticsNumBean);
                userInfoModel.setRedEnvelopeCountBean(redEnvelopeCountBean);
                userInfoModel.setMedalListBea(medalListBean);
                return userInfoModel;
            }
        })).compose(RxUtil.<UserInfoModel>transformerRetryWhen(mView))
                .subscribeWith(new SimpleDisposableObserver<UserInfoModel>(mView) {
                    // Reached once per successful zip; failures pass through
                    // transformerRetryWhen(mView), which is composed around the zip and so sees an
                    // error from any of the ten sources, and then go to SimpleDisposableObserver,
                    // which is given the view.
                    @Override
                    public void onNext(UserInfoModel userInfoModel) {
                        super.onNext(userInfoModel);
                        mView.showUserInfoStatus(userInfoModel);
                    }
                });
        addSubscribe(simpleDisposableObserver);
    }

}
