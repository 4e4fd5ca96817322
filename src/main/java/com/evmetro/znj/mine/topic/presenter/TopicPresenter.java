/*
 * Loads paged lists of the user's own posts and replies for the FM and community sections through
 * UserService, and deletes single items, sending results back to the view the presenter was built
 * with. Each public constructor chains to the private one, so mUserService is always set, and then
 * stores one of the four view fields, leaving the other three null. Every request follows the same
 * chain: the service call, a JSON transform, a retry transformer, and a loading indicator tied to
 * one view. The observer is then registered through addSubscribe. Each method reads exactly one
 * view field, so a caller should only use the methods that match the view it passed in.
 */
package com.evmetro.znj.mine.topic.presenter;

import com.evmetro.lib.base.RxPresenter;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.main.userinfo.UserService;
import com.evmetro.znj.mine.mainpage.model.PostItemBean;
import com.evmetro.znj.mine.mainpage.model.ReplyItemBean;
import com.evmetro.znj.mine.topic.presenter.contract.TopicContract;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;

import java.util.List;

public class TopicPresenter extends RxPresenter implements TopicContract.Presenter {

    /**
     * Per instance only one of these is non-null; that one receives list results and is handed to
     * applyLoadingIndicator.
     */
    private TopicContract.FMMyTopicView fmMyTopicView;
    private TopicContract.FMMyReplyView fmMyReplyView;
    private TopicContract.CommunityMyPostView communityMyPostView;
    private TopicContract.CommunityMyReplyView communityMyReplyView;

    private final UserService mUserService;

    /**
     * Shared setup for every public constructor; each calls this() first, so the service is
     * resolved before any request can be made.
     */
    private TopicPresenter() {
        mUserService = RetrofitManager.getInstance().getUserService();
    }

    public TopicPresenter(TopicContract.FMMyTopicView view) {
        this();
        this.fmMyTopicView = view;
    }

    public TopicPresenter(TopicContract.FMMyReplyView view) {
        this();
        this.fmMyReplyView = view;
    }

    public TopicPresenter(TopicContract.CommunityMyPostView view) {
        this();
        this.communityMyPostView = view;
    }

    public TopicPresenter(TopicContract.CommunityMyReplyView view) {
        this();
        this.communityMyReplyView = view;
    }

