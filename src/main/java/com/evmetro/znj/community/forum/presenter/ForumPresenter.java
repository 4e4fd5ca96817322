/*
 * Drives a forum's detail screen. It loads the forum's header info and three post lists (latest
 * published, last reply, recommended) in one combined request, then pages each list, deletes and
 * collects posts, loads the forum's ads, and checks posting and reward permissions. The host
 * screen is the View, and each list fragment registers itself as a ChildView through a setter;
 * results are routed to the child whose order code ("1", "2", "3") or type matches. Each
 * subscription is passed to addSubscribe from BaseForumPresenter. The child views should be set
 * before getData runs, because the combined result is drawn only when the latest-published child
 * is present.
 */
package com.evmetro.znj.community.forum.presenter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.evmetro.lib.utils.ListUtils;
import com.evmetro.znj.R;
import com.evmetro.znj.advert.model.AdInfo;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.community.BaseForumPresenter;
import com.evmetro.znj.community.forum.model.ForumDetailBaseInfoBean;
import com.evmetro.znj.community.forum.model.ForumDetailBean;
import com.evmetro.znj.community.forum.model.ForumDetailPostItemBean;
import com.evmetro.znj.community.forum.model.ForumService;
import com.evmetro.znj.community.forum.presenter.contract.ForumContract;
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
import io.reactivex.functions.Function4;
import io.reactivex.observers.DisposableObserver;

import java.util.List;

public class ForumPresenter extends BaseForumPresenter implements ForumContract.Presenter {

    /**
     * Host screen; receives forum header info, ads, error state and collect results, and drives
     * the loading indicator.
     */
    private final ForumContract.View mView;

    /**
     * Forum whose home data, post lists and ads are requested; set once in the constructor and
     * used by every list request.
     */
    private String mForumId;

    /**
     * One child view per sort order; each stays null until its fragment registers through the
     * matching setter, and getData null-checks each before use.
     */
    private ForumContract.ChildView mLatestPublishView, mLastReplyView, mRecommendView;

    private ForumService mForumService;

    public ForumPresenter(@NonNull ForumContract.View mView, String forumId) {
        this.mView = mView;
        mForumId = forumId;
        if (mForumService == null) {
            mForumService = RetrofitManager.getInstance().getForumService();
        }
    }

