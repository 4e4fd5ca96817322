/*
 * Loads the full comment list for a post and deletes single comments for a view implementing
 * AllHearCommentContract.View. Each request is built on the FMService taken from RetrofitManager
 * and passed through RxUtil's JSON, retry and loading-indicator transformers. The resulting
 * disposable is handed to addSubscribe from RxPresenter. Results reach the view only through
 * showContent and deleteComment.
 */
package com.evmetro.znj.radio.hear.presenter;

import com.evmetro.lib.base.RxPresenter;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.main.model.FMService;
import com.evmetro.znj.radio.hear.model.PostDetailsComment;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

import java.util.List;
import java.util.Map;

public class AllHearCommentPresenter extends RxPresenter implements AllHearCommentContract.Presenter{

    private AllHearCommentContract.View mView;
    private FMService mFMService;

    public AllHearCommentPresenter(AllHearCommentContract.View view) {
        this.mView = view;
        this.mFMService = RetrofitManager.getInstance().getFMService();
    }

    /**
     * Required by the contract but empty, since loading here needs the query map that
     * getAllComment takes.
     */
    @Override
    public void getData() {

    }

    @Override
    public void getAllComment(Map<String, String> param) {
        // The map goes to getAllCommentList unchanged, so paging and filtering depend on what the
        // caller puts in it. Only onNext is overridden, so failures are left to
        // SimpleDisposableObserver.
        Disposable disposable = mFMService.getAllCommentList(param).map(RxUtil.<List<PostDetailsComment>>transformerJson())
                .compose(RxUtil.<List<PostDetailsComment>>transformerRetryWhen()).compose(RxUtil.<List<PostDetailsComment>>applyLoadingIndicator(mView))
                .subscribeWith(new SimpleDisposableObserver<List<PostDetailsComment>>() {
                    @Override
                    public void onNext(@NonNull List<PostDetailsComment> response) {
                        mView.showContent(response);
                    }
                });
        addSubscribe(disposable);
    }

    /**
     * pos is captured as a final local so onNext can name the row to remove: pos 3 produces
     * deleteComment(3), and only once the server result arrives.
     */
    public void deletForumComment(String bcid, int status, final int pos) {
        DisposableObserver disposableObserver = mFMService.deleteForumComment(bcid, status)
                .map(RxUtil.transformerBaseJson())
                .compose(RxUtil.transformerRetryWhen())
                .compose(RxUtil.applyLoadingIndicator(mView))
                .subscribeWith(new DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(@NonNull Boolean aBoolean) {
                        mView.deleteComment(pos);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
        addSubscribe(disposableObserver);
    }
}
