/*
 * Loads an invitation-detail screen made of a reward total and a paged list of invited users, both
 * fetched through UserService. getData zips the total with the current list page into one
 * InviteDetailBean, so the header and the first rows arrive together. loadMoreData fetches only
 * the next list page. Both paths end in handleData, which shares curPage with sendRecomonDetail,
 * so reSetPage must run before getData for a reload to ask for page 1 again. Each subscription is
 * registered with addSubscribe so the RxPresenter base can dispose of it.
 */
package com.evmetro.znj.mine.invite.ui;

import android.app.Activity;

import com.evmetro.lib.base.RxPresenter;
import com.evmetro.lib.utils.ListUtils;
import com.evmetro.znj.R;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.main.userinfo.UserService;
import com.evmetro.znj.mine.invite.bean.InviteDetailBean;
import com.evmetro.znj.mine.invite.bean.RecommonedBean;
import com.evmetro.znj.mine.invite.bean.RewardTotalBean;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;
import com.evmetro.znj.util.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.BiFunction;

import java.util.List;

public class InviteDetailPresenter extends RxPresenter implements InviteDetailContract.Presenter {
    UserService userService;
    Activity mContext;
    /**
     * 1-based page number sent as the page argument of the list request; advanced only by
     * handleData and set back by reSetPage.
     */
    private int curPage = 1;
    private final int PAGESIZE = 10;
    InviteDetailContract.View contractView;


    public InviteDetailPresenter(Activity mContext, InviteDetailContract.View contractView) {
        this.mContext = mContext;
        this.contractView = contractView;
        this.contractView.setPresenter(this);
        userService = RetrofitManager.getInstance().getUserService();
    }

    @Override
    public void getData() {
        // Both requests are built here, and curPage is read now, so the page number is fixed when
        // getData runs and not when the response arrives.
        Observable<RewardTotalBean> totalRewardObservable = sendMouthTotalReward();
        Observable<List<RecommonedBean>> recommendListObservable = sendRecomonDetail();
        // zip emits only after both sources have emitted, pairing one total with one list. An
        // error from either source ends the combined stream without reaching onNext.
        SimpleDisposableObserver<InviteDetailBean> simpleDisposableObserver = Observable.zip(totalRewardObservable, recommendListObservable, new BiFunction<RewardTotalBean, List<RecommonedBean>, InviteDetailBean>() {
            @Override
            public InviteDetailBean apply(@NonNull RewardTotalBean rewardTotalBean, @NonNull List<RecommonedBean> recommonedBeen) throws Exception {
                InviteDetailBean inviteDetailBean = new InviteDetailBean();
                inviteDetailBean.setRewardTotalBean(rewardTotalBean);
                inviteDetailBean.setList(recommonedBeen);
                return inviteDetailBean;
            }
        }).compose(RxUtil.<InviteDetailBean>applyLoadingIndicator(contractView)).subscribeWith(new SimpleDisposableObserver<InviteDetailBean>() {
            @Override
            public void onNext(InviteDetailBean inviteDetailBean) {
                super.onNext(inviteDetailBean);
                contractView.showHeaderContent(inviteDetailBean.getRewardTotalBean());
                handleData(inviteDetailBean.getList());
            }
        });
        addSubscribe(simpleDisposableObserver);
    }


    @Override
    public Observable<RewardTotalBean> sendMouthTotalReward() {
        return userService.getInviteRewardTotal("gdmmInvitationReward", "statistics", null)
                .map(RxUtil.<RewardTotalBean>transformerJson())
                .compose(RxUtil.<RewardTotalBean>transformerRetryWhen());
    }

    @Override
    public Observable<List<RecommonedBean>> sendRecomonDetail() {
        return userService.getRecommonDetailList("gdmmInvitationPreRegister", "InvitationList",
                PAGESIZE, curPage)
                .map(RxUtil.<List<RecommonedBean>>transformerJson())
                .compose(RxUtil.<List<RecommonedBean>>transformerRetryWhen());
    }


    public void loadMoreData() {
        // Reuses sendRecomonDetail, so it requests whatever page handleData left in curPage; after
        // page 1 has been shown, it asks for page 2.
        SimpleDisposableObserver<List<RecommonedBean>> simpleDisposableObserver = sendRecomonDetail().compose(RxUtil.<List<RecommonedBean>>applyLoadingIndicator(contractView)).
                subscribeWith(new SimpleDisposableObserver<List<RecommonedBean>>(contractView) {
                    @Override
                    public void onNext(List<RecommonedBean> recommonedBeans) {
                        super.onNext(recommonedBeans);
                        handleData(recommonedBeans);
                    }
                });
        addSubscribe(simpleDisposableObserver);
    }


    /**
     * Page 1 replaces the list, a later non-empty page is appended, and a later empty page only
     * shows a no-more-data toast. The counter advances only for a non-empty result, so an empty
     * page 1 leaves curPage at 1. Example: page 1 with 10 rows shows them and sets curPage to 2;
     * an empty page 2 then shows the toast and leaves curPage at 2, so the next load asks for page
     * 2 again.
     */
    public void handleData(List<RecommonedBean> result) {
        if (curPage == 1) {
            contractView.showListContent(result, false);
        } else if (!result.isEmpty()) {
            contractView.showListContent(result, true);
        } else {
            ToastUtil.showShortToast(R.string.toast_no_more_data);
        }
        if (!ListUtils.isEmpty(result)) {
            curPage++;
        }
    }

    /**
     * Call before a refresh so the next request fetches page 1 and handleData replaces the list
     * instead of appending to it.
     */
    public void reSetPage() {
        curPage = 1;
    }
}
