/*
 * Submits new forum posts in a plain and a radio variant, each with or without images, and checks
 * whether the user may post in a forum. The image variants first run compressAndUpload from
 * UploadPhotoPresenter, then send the returned upload ids together with the post fields in one
 * request; the text-only variants send the fields directly. Each post request is retried per
 * transformerRetryWhen, shows mView's loading indicator, calls postForumSuccess on success and is
 * tracked through addSubscribe.
 */
package com.evmetro.znj.community.forum.presenter;

import android.support.annotation.NonNull;

import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.community.forum.model.ForumService;
import com.evmetro.znj.community.forum.presenter.contract.PostNewForumContract;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.photo.choose.UploadPhotoPresenter;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PostNewForumPresenter extends UploadPhotoPresenter implements PostNewForumContract.Presenter {

    /**
     * Posting screen; it receives success and permission results and shows the loading indicator.
     */
    private PostNewForumContract.View mView;
    /**
     * Forum service from the shared RetrofitManager, used for both post variants.
     */
    private ForumService forumService;

    public PostNewForumPresenter(PostNewForumContract.View mView) {
        this.forumService = RetrofitManager.getInstance().getForumService();
        this.mView = mView;
    }

    @Override
    public void postNewForumWithPics(final Map<String, String> map, List<String> imgPath) {
        // Retry and the loading indicator are composed after flatMap, so they wrap the image
        // upload and the post request as one chain.
        SimpleDisposableObserver<Boolean> newForumObserver = compressAndUpload(imgPath, 2)
                .flatMap(new Function<String, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(@NonNull String aids) throws Exception {
                        // The caller's map is copied so the added "bcImgIds" entry leaves it
                        // unchanged. The upload ids are also passed as the second argument of the
                        // post call.
                        Map<String, String> hashMap = new HashMap<String, String>();
                        hashMap.putAll(map);
                        hashMap.put("bcImgIds", aids);
                        return forumService
                                .postNewForum(hashMap, aids)
                                .map(RxUtil.<Boolean>transformerBaseJson());
                    }
                })
                .compose(RxUtil.<Boolean>transformerRetryWhen())
                .compose(RxUtil.<Boolean>applyLoadingIndicator(mView))
                .subscribeWith(new SimpleDisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        mView.postForumSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
        addSubscribe(newForumObserver);
    }

    /**
     * Text-only post. null is passed where the image variant passes the upload ids, and map is
     * sent as given, without a "bcImgIds" entry.
     */
    @Override
    public void postNewForum(Map<String, String> map) {
        DisposableObserver<Boolean> observer = forumService
                .postNewForum(map, null)
                .map(RxUtil.<Boolean>transformerBaseJson())
                .compose(RxUtil.<Boolean>transformerRetryWhen())
                .compose(RxUtil.<Boolean>applyLoadingIndicator(mView))
                .subscribeWith(new SimpleDisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        mView.postForumSuccess();
                    }

                    // Errors are reported the same way as in the image variants.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        addSubscribe(observer);
    }

    /**
     * Nothing is preloaded for the posting screen.
     */
    @Override
    public void getData() {
    }

    /**
     * type 1 asks LoginManager.checkSqPermission and type 2 asks LoginManager.checkFmPermission,
     * both for forumId. An emitted value above zero reports true; zero, a negative value or an
     * error reports false.
     */
    @Override
    public void checkPermission(int type, int forumId) {
        DisposableObserver<Integer> disposableObserver = null;
        if (type == 1) {
            disposableObserver = LoginManager.checkSqPermission(forumId)
                    .subscribeWith(new DisposableObserver<Integer>() {
                        @Override
                        public void onNext(Integer integer) {
                            mView.checkPermissionStatus(integer > 0);
                        }

                        @Override
                        public void onError(Throwable e) {
                            mView.checkPermissionStatus(false);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else if (type == 2) {
            disposableObserver = LoginManager.checkFmPermission(forumId)
                    .subscribeWith(new DisposableObserver<Integer>() {
                        @Override
                        public void onNext(Integer integer) {
                            mView.checkPermissionStatus(integer > 0);
                        }

                        @Override
                        public void onError(Throwable e) {
                            mView.checkPermissionStatus(false);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
        addSubscribe(disposableObserver);
    }

    /**
     * Radio counterpart of postNewForum. It sends map unchanged through postRadioNewForum with
     * null in place of image ids.
     */
    public void postRadioNewForum(Map<String, String> map) {
        DisposableObserver<Boolean> observer = forumService
                .postRadioNewForum(map, null)
                .map(RxUtil.<Boolean>transformerBaseJson())
                .compose(RxUtil.<Boolean>transformerRetryWhen())
                .compose(RxUtil.<Boolean>applyLoadingIndicator(mView))
                .subscribeWith(new SimpleDisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        mView.postForumSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        addSubscribe(observer);
    }

    /**
     * Radio counterpart of postNewForumWithPics. It uploads the images, copies map with the added
     * "bcImgIds" entry, then calls postRadioNewForum, with the same retry and loading behaviour.
     */
    public void postRadioNewForumWithPics(final Map<String, String> map, List<String> imgPath) {
        SimpleDisposableObserver<Boolean> radioNewForumObserver = compressAndUpload(imgPath, 2)
                .flatMap(new Function<String, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(@NonNull String aids) throws Exception {
                        Map<String, String> hashMap = new HashMap<String, String>();
                        hashMap.putAll(map);
                        hashMap.put("bcImgIds", aids);
                        return forumService
                                .postRadioNewForum(hashMap, aids)
                                .map(RxUtil.<Boolean>transformerBaseJson());
                    }
                })
                .compose(RxUtil.<Boolean>transformerRetryWhen())
                .compose(RxUtil.<Boolean>applyLoadingIndicator(mView))
                .subscribeWith(new SimpleDisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        mView.postForumSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
        addSubscribe(radioNewForumObserver);
    }
}
