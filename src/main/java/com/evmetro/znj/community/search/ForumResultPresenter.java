/*
 * Loads forum posts that match a keyword page by page and handles deleting posts and starting a
 * reward for a post's author on behalf of ForumResultActivity. getPostList fetches from the start
 * and loadMore fetches after lastId. Every result goes back through showContent with a flag that
 * says whether it is an appended page. Every request is registered with addSubscribe so the
 * activity's unSubscribe call can end it. Confirmed deletes go back through deleteShowItem, and a
 * passed reward check opens the reward screen.
 */
package com.evmetro.znj.community.search;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.evmetro.lib.utils.ListUtils;
import com.evmetro.znj.R;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.community.BaseForumPresenter;
import com.evmetro.znj.community.forum.model.ForumDetailPostItemBean;
import com.evmetro.znj.community.forum.model.ForumService;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.mine.reward.bean.RewardBean;
import com.evmetro.znj.util.ConfirmCallBack;
import com.evmetro.znj.util.DialogUtil;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;
import com.evmetro.znj.util.ToastUtil;

import io.reactivex.Observable;

import java.util.List;

public class ForumResultPresenter extends BaseForumPresenter implements ForumResultContract.Presenter {
    Activity mContext;
    ForumResultContract.View contractView;

    /**
     * Id of the last post in the latest non-empty page, and null before any page has loaded.
     * getPostList passes null instead, so a refresh restarts from the top. An empty page leaves
     * lastId unchanged, so pulling up again requests the same range.
     */
    private String lastId = null;
    ForumService forumService;

    public ForumResultPresenter(Activity mContext, ForumResultContract.View contractView) {
        this.mContext = mContext;
        this.contractView = contractView;
        this.contractView.setPresenter(this);
        forumService = RetrofitManager.getInstance().getForumService();
    }

    @Override
    public void getPostList(String keyword) {
        SimpleDisposableObserver<List<ForumDetailPostItemBean>> getPostListObserver =
                getSearchPostObservable(null, keyword).subscribeWith(
                        new SimpleDisposableObserver<List<ForumDetailPostItemBean>>(contractView) {

                            @Override
                            public void onNext(List<ForumDetailPostItemBean> forumDetailPostItemBeen) {
                                super.onNext(forumDetailPostItemBeen);
                                if (!ListUtils.isEmpty(forumDetailPostItemBeen)) {
                                    ForumDetailPostItemBean forumDetailPostItemBean =
                                            forumDetailPostItemBeen.get(forumDetailPostItemBeen.size() - 1);
                                    // Example: a page with post ids 31, 27, 20 sets lastId to
                                    // "20", and the next loadMore passes "20".
                                    lastId = forumDetailPostItemBean.getId() + "";
                                }
                                contractView.showContent(forumDetailPostItemBeen, false);
                            }
                        });
        addSubscribe(getPostListObserver);
    }

    @Override
    public void loadMore(String keyword) {
        addSubscribe(getSearchPostObservable(lastId, keyword).subscribeWith(
                new SimpleDisposableObserver<List<ForumDetailPostItemBean>>() {

                    @Override
                    public void onNext(List<ForumDetailPostItemBean> forumDetailPostItemBeen) {
                        super.onNext(forumDetailPostItemBeen);
                        if (!ListUtils.isEmpty(forumDetailPostItemBeen)) {
                            ForumDetailPostItemBean forumDetailPostItemBean =
                                    forumDetailPostItemBeen.get(forumDetailPostItemBeen.size() - 1);
                            lastId = forumDetailPostItemBean.getId() + "";
                        }
                        contractView.showContent(forumDetailPostItemBeen, true);
                    }
                }));
    }


    private Observable<List<ForumDetailPostItemBean>> getSearchPostObservable(String latestId, String keyword) {
        // The raw response is turned into the post list by transformerJson and then passed through
        // transformerRetryWhen, which also receives the view.
        return forumService.getForumPosts(latestId, "0", keyword)
                .map(RxUtil.transformerJson())
                .compose(RxUtil.transformerRetryWhen(contractView));
    }

    /**
     * Asks for confirmation first; deletePost runs only from the dialog's confirm callback.
     */
    public void showDeleteDialog(final String postId, final int position) {
        DialogUtil.showConfirmDialog(mContext, mContext.getString(R.string.forum_delete_post), new
                ConfirmCallBack() {

                    @Override
                    public void callBack() {
                        deletePost(postId, position);
                    }
                });
    }

    @Override
    public void deletePost(final String postId, final int position) {
        // deletePostById comes from BaseForumPresenter; the position captured at request time is
        // handed back to the view once the call emits.
        SimpleDisposableObserver<Boolean> disposableObserver = deletePostById(postId)
                .compose(RxUtil.transformerRetryWhen(contractView))
                .subscribeWith(new SimpleDisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        super.onNext(aBoolean);
                        contractView.deleteShowItem(position);
                    }
                });

        addSubscribe(disposableObserver);
    }


    public void checkReward(final RewardBean rewardBean) {
        // The type is read from the bean, and ForumResultActivity sets it before calling.
        final String type = rewardBean.getType() + "";
        final String userId = rewardBean.getUserId();
        // An empty user id makes the call do nothing.
        if (rewardBean != null && !TextUtils.isEmpty(userId)) {
            // Example: a logged-in uid of 105 and a userId of "105" show the own-reward toast with
            // no request. A non-numeric userId makes parseInt throw NumberFormatException.
            if (LoginManager.getUid() == Integer.parseInt(userId)) {
                ToastUtil.showShortToast(R.string.toast_reward_error_own);
            } else {
                SimpleDisposableObserver<Boolean> disposableObserver = checkRewardPermission(type, userId)
                        .compose(RxUtil.transformerRetryWhen(contractView))
                        .subscribeWith(new SimpleDisposableObserver<Boolean>(contractView) {
                            @Override
                            public void onNext(Boolean aBoolean) {
                                super.onNext(aBoolean);
                                Bundle args = new Bundle();
                                // The reward screen receives the whole bean under key_reward_bean.
                                args.putParcelable("key_reward_bean", rewardBean);
                                NavigationUtil.toRewardDoActivity(mContext, args);
                            }
                        });
                addSubscribe(disposableObserver);
            }
        }

    }
}