    /**
     * Reloads the whole page. Each registered child's page counter is reset first, so later
     * page-number calls to getNextPagePost start again from the first page; then the header info
     * and all three lists are fetched together.
     */
    @Override
    public void getData() {

        if (mLastReplyView != null) {
            mLastReplyView.resetCurPageSize();
        }
        if (mLatestPublishView != null) {
            mLatestPublishView.resetCurPageSize();
        }
        if (mRecommendView != null) {
            mRecommendView.resetCurPageSize();
        }

        // Header info request, retried per transformerRetryWhen and unwrapped from the response
        // wrapper by transformerJson.
        Observable<ForumDetailBaseInfoBean> observableBaseInfo = mForumService
                .getForumHomeData(mForumId)
                .compose(RxUtil.transformerRetryWhen())
                .map(RxUtil.<ForumDetailBaseInfoBean>transformerJson());

        // order: "1" latest published, "2" last reply, "3" recommended
        Observable<List<ForumDetailPostItemBean>> observableLatestPublished = getForumDetailPostObservable("1", null);

        Observable<List<ForumDetailPostItemBean>> observableLastReply = getForumDetailPostObservable("2", null);

        Observable<List<ForumDetailPostItemBean>> observableRecommendPost = getForumDetailPostObservable("3", null);

        // zip waits for all four requests and emits a single ForumDetailBean once each has
        // produced a value; if any one of them fails, the combined stream errors and no part of
        // the page is filled.
        Observable<ForumDetailBean> observable = Observable.zip(observableBaseInfo,
                observableLatestPublished,
                observableLastReply,
                observableRecommendPost,
                new Function4<ForumDetailBaseInfoBean, List<ForumDetailPostItemBean>, List<ForumDetailPostItemBean>, List<ForumDetailPostItemBean>, ForumDetailBean>() {
                    @Override
                    public ForumDetailBean apply(ForumDetailBaseInfoBean forumDetailBaseInfoBean, List<ForumDetailPostItemBean> latestPublishedList,
                                                 List<ForumDetailPostItemBean> lastReplyList, List<ForumDetailPostItemBean> recommendList)
                            throws Exception {
                        return new ForumDetailBean(forumDetailBaseInfoBean, latestPublishedList, lastReplyList, recommendList);
                    }
                });

        // One loading indicator on mView covers all four requests, since it is applied to the
        // zipped stream.
        addSubscribe(observable.compose(RxUtil.applyLoadingIndicator(mView))
                .subscribeWith(new SimpleDisposableObserver<ForumDetailBean>() {
                    @Override
                    public void onNext(ForumDetailBean forumDetailBean) {
                        super.onNext(forumDetailBean);

                        // Nothing is drawn unless the latest-published child exists; the other two
                        // lists are filled only if their children are registered as well. Passing
                        // false to showContent marks this as a first page, while the paging calls
                        // pass true.
                        if (forumDetailBean != null && mLatestPublishView != null) {
                            mView.setUpForumInfoAndTopPost(forumDetailBean.getForumDetailBaseInfoBean());
                            mLatestPublishView.showContent(forumDetailBean.getLatestPublishedList(), false);
                            if (mLastReplyView != null) {
                                mLastReplyView.showContent(forumDetailBean.getLastReplyList(), false);
                            }
                            if (mRecommendView != null) {
                                mRecommendView.showContent(forumDetailBean.getRecommendList(), false);
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The error screen is shown under the same condition as onNext, so it
                        // appears only once the latest-published child has registered.
                        if (mLatestPublishView != null) {
                            mView.showWhenError();
                        }
                    }

                }));

    }

    /**
     * Builds one post-list request for the order code. getData passes a null latestId for the
     * first page, and the latestId variant of getNextPagePost passes the caller's value.
     */
    private Observable<List<ForumDetailPostItemBean>> getForumDetailPostObservable(String orderBy, String latestId) {
        return mForumService
                .getForumHomePostList(latestId, mForumId, orderBy)
                .map(RxUtil.<List<ForumDetailPostItemBean>>transformerJson())
                .compose(RxUtil.<List<ForumDetailPostItemBean>>transformerRetryWhen());
    }

    /**
     * Loads the forum's ads for an area. The forum id is sent with the prefix "1000", so forum
     * "42" is sent as "100042".
     */
    @Override
    public void getForumAd(String forumId, String areaId) {
        SimpleDisposableObserver<List<AdInfo>> gdmmAd = RetrofitManager
                .getInstance()
                .getApiService()
                .getAdData("gdmmAd",
                        AdEnum.SHEQU_FORUM.getModule(),
                        AdEnum.SHEQU_FORUM.getCode(), "1000".concat(forumId), areaId)
                .map(RxUtil.<List<AdInfo>>transformerJson())
                .compose(RxUtil.<List<AdInfo>>transformerRetryWhen())
                .subscribeWith(new SimpleDisposableObserver<List<AdInfo>>() {
                    @Override
                    public void onNext(List<AdInfo> adInfos) {
                        super.onNext(adInfos);
                        // Each ad gets its own ad id as its action id, plus the forum ad module
                        // and code. A list that ListUtils reports as empty skips the loop but is
                        // still passed to showForumAd.
                        if (!ListUtils.isEmpty(adInfos)) {
                            for (AdInfo info : adInfos) {
                                info.setActionId(info.getAdId());
                                info.setActionModule(AdEnum.SHEQU_FORUM.getModule());
                                info.setActionCode(AdEnum.SHEQU_FORUM.getCode());
                            }
                        }
                        mView.showForumAd(adInfos);
                    }
                });
        addSubscribe(gdmmAd);
    }

    /**
     * Asks for confirmation with the delete-post string before calling deletePost; nothing is sent
     * if the dialog is not confirmed.
     */
    public void showDeleteDialog(final int type, Context mContext, final String postId, final int position) {
        DialogUtil.showConfirmDialog(mContext,
                mContext.getString(R.string.forum_delete_post),
                new ConfirmCallBack() {
                    @Override
                    public void callBack() {
                        deletePost(type, postId, position);
                    }
                });
    }

    /**
     * Deletes through deletePostById from the base presenter. Only after the server succeeds is
     * the row at position removed from the child matching type: 1 latest published, 2 last reply,
     * 3 recommended. Any other type deletes on the server but leaves every list unchanged.
     */
    @Override
    public void deletePost(final int type, String postId, final int position) {
        SimpleDisposableObserver<Boolean> disposableObserver =
                deletePostById(postId)
                        .compose(RxUtil.<Boolean>transformerRetryWhen(mView))
                        .subscribeWith(new SimpleDisposableObserver<Boolean>() {
                            @Override
                            public void onNext(Boolean aBoolean) {
                                super.onNext(aBoolean);
                                switch (type) {
                                    case 1:
                                        mLatestPublishView.deleteShowItem(position);
                                        break;
                                    case 2:
                                        mLastReplyView.deleteShowItem(position);
                                        break;
                                    case 3:
                                        mRecommendView.deleteShowItem(position);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
        addSubscribe(disposableObserver);
    }

    /**
     * Checks whether the user may post with the given id, type and flag. Only a successful
     * response reaches checkPostingPermissionSuccess; failures go to the SimpleDisposableObserver
     * built with mView.
     */
    @Override
    public void checkPostForumPermission(String id, String type, String flag) {
        SimpleDisposableObserver simpleDisposableObserver = mForumService.checkPostingPermissions(id, type, flag)
                .map(RxUtil.<Boolean>transformerBaseJson())
                .compose(RxUtil.<Boolean>transformerRetryWhen())
                .compose(RxUtil.applyLoadingIndicator(mView))
                .subscribeWith(new SimpleDisposableObserver<Boolean>(mView) {
                    @Override
                    public void onNext(Boolean data) {
                        super.onNext(data);
                        mView.checkPostingPermissionSuccess();
                    }
                });
        addSubscribe(simpleDisposableObserver);
    }

    /**
     * Loads a further page by latestId for one list. orderBy must be a numeric string, because it
     * is parsed to pick the child: "2" appends to the last-reply list, and a code outside 1 to 3
     * drops the page. Passing true to showContent distinguishes this from the first page that
     * getData shows with false.
     */
    @Override
    public void getNextPagePost(String orderBy, String latestId) {
        DisposableObserver<List<ForumDetailPostItemBean>> observer = getForumDetailPostObservable(orderBy, latestId).subscribeWith(new SimpleDisposableObserver<List<ForumDetailPostItemBean>>() {
            @Override
            public void onNext(List<ForumDetailPostItemBean> forumDetailPostItemBeen) {
                int type = Integer.parseInt(orderBy);
                switch (type) {
                    case 1:
                        mLatestPublishView.showContent(forumDetailPostItemBeen, true);
                        break;
                    case 2:
                        mLastReplyView.showContent(forumDetailPostItemBeen, true);
                        break;
                    case 3:
                        mRecommendView.showContent(forumDetailPostItemBeen, true);
                        break;
                    default:
                        break;
                }
            }
        });
        addSubscribe(observer);
    }

    /**
     * Page-number variant. It requests page curPage of pageSize posts through a separate
     * getForumHomePostList overload, then routes the result exactly as the latestId variant does,
     * parsing orderBy the same way.
     */
    @Override
    public void getNextPagePost(String orderBy, int curPage, int pageSize) {
        DisposableObserver<List<ForumDetailPostItemBean>> observer = mForumService.getForumHomePostList(curPage, pageSize, mForumId, orderBy)
                .map(RxUtil.<List<ForumDetailPostItemBean>>transformerJson())
                .compose(RxUtil.<List<ForumDetailPostItemBean>>transformerRetryWhen())
                .subscribeWith(new SimpleDisposableObserver<List<ForumDetailPostItemBean>>() {
                    @Override
                    public void onNext(List<ForumDetailPostItemBean> forumDetailPostItemBeen) {
                        int type = Integer.parseInt(orderBy);
                        switch (type) {
                            case 1:
                                mLatestPublishView.showContent(forumDetailPostItemBeen, true);
                                break;
                            case 2:
                                mLastReplyView.showContent(forumDetailPostItemBeen, true);
                                break;
                            case 3:
                                mRecommendView.showContent(forumDetailPostItemBeen, true);
                                break;
                            default:
                                break;
                        }
                    }
                });
        addSubscribe(observer);
    }

    /**
     * type 0 adds a collection entry for itemid of kind ctype and passes the returned collect id
     * to showCollectSuccess. type 1 removes it and reports an empty string. Any other type sends
     * nothing. The delete call takes its arguments in the order ctype, itemid.
     */
    @Override
    public void sendCollectPost(String itemid, int ctype, int type) {
        if (type == 0) {
            DisposableObserver<String> observer = mForumService
                    .addForumCollect(itemid, ctype)
                    .map(RxUtil.<String>transformerJson())
                    .compose(RxUtil.<String>transformerRetryWhen())
                    .compose(RxUtil.<String>applyLoadingIndicator(mView))
                    .subscribeWith(new SimpleDisposableObserver<String>() {
                        @Override
                        public void onNext(String collectId) {
                            mView.showCollectSuccess(collectId);
                        }
                    });
            addSubscribe(observer);
        } else if (type == 1) {
            DisposableObserver<Boolean> observer = mForumService
                    .deleteForumCollection(ctype, itemid)
                    .map(RxUtil.<Boolean>transformerBaseJson())
                    .compose(RxUtil.<Boolean>transformerRetryWhen())
                    .compose(RxUtil.<Boolean>applyLoadingIndicator(mView))
                    .subscribeWith(new SimpleDisposableObserver<Boolean>() {
                        @Override
                        public void onNext(Boolean aBoolean) {
                            mView.showCollectSuccess("");
                        }
                    });
            addSubscribe(observer);
        }
    }

    /**
     * Called by the latest-published fragment to register itself; a later call replaces the
     * earlier view.
     */
    public void setLatestPublishView(ForumContract.ChildView mLatestPublishView) {
        this.mLatestPublishView = mLatestPublishView;
    }

    public void setLastReplyView(ForumContract.ChildView mLastReplyView) {
        this.mLastReplyView = mLastReplyView;
    }

    public void setRecommendView(ForumContract.ChildView mRecommendView) {
        this.mRecommendView = mRecommendView;
    }

    /**
     * Opens the reward screen for rewardBean once the server allows it. It stops silently on a
     * null bean or an empty user id. If the target user id equals the logged-in uid, a toast is
     * shown and nothing is sent; for example, uid 7 rewarding user "7" is refused locally.
     */
    public void checkReward(final Context mContext, final RewardBean rewardBean) {
        if (rewardBean == null) {
            return;
        }
        // The numeric type is sent as text, so type 2 becomes "2".
        String type = "" + rewardBean.getType();
        String userId = rewardBean.getUserId();
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        if (LoginManager.getUid() == Integer.parseInt(userId)) {
            ToastUtil.showShortToast(R.string.toast_reward_error_own);
            return;
        }
        // On success, the same bean is passed as a parcelable under "key_reward_bean" to the
        // reward activity.
        SimpleDisposableObserver<Boolean> disposableObserver = checkRewardPermission(type, userId)
                .compose(RxUtil.<Boolean>transformerRetryWhen(mView))
                .subscribeWith(new SimpleDisposableObserver<Boolean>(mView) {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        super.onNext(aBoolean);
                        Bundle args = new Bundle();
                        args.putParcelable("key_reward_bean", rewardBean);
                        NavigationUtil.toRewardDoActivity(mContext, args);
                    }
                });
        addSubscribe(disposableObserver);
    }


}
