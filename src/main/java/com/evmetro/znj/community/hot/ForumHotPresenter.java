/*
 * Loads and pages the hot forum feed for a ForumHotCantract.View, and handles post deletion and
 * reward checks. getData zips one ad request with the first page of hot posts into a ForumHotBean,
 * so the view gets ads and posts together. Each post request records the id of its last post in
 * lastId, which loadMore sends to fetch the next page. Every subscription goes to addSubscribe
 * from the base presenter. The constructor registers this presenter on its view, so the view must
 * be ready to accept it.
 */
package com.evmetro.znj.community.hot;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.evmetro.lib.utils.ListUtils;
import com.evmetro.znj.R;
import com.evmetro.znj.advert.model.AdInfo;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.community.BaseForumPresenter;
import com.evmetro.znj.community.forum.model.ForumDetailPostItemBean;
import com.evmetro.znj.community.hot.bean.ForumHotBean;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.main.model.AdEnum;
import com.evmetro.znj.mine.reward.bean.RewardBean;
import com.evmetro.znj.util.ConfirmCallBack;
import com.evmetro.znj.util.DialogUtil;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;
import com.evmetro.znj.util.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;

import java.util.List;

public class ForumHotPresenter extends BaseForumPresenter implements ForumHotCantract.Presenter {
    Context mContext;
    ForumHotCantract.View contractView;
    /**
     * Paging cursor: it is null until a non-empty post page arrives and then holds the id of that
     * page's last post. Empty pages leave it unchanged.
     */
    private String lastId = null;

    public ForumHotPresenter(Context mContext, ForumHotCantract.View contractView) {
        this.mContext = mContext;
        this.contractView = contractView;
        this.contractView.setPresenter(this);
    }

    @Override
    public void getData() {
        Observable<List<AdInfo>> adObservable = getForumAd();
        // A null article id asks for the first page, with "1" passed as the isHotTopic argument.
        Observable<List<ForumDetailPostItemBean>> hotPostObservable = getForumHotPostObservable(null, "1");
        // zip emits only once both requests have produced a list and pairs them into one
        // ForumHotBean; if either stream still fails after its retries, the combined stream fails
        // and neither part is shown.
        SimpleDisposableObserver<ForumHotBean> disposableObserver = Observable.zip(adObservable, hotPostObservable, new
                BiFunction<List<AdInfo>, List<ForumDetailPostItemBean>, ForumHotBean>() {
                    @Override
                    public ForumHotBean apply(@NonNull List<AdInfo> adInfos, @NonNull List<ForumDetailPostItemBean>
                            forumDetailPostItemBeen) throws Exception {
                        ForumHotBean forumHotBean = new ForumHotBean();
                        forumHotBean.setAdInfoList(adInfos);
                        forumHotBean.setPostItemBeen(forumDetailPostItemBeen);
                        return forumHotBean;
                    }
                }).compose(RxUtil.<ForumHotBean>applyLoadingIndicator(contractView))
                .subscribeWith(new SimpleDisposableObserver<ForumHotBean>(contractView) {
                    @Override
                    public void onNext(ForumHotBean forumHotBean) {
                        super.onNext(forumHotBean);
                        // Ads are shown first, so the header and divider style are set before the
                        // posts replace the list.
                        contractView.showAdContent(forumHotBean.getAdInfoList());
                        contractView.showPostContent(forumHotBean.getPostItemBeen());
                    }

                });
        addSubscribe(disposableObserver);
    }

    @Override
    public void refreshPage() {

    }