    @Override
    public void getFMPostList(final int mCurrentPage) {
        // mCurrentPage is final so the anonymous observer can capture it and pass the requested
        // page back with the list. The view compares it with 1 to choose first-page or later-page
        // handling. The other literal arguments go to the service unchanged.
        SimpleDisposableObserver simpleDisposableObserver = mUserService.getTopicFMPostList(1, mCurrentPage, 10).map(RxUtil.<List<PostItemBean>>transformerJson())
                .compose(RxUtil.<List<PostItemBean>>transformerRetryWhen())
                .compose(RxUtil.<List<PostItemBean>>applyLoadingIndicator(fmMyTopicView))
                .subscribeWith(new SimpleDisposableObserver<List<PostItemBean>>() {
                    @Override
                    public void onNext(List<PostItemBean> response) {
                        super.onNext(response);
                        // A presenter built for another view type has a null fmMyTopicView, so
                        // this call would throw; only a presenter built from an FMMyTopicView
                        // should call this method.
                        fmMyTopicView.showContent(mCurrentPage, response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors go only to SimpleDisposableObserver's own handling; no view
                        // method is called here.
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
        // Hands the observer to the base presenter; the owning fragments call unSubscribe from
        // onDestroy, which is how these requests are tied to the fragment's lifetime.
        addSubscribe(simpleDisposableObserver);
    }

    @Override
    public void getFMReplyList(final int mCurrentPage) {
        // Same chain as getFMPostList, but the service call takes no leading argument and the
        // result is a reply list. Both the loading indicator and the results go to fmMyReplyView.
        SimpleDisposableObserver simpleDisposableObserver = mUserService.getTopicFMReplyList(mCurrentPage, 10).map(RxUtil.<List<ReplyItemBean>>transformerJson())
                .compose(RxUtil.<List<ReplyItemBean>>transformerRetryWhen())
                .compose(RxUtil.<List<ReplyItemBean>>applyLoadingIndicator(fmMyReplyView))
                .subscribeWith(new SimpleDisposableObserver<List<ReplyItemBean>>() {
                    @Override
                    public void onNext(List<ReplyItemBean> response) {
                        super.onNext(response);
                        fmMyReplyView.showContent(mCurrentPage, response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
        addSubscribe(simpleDisposableObserver);
    }

    @Override
    public void getCommunityPostList(final int mCurrentPage) {
        // Community counterpart of getFMPostList: same argument pattern and the same post item
        // type. It is bound to communityMyPostView, which must be the view this presenter was
        // built with.
        SimpleDisposableObserver simpleDisposableObserver = mUserService.getTopicCommunityPostList(1, mCurrentPage, 10).map(RxUtil.<List<PostItemBean>>transformerJson())
                .compose(RxUtil.<List<PostItemBean>>transformerRetryWhen())
                .compose(RxUtil.<List<PostItemBean>>applyLoadingIndicator(communityMyPostView))
                .subscribeWith(new SimpleDisposableObserver<List<PostItemBean>>() {
                    @Override
                    public void onNext(List<PostItemBean> response) {
                        super.onNext(response);
                        communityMyPostView.showContent(mCurrentPage, response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
        addSubscribe(simpleDisposableObserver);
    }

    @Override
    public void getCommunityReplyList(final int mCurrentPage) {
        // Community counterpart of getFMReplyList, bound to communityMyReplyView for both the
        // loading indicator and the results.
        SimpleDisposableObserver simpleDisposableObserver = mUserService.getTopicCommunityReplyList(mCurrentPage, 10).map(RxUtil.<List<ReplyItemBean>>transformerJson())
                .compose(RxUtil.<List<ReplyItemBean>>transformerRetryWhen())
                .compose(RxUtil.<List<ReplyItemBean>>applyLoadingIndicator(communityMyReplyView))
                .subscribeWith(new SimpleDisposableObserver<List<ReplyItemBean>>() {
                    @Override
                    public void onNext(List<ReplyItemBean> response) {
                        super.onNext(response);
                        communityMyReplyView.showContent(mCurrentPage, response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
        addSubscribe(simpleDisposableObserver);
    }

    @Override
    public void deleteFMPost(int id, int forumId, final Runnable runnable) {
        // The reply is mapped with transformerBaseJson to a Boolean rather than a list. The
        // loading indicator uses fmMyTopicView, so this pairs with a presenter built for the FM
        // topic view.
        SimpleDisposableObserver simpleDisposableObserver = mUserService.deleteFMPost(id, forumId).map(RxUtil.<Boolean>transformerBaseJson())
                .compose(RxUtil.<Boolean>transformerRetryWhen())
                .compose(RxUtil.<Boolean>applyLoadingIndicator(fmMyTopicView))
                .subscribeWith(new SimpleDisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean response) {
                        super.onNext(response);
                        // The emitted Boolean is not inspected: any value reaching onNext runs the
                        // callback, whether true or false. A null callback is allowed and simply
                        // skipped.
                        if (runnable != null) {
                            runnable.run();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
        addSubscribe(simpleDisposableObserver);
    }

    @Override
    public void deleteCommunityPost(int id, final Runnable runnable) {
        // Only onNext is overridden here, so errors and completion fall through to
        // SimpleDisposableObserver's defaults. That matches the FM methods, whose overrides only
        // call super.
        SimpleDisposableObserver simpleDisposableObserver = mUserService.deleteCommunityPost(id).map(RxUtil.<Boolean>transformerBaseJson())
                .compose(RxUtil.<Boolean>transformerRetryWhen())
                .compose(RxUtil.<Boolean>applyLoadingIndicator(communityMyPostView))
                .subscribeWith(new SimpleDisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean response) {
                        super.onNext(response);
                        if (runnable != null) {
                            runnable.run();
                        }
                    }
                });
        addSubscribe(simpleDisposableObserver);
    }

    @Override
    public void deleteFMReply(int commentId, final Runnable runnable) {
        // Deletes by comment id with the loading indicator on fmMyReplyView. The callback runs
        // under the same null check as the other deletes.
        SimpleDisposableObserver simpleDisposableObserver = mUserService.deleteFMReply(commentId).map(RxUtil.<Boolean>transformerBaseJson())
                .compose(RxUtil.<Boolean>transformerRetryWhen())
                .compose(RxUtil.<Boolean>applyLoadingIndicator(fmMyReplyView))
                .subscribeWith(new SimpleDisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean response) {
                        super.onNext(response);
                        if (runnable != null) {
                            runnable.run();
                        }
                    }
                });
        addSubscribe(simpleDisposableObserver);
    }

    @Override
    public void deleteCommunityReply(int commentId, final Runnable runnable) {
        // Community reply delete, bound to communityMyReplyView. It should only be called on a
        // presenter built from that view.
        SimpleDisposableObserver simpleDisposableObserver = mUserService.deleteCommunityReply(commentId).map(RxUtil.<Boolean>transformerBaseJson())
                .compose(RxUtil.<Boolean>transformerRetryWhen())
                .compose(RxUtil.<Boolean>applyLoadingIndicator(communityMyReplyView))
                .subscribeWith(new SimpleDisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean response) {
                        super.onNext(response);
                        if (runnable != null) {
                            runnable.run();
                        }
                    }
                });
        addSubscribe(simpleDisposableObserver);
    }
}
