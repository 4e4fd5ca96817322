/*
 * Fetches one month's reward total and its daily reward list for the reward detail fragment, and
 * forwards each to the view. curPage tracks which page the next list response counts as: page 1 is
 * shown as fresh content, later pages are appended, and reSetPage returns to page 1 before a
 * refresh. Each request is registered with addSubscribe so that unSubscribe can dispose it.
 */
package com.evmetro.znj.mine.invite.ui;

import android.app.Activity;

import com.evmetro.lib.base.RxPresenter;
import com.evmetro.lib.utils.ListUtils;
import com.evmetro.znj.R;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.main.userinfo.UserService;
import com.evmetro.znj.mine.invite.bean.DayProfitBean;
import com.evmetro.znj.mine.invite.bean.RewardTotalBean;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;
import com.evmetro.znj.util.ToastUtil;

import java.util.List;

/**
 * 描    述：奖励明细
 */
public class RewardDetailPresenter extends RxPresenter implements RewardDetailContract.Presenter {


    /**
     * Starts at 1 and grows by one for each non-empty list response.
     */
    private int curPage = 1;
    private final int PAGESIZE = 10;

    Activity mContext;


    UserService userService;


    RewardDetailContract.View contractView;

    public RewardDetailPresenter(Activity context, RewardDetailContract.View view) {
        mContext = context;
        contractView = view;
        contractView.setPresenter(this);
        userService = RetrofitManager.getInstance().getUserService();
    }

    @Override
    public void getData() {
    }

    public void handleData(List<DayProfitBean> result) {
        // Example: a first response of 10 rows is shown with isLoadMore false, and curPage becomes
        // 2. If the next response is empty, a no-more-data toast appears and curPage stays at 2.
        // An empty first page is still passed on, so the fragment can show its empty view.
        if (curPage == 1) {
            contractView.showListContent(result, false);
        } else if(!result.isEmpty()){
            contractView.showListContent(result, true);
        }else {
            ToastUtil.showShortToast(R.string.toast_no_more_data);
        }
        if (!ListUtils.isEmpty(result)) {
            curPage++;
        }
    }

    public void reSetPage() {
        curPage = 1;
    }

    @Override
    public void sendMouthTotalReward(String mouthId) {
        // Only the list request is wrapped in the view's loading indicator; the total request just
        // updates the header when it succeeds.
        SimpleDisposableObserver<RewardTotalBean> simpleDisposable = userService.getInviteRewardTotal("gdmmInvitationReward", "statistics",mouthId)
                .map(RxUtil.transformerJson())
                .compose(RxUtil.transformerRetryWhen())
                .subscribeWith(new SimpleDisposableObserver<RewardTotalBean>() {
                    @Override
                    public void onNext(RewardTotalBean rewardTotalBean) {
                        super.onNext(rewardTotalBean);
                        contractView.showHeader(rewardTotalBean);
                    }
                });
        addSubscribe(simpleDisposable);
    }

    @Override
    public void sendMouthRewardDetail(String mouthId) {
        SimpleDisposableObserver<List<DayProfitBean>> simpleDisposable = userService.getRewardDetailList("gdmmInvitationReward", "rewardList",mouthId)
                .map(RxUtil.transformerJson())
                .compose(RxUtil.transformerRetryWhen())
                .compose(RxUtil.applyLoadingIndicator(contractView))
                .subscribeWith(new SimpleDisposableObserver<List<DayProfitBean>>() {
                    @Override
                    public void onNext(List<DayProfitBean> dayProfitBeen) {
                        super.onNext(dayProfitBeen);
                        handleData(dayProfitBeen);
                    }
                });
        addSubscribe(simpleDisposable);
    }

}