    @Override
    public void loadMore() {
        // Requests the posts after lastId. Each non-empty page moves lastId forward, so repeated
        // pulls walk down the list; for example, if the last loaded post has id 120, the next call
        // passes "120".
        SimpleDisposableObserver<List<ForumDetailPostItemBean>> disposableObserver = getForumHotPostObservable
                (lastId, "1").compose(RxUtil.<List<ForumDetailPostItemBean>>applyLoadingIndicator(contractView))
                .subscribeWith(new SimpleDisposableObserver<List<ForumDetailPostItemBean>>(contractView) {
                    @Override
                    public void onNext(List<ForumDetailPostItemBean> forumDetailPostItemBeen) {
                        super.onNext(forumDetailPostItemBeen);
                        // true makes the view append the page and show a toast when the page is
                        // empty.
                        contractView.showContent(forumDetailPostItemBeen, true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
        addSubscribe(disposableObserver);
    }

    public void showDeleteDialog(final String postId, final int position) {
        // The delete runs only after the user confirms the dialog; the captured position is used
        // later to remove the row.
        DialogUtil.showConfirmDialog(mContext, mContext.getString(R.string.forum_delete_post), new ConfirmCallBack
                () {
            @Override
            public void callBack() {
                deletePost(postId, position);
            }
        });
    }

    @Override
    public void deletePost(String postId, final int position) {
        // Unlike the other subscribers, this one is built without the view, and the row is removed
        // in onNext once the delete request emits.
        SimpleDisposableObserver<Boolean> observer = deletePostById(postId).compose(RxUtil.<Boolean>transformerRetryWhen
                (contractView)).subscribeWith(new SimpleDisposableObserver<Boolean>() {

            @Override
            public void onNext(Boolean aBoolean) {
                super.onNext(aBoolean);
                contractView.deleteShowItem(position);
            }
        });
        addSubscribe(observer);
    }

    private Observable<List<AdInfo>> getForumAd() {
        // Asks for the ads of the SHEQU_HOT slot and unwraps the JSON response. Each ad is then
        // given its own ad id and the slot's module and code as its action fields.
        return RetrofitManager.getInstance().getApiService().getAdData("gdmmAd",
                AdEnum.SHEQU_HOT.getModule(), AdEnum.SHEQU_HOT.getCode(), "1", null).map(RxUtil
                .<List<AdInfo>>transformerJson()).doOnNext(new Consumer<List<AdInfo>>() {
            @Override
            public void accept(@NonNull List<AdInfo> adInfos) throws Exception {
                if (!ListUtils.isEmpty(adInfos)) {
                    for (AdInfo adInfo : adInfos) {
                        adInfo.setActionId(adInfo.getAdId());
                        adInfo.setActionModule(AdEnum.SHEQU_HOT.getModule());
                        adInfo.setActionCode(AdEnum.SHEQU_HOT.getCode());
                    }
                }
            }
        }).compose(RxUtil.<List<AdInfo>>transformerRetryWhen());
    }

    private Observable<List<ForumDetailPostItemBean>> getForumHotPostObservable(String articleId, String
            isHotTopic) {

        // Fetches one page of posts after articleId and unwraps it. On a non-empty page it stores
        // the last post's id in lastId as a string, so getData and loadMore both move the cursor;
        // a page ending in id 57 sets lastId to "57".
        return RetrofitManager.getInstance().getForumService().getForumPosts(articleId, isHotTopic, null)
                .map(RxUtil.<List<ForumDetailPostItemBean>>transformerJson())
                .doOnNext(new Consumer<List<ForumDetailPostItemBean>>() {
                    @Override
                    public void accept(@NonNull List<ForumDetailPostItemBean> forumDetailPostItemBeen) throws Exception
                    {
                        if (!ListUtils.isEmpty(forumDetailPostItemBeen)) {
                            ForumDetailPostItemBean lastPost = forumDetailPostItemBeen.get
                                    (forumDetailPostItemBeen
                                            .size() - 1);
                            lastId = lastPost.getId() + "";
                        }
                    }
                }).compose(RxUtil.<List<ForumDetailPostItemBean>>transformerRetryWhen());
    }

    public void checkReward(final RewardBean rewardBean) {
        String type = rewardBean.getType() + "";
        final String userId = rewardBean.getUserId();
        // An empty user id ends the check silently, with no toast.
        if (rewardBean == null || TextUtils.isEmpty(userId)) {
            return;
        }
        // A user cannot reward themself: a userId of "15" while the signed-in uid is 15 ends the
        // flow with a toast. A non-numeric userId makes Integer.parseInt throw.
        if (LoginManager.getUid() == Integer.parseInt(userId)) {
            ToastUtil.showShortToast(R.string.toast_reward_error_own);
            return;
        }
        // The reward screen opens only after the permission request emits, and the bean travels in
        // the bundle under "key_reward_bean".
        SimpleDisposableObserver<Boolean> disposableObserver = checkRewardPermission(type, userId).compose
                (RxUtil.<Boolean>transformerRetryWhen(contractView)).subscribeWith(new SimpleDisposableObserver<Boolean>
                (contractView) {
            @Override
            public void onNext(Boolean aBoolean) {

                super.onNext(aBoolean);
                Bundle bundle = new Bundle();
                bundle.putParcelable("key_reward_bean", rewardBean);
                NavigationUtil.toRewardDoActivity(mContext, bundle);
            }
        });
        addSubscribe(disposableObserver);
    }
}
