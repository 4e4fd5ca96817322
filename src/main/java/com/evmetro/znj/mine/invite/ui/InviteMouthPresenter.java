/*
 * Loads paged reward records for one month on behalf of InviteMouthFragment. sendMouthRewardInfo
 * asks the service for the page in curPage, ten rows at a time, and passes the result to
 * handleData. handleData chooses between replacing the rows, appending them or showing a toast,
 * and moves the counter on. reSetPage returns the counter to 1 for a refresh. getData does
 * nothing, so loading starts only through sendMouthRewardInfo.
 */
package com.evmetro.znj.mine.invite.ui;

import android.app.Activity;

import com.evmetro.lib.base.RxPresenter;
import com.evmetro.znj.R;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.mine.invite.bean.InviteRewardBean;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;
import com.evmetro.znj.util.ToastUtil;

import java.util.List;

public class InviteMouthPresenter extends RxPresenter implements InviteMouthContract.Presenter {
    Activity mContext;
    /**
     * Next page to request, starting at 1; changed only by handleData and reSetPage.
     */
    private int curPage = 1;
    private final int PAGESIZE = 10;
    InviteMouthContract.View contractView;


    public InviteMouthPresenter(Activity mContext, InviteMouthContract.View contractView) {
        this.mContext = mContext;
        this.contractView = contractView;
        this.contractView.setPresenter(this);
    }

    @Override
    public void getData() {

    }

    @Override
    public void sendMouthRewardInfo(String mouthId) {
        // curPage is read when the call is made, so two pull-ups sent before any response both
        // request the same page.
        SimpleDisposableObserver<List<InviteRewardBean>> simpleDisposable = RetrofitManager.getInstance().getUserService().getAmounthList(
                "gdmmInvitationReward", mouthId, PAGESIZE, curPage)
                .map(RxUtil.<List<InviteRewardBean>>transformerJson())
                .compose(RxUtil.<List<InviteRewardBean>>transformerRetryWhen())
                .compose(RxUtil.<List<InviteRewardBean>>applyLoadingIndicator(contractView))
                .subscribeWith(new SimpleDisposableObserver<List<InviteRewardBean>>() {
                    @Override
                    public void onNext(List<InviteRewardBean> inviteRewardBeen) {
                        super.onNext(inviteRewardBeen);
                        handleData(inviteRewardBeen);
                    }
                });
        addSubscribe(simpleDisposable);
    }


    /**
     * Page 1 replaces the list, a later non-empty page is appended, and an empty later page shows
     * a toast. The counter advances only after page 1 or a non-empty page, so after an empty page 3
     * the next pull-up requests page 3 again.
     */
    public void handleData(List<InviteRewardBean> result) {
        if (curPage == 1) {
            contractView.showContent(result, false);
        } else if (!result.isEmpty()) {
            contractView.showContent(result, true);
        } else {
            ToastUtil.showShortToast(R.string.state_no_data);
            return;
        }
        curPage++;
    }

    public void reSetPage() {
        curPage = 1;
    }

}
