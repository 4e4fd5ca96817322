/*
 * Presenter behind a user's homepage and the profile-editing, follow/fans and rename screens: it
 * builds RxJava pipelines over the UserService Retrofit interface, unwraps each response with the
 * RxUtil transformers, and hands results to whichever contract view it was built with. Each public
 * constructor stores one view and leaves the others null, so a method only works on a presenter
 * created for the view that method reports to. Screens fed by several requests are assembled with
 * Observable.zip, which waits for one item from every source and fails as a whole if any source
 * fails. The uid fixed at construction drives most requests, every subscription goes through the
 * inherited addSubscribe, and the inherited upload helpers start the avatar and background-image
 * flows.
 */
package com.evmetro.znj.mine.mainpage.presenter;

import android.text.TextUtils;

import com.evmetro.lib.base.BaseView;
import com.evmetro.lib.http.exception.ApiException;
import com.evmetro.znj.R;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.login.entity.UserInfo;
import com.evmetro.znj.main.model.CommonCountBean;
import com.evmetro.znj.main.userinfo.UserService;
import com.evmetro.znj.mine.mainpage.model.EditMyPageModel;
import com.evmetro.znj.mine.mainpage.model.EditUserInfoChooseItemBean;
import com.evmetro.znj.mine.mainpage.model.EditUserInfoType;
import com.evmetro.znj.mine.mainpage.model.FollowAndFansItemBean;
import com.evmetro.znj.mine.mainpage.model.MainPageBean;
import com.evmetro.znj.mine.mainpage.model.MainPageImageBean;
import com.evmetro.znj.mine.mainpage.model.MainPageModel;
import com.evmetro.znj.mine.mainpage.model.PostItemBean;
import com.evmetro.znj.mine.mainpage.model.ReplyItemBean;
import com.evmetro.znj.mine.mainpage.model.UserTagBean;
import com.evmetro.znj.mine.mainpage.presenter.contract.MainPageContract;
import com.evmetro.znj.photo.choose.UploadPhotoPresenter;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;
import com.evmetro.znj.util.ToastUtil;
import com.evmetro.znj.util.Util;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function4;

import java.util.List;
import java.util.Map;

/**
 * Extends the photo-upload presenter to reuse its doUploadAvatar, compressAndUpload and
 * addSubscribe, and implements the homepage contract on top of them.
 */
public class MainPagePresenter extends UploadPhotoPresenter implements MainPageContract.Presenter {
    /**
     * Resolved once in the private constructor from the RetrofitManager singleton and shared by
     * every request below.
     */
    private final UserService mUserService;
    /**
     * The user whose homepage, posts, tags and follow lists are loaded; set once at construction,
     * so one presenter serves only that user.
     */
    private int uid;
    /**
     * Set only by the (uid, MyPageView) constructor; getMainPageData calls it without a null
     * check.
     */
    private MainPageContract.MyPageView myPageView;
    //我的编辑页面
    private MainPageContract.EditMyPageView editMyPageView;
    /**
     * Set only by the EditUserInfoView constructor; read by getUserInfoSelectItemList and as the
     * fallback loading view in editUserInfo.
     */
    private MainPageContract.EditUserInfoView editUserInfoView;
    /**
     * Set only by the (uid, FollowView) constructor; getFollowUsersList and the code-200 branch of
     * undoFollow call it.
     */
    private MainPageContract.FollowView followView;
    /**
     * Set only by the (uid, FansView) constructor and used by getFansUsersList.
     */
    private MainPageContract.FansView fansView;
    //更换昵称
    private MainPageContract.EditUserNameView editUserNameView;

    /**
     * Shared by every public constructor so that uid and the service are always set before any
     * view field is assigned.
     */
    private MainPagePresenter(int uid) {
        this.uid = uid;
        mUserService = RetrofitManager.getInstance().getUserService();
    }

    /**
     * Homepage constructor for any user; the uid is supplied by the caller, not read from the
     * login state.
     */
    public MainPagePresenter(int uid, MainPageContract.MyPageView myPageView) {
        this(uid);
        this.myPageView = myPageView;
    }

    /**
     * Editing screens always act on the logged-in user, so the uid is taken from LoginManager at
     * construction time and does not follow a later login change.
     */
    public MainPagePresenter(MainPageContract.EditMyPageView editMyPageView) {
        this(LoginManager.getUid());
        this.editMyPageView = editMyPageView;
    }

    public MainPagePresenter(MainPageContract.EditUserInfoView editUserInfoView) {
        this(LoginManager.getUid());
        this.editUserInfoView = editUserInfoView;
    }

    /**
     * The follow and fans constructors share the (int, view) shape and differ only by the view
     * type, which selects the overload.
     */
    public MainPagePresenter(int uid, MainPageContract.FollowView followView) {
        this(uid);
        this.followView = followView;
    }

    public MainPagePresenter(int uid, MainPageContract.FansView fansView) {
        this(uid);
        this.fansView = fansView;
    }

    public MainPagePresenter(MainPageContract.EditUserNameView editUserNameView) {
        this(LoginManager.getUid());
        this.editUserNameView = editUserNameView;
    }

    /**
     * Required by the contract but does nothing; loading goes through the specific methods below.
     */
    @Override
    public void getData() {

    }

    @Override
    public int getUid() {
        return uid;
    }

    /**
     * Loads the whole homepage in one zip of four requests: profile, tags, first post page and
     * first reply page. The tab index picks the post and reply sources: 0 uses the FM lists, and
     * any other value, e.g. 1 or 5, uses the community lists. The view gets showContent once all
     * four arrive, or showWhenError if any fails; no loading indicator is applied here.
     */
    @Override
    public void getMainPageData(int index) {
        // The two string arguments and the uid select the homepage detail of this presenter's
        // user; the same call is reused after a background-image upload.
        Observable<MainPageBean> mainPageBeanObservable = mUserService.getMainPageInfo("gdmmUsers", "homePageDetail", uid)
                .map(RxUtil.<MainPageBean>transformerJson())
                .compose(RxUtil.<MainPageBean>transformerRetryWhen());

        Observable<List<UserTagBean>> userTagsObservable = getUserTags();
        Observable<List<PostItemBean>> postListObservable;
        // Both the post and reply sources follow this choice, so the post and reply lists passed
        // to the view always come from the same tab.
        if (index == 0) {//粉米
            postListObservable = getFMPostListObservable(1);
        } else {//社区
            postListObservable = getCommunityPostListObservable(1);
        }
        // The reply source repeats the index test inline rather than in the if above; both always
        // resolve to the same tab.
        Observable<MainPageModel> observable = Observable.zip(mainPageBeanObservable, userTagsObservable, postListObservable,
                index == 0 ? getFMReplyListObservable(1) : getCommunityReplyListObservable(1),
                new Function4<MainPageBean, List<UserTagBean>, List<PostItemBean>, List<ReplyItemBean>, MainPageModel>() {
                    @Override
                    public MainPageModel apply(MainPageBean mainPageBean, List<UserTagBean> userTagBeen,
                                               List<PostItemBean> postItemBeanList, List<ReplyItemBean> replyItemBeanList) throws Exception {
                        MainPageModel mainPageModel = new MainPageModel();
                        mainPageModel.setMainPageBean(mainPageBean);
                        mainPageModel.setUserTagBean(userTagBeen);
                        // Community lists are stored through the same FM setters, so the view
                        // reads either tab's lists from these fields.
                        mainPageModel.setFMPostList(postItemBeanList);
                        mainPageModel.setFMReplyList(replyItemBeanList);
                        return mainPageModel;
                    }
                });
        // subscribeWith returns the observer itself, so it can be registered with addSubscribe and
        // disposed with the presenter.
        SimpleDisposableObserver<MainPageModel> simpleDisposableObserver = observable.subscribeWith(new SimpleDisposableObserver<MainPageModel>() {
            @Override
            public void onNext(MainPageModel mainPageModel) {
                super.onNext(mainPageModel);
                myPageView.showContent(mainPageModel);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                myPageView.showWhenError();
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
        // Registers the subscription so it can be disposed through the inherited subscription
        // handling.
        addSubscribe(simpleDisposableObserver);
    }

    /**
     * The four list helpers share one shape: request one page for this uid with a fixed 10 as the
     * third argument, unwrap the JSON, then apply the shared retry policy. They return cold
     * observables; nothing is sent until something subscribes.
     */
    private Observable<List<PostItemBean>> getFMPostListObservable(int currentPage) {
        return mUserService.getFMPostList(uid, currentPage, 10)
                .map(RxUtil.<List<PostItemBean>>transformerJson())
                .compose(RxUtil.<List<PostItemBean>>transformerRetryWhen());
    }

    private Observable<List<ReplyItemBean>> getFMReplyListObservable(int currentPage) {
        return mUserService.getFMReplyList(uid, currentPage, 10)
                .map(RxUtil.<List<ReplyItemBean>>transformerJson())
                .compose(RxUtil.<List<ReplyItemBean>>transformerRetryWhen());
    }

    private Observable<List<PostItemBean>> getCommunityPostListObservable(int currentPage) {
        return mUserService.getCommunityPostList(uid, currentPage, 10)
                .map(RxUtil.<List<PostItemBean>>transformerJson())
                .compose(RxUtil.<List<PostItemBean>>transformerRetryWhen());
    }

    private Observable<List<ReplyItemBean>> getCommunityReplyListObservable(int currentPage) {
        return mUserService.getCommunityReplyList(uid, currentPage, 10)
                .map(RxUtil.<List<ReplyItemBean>>transformerJson())
                .compose(RxUtil.<List<ReplyItemBean>>transformerRetryWhen());
    }

    /**
     * Tags are shared by the homepage and the edit screen; both zip this observable with their own
     * main request.
     */
    private Observable<List<UserTagBean>> getUserTags() {
        return mUserService.getUserTags(uid)
                .map(RxUtil.<List<UserTagBean>>transformerJson())
                .compose(RxUtil.<List<UserTagBean>>transformerRetryWhen());
    }

    /**
     * Loads one further page of FM posts; the caller tracks currentPage and the view is passed in
     * per call rather than kept in a field. The loading indicator is bound to that view, and the
     * page is handed to showNextPage or the view is told of the error.
     */
    @Override
    public void getMainPageFMPost(int currentPage, final MainPageContract.FMPostView fmPostView) {
        // Reuses the same pipeline as the first page in getMainPageData, so a page number of 1
        // here repeats that first request.
        Observable<List<PostItemBean>> observable = getFMPostListObservable(currentPage);
        SimpleDisposableObserver<List<PostItemBean>> simpleDisposableObserver = observable
                .compose(RxUtil.<List<PostItemBean>>applyLoadingIndicator(fmPostView))
                .subscribeWith(new SimpleDisposableObserver<List<PostItemBean>>() {
                    @Override
                    public void onNext(List<PostItemBean> data) {
                        super.onNext(data);
                        fmPostView.showNextPage(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        fmPostView.showWhenError();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
        addSubscribe(simpleDisposableObserver);
    }

    /**
     * Same shape as getMainPageFMPost but for FM replies; the result goes to showNextPage of the
     * view passed in.
     */
    @Override
    public void getMainPageFMReply(int currentPage, final MainPageContract.FMReplyView fmReplyView) {
        Observable<List<ReplyItemBean>> observable = getFMReplyListObservable(currentPage);
        SimpleDisposableObserver<List<ReplyItemBean>> simpleDisposableObserver = observable
                .compose(RxUtil.<List<ReplyItemBean>>applyLoadingIndicator(fmReplyView))
                .subscribeWith(new SimpleDisposableObserver<List<ReplyItemBean>>() {
                    @Override
                    public void onNext(List<ReplyItemBean> data) {
                        super.onNext(data);
                        fmReplyView.showNextPage(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        fmReplyView.showWhenError();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
        addSubscribe(simpleDisposableObserver);
    }

    /**
     * Next page of community posts for the given view, built the same way as the FM variants.
     */
    @Override
    public void getMainPageCommunityPost(int currentPage, final MainPageContract.CommunityPostView communityPostView) {
        Observable<List<PostItemBean>> observable = getCommunityPostListObservable(currentPage);
        SimpleDisposableObserver<List<PostItemBean>> simpleDisposableObserver = observable.compose(RxUtil.<List<PostItemBean>>applyLoadingIndicator(communityPostView))
                .subscribeWith(new SimpleDisposableObserver<List<PostItemBean>>() {
                    @Override
                    public void onNext(List<PostItemBean> data) {
                        super.onNext(data);
                        communityPostView.showNextPage(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        communityPostView.showWhenError();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
        addSubscribe(simpleDisposableObserver);
    }

    /**
     * Next page of community replies; mirrors the three paging methods above.
     */
    @Override
    public void getMainPageCommunityReply(int currentPage, final MainPageContract.CommunityReplyView communityReplyView) {
        Observable<List<ReplyItemBean>> observable = getCommunityReplyListObservable(currentPage);
        SimpleDisposableObserver<List<ReplyItemBean>> simpleDisposableObserver = observable.compose(RxUtil.<List<ReplyItemBean>>applyLoadingIndicator(communityReplyView))
                .subscribeWith(new SimpleDisposableObserver<List<ReplyItemBean>>() {
                    @Override
                    public void onNext(List<ReplyItemBean> data) {
                        super.onNext(data);
                        communityReplyView.showNextPage(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        communityReplyView.showWhenError();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
        addSubscribe(simpleDisposableObserver);
    }

    /**
     * Loads the logged-in user's profile together with the tags of this presenter's uid and shows
     * them on the edit screen. Failures only reach the base observer's onError; the view gets no
     * callback of its own.
     */
    @Override
    public void getUserDetailInfo() {
        // getUserInfo takes no uid, so it fetches the profile of whichever user the service
        // session belongs to.
        Observable<UserInfo> userInfoObservable = mUserService.getUserInfo()
                .map(RxUtil.<UserInfo>transformerJson())
                .doOnNext(new Consumer<UserInfo>() {
                    @Override
                    public void accept(@NonNull UserInfo userInfo) throws Exception {
                        // The profile is cached through LoginManager before the retry transformer
                        // is applied, so a copy is saved as soon as a profile arrives, even if the
                        // tag request later fails the zip.
                        LoginManager.saveUserInfo(userInfo);
                    }
                })
                .compose(RxUtil.<UserInfo>transformerRetryWhen());

        Observable<List<UserTagBean>> userTagsObservable = getUserTags();

        // Pairs the profile with the tags; zip emits a single model only when both requests have
        // produced a value.
        Observable<EditMyPageModel> observable = Observable.zip(userInfoObservable, userTagsObservable, new BiFunction<UserInfo, List<UserTagBean>, EditMyPageModel>() {
            @Override
            public EditMyPageModel apply(UserInfo userInfo, List<UserTagBean> userTagBeen) throws Exception {
                EditMyPageModel editMyPageModel = new EditMyPageModel();
                editMyPageModel.setUserInfo(userInfo);
                editMyPageModel.setUserTagBeanList(userTagBeen);
                return editMyPageModel;
            }
        });
        SimpleDisposableObserver<EditMyPageModel> simpleDisposableObserver = observable.compose(RxUtil.<EditMyPageModel>applyLoadingIndicator(editMyPageView))
                .subscribeWith(new SimpleDisposableObserver<EditMyPageModel>() {
                    @Override
                    public void onNext(EditMyPageModel data) {
                        super.onNext(data);
                        editMyPageView.showContent(data);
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

    /**
     * Saves the edited fields in map for the logged-in uid. It runs on presenters built for either
     * editing view: the loading indicator uses editMyPageView when present, otherwise
     * editUserInfoView. On success a toast is shown and the optional runnable runs; on failure a
     * failure message is shown through the same toast helper.
     */
    @Override
    public void editUserInfo(Map<String, String> map, final Runnable runnable) {
        // The uid comes from LoginManager at call time, not from the uid field.
        Observable<Boolean> booleanObservable = mUserService.editUserInfo(LoginManager.getUid(), map)
                .map(RxUtil.<Boolean>transformerBaseJson())
                .compose(RxUtil.<Boolean>transformerRetryWhen());

        SimpleDisposableObserver<Boolean> simpleDisposableObserver = booleanObservable
                .compose(RxUtil.<Boolean>applyLoadingIndicator(editMyPageView != null ? editMyPageView : editUserInfoView))
                .subscribeWith(new SimpleDisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean data) {
                        super.onNext(data);
                        ToastUtil.showSuccessWithMsg(Util.getString(R.string.toast_modify_success));
                        // The runnable is optional; callers pass null when nothing follows a
                        // successful save.
                        if (runnable != null) {
                            runnable.run();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.showSuccessWithMsg(Util.getString(R.string.toast_modify_fail));
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
        addSubscribe(simpleDisposableObserver);
    }

    /*
     * 加载社区tab第一页数据
     */
    @Override
    public void loadCommunityTabDataFirst(final MainPageContract.CommunityView communityView) {
        // First load of the community tab: zips page 1 of community posts and replies so that
        // showCommunityFirst receives both lists together. If either request fails, only the base
        // observer's onError runs.
        Observable<MainPageModel> mainPageModelObservable = Observable.zip(getCommunityPostListObservable(1), getCommunityReplyListObservable(1),
                new BiFunction<List<PostItemBean>, List<ReplyItemBean>, MainPageModel>() {
                    @Override
                    public MainPageModel apply(@NonNull List<PostItemBean> postItemBeanList, @NonNull List<ReplyItemBean> replyItemBeanList) throws Exception {
                        MainPageModel model = new MainPageModel();
                        // The model is used only to carry the two lists through zip; the community
                        // lists sit in the FM fields and are read back with the matching getters.
                        model.setFMPostList(postItemBeanList);
                        model.setFMReplyList(replyItemBeanList);
                        return model;
                    }
                });
        SimpleDisposableObserver<MainPageModel> simpleDisposableObserver = mainPageModelObservable
                .compose(RxUtil.<MainPageModel>applyLoadingIndicator(communityView))
                .subscribeWith(new SimpleDisposableObserver<MainPageModel>() {
                    @Override
                    public void onNext(MainPageModel mainPageModel) {
                        super.onNext(mainPageModel);
                        communityView.showCommunityFirst(mainPageModel.getFMPostList(), mainPageModel.getFMReplyList());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
        addSubscribe(simpleDisposableObserver);
    }

    /**
     * Uploads the photo at the given path, then fetches the profile again to learn the new head
     * image URL, toasts success and passes the URL to refreshAvatar on the edit-page view. Any
     * failure in the upload or the fetch shows the failure toast instead.
     */
    @Override
    public void uploadAvatar(String mCurrentPhotoPath) {
        // The Boolean from the inherited upload is ignored; any emitted value starts the profile
        // refetch.
        Observable<String> avatarUrlObservable = this.doUploadAvatar(mCurrentPhotoPath)
                .flatMap(new Function<Boolean, ObservableSource<UserInfo>>() {
                    @Override
                    public ObservableSource<UserInfo> apply(@NonNull Boolean aBoolean) throws Exception {
                        // This refetch skips the retry transformer and does not save the profile
                        // through LoginManager, unlike getUserDetailInfo.
                        return mUserService.getUserInfo().map(RxUtil.<UserInfo>transformerJson());
                    }
                })
                .map(new Function<UserInfo, String>() {
                    @Override
                    public String apply(@NonNull UserInfo userInfo) throws Exception {
                        return userInfo.getHeadImg();
                    }
                });
        // applySchedulers is composed explicitly on this chain and on the background-image chain,
        // while the other pipelines rely only on the transformers above.
        SimpleDisposableObserver<String> simpleDisposableObserver = avatarUrlObservable
                .compose(RxUtil.<String>applySchedulers())
                .compose(RxUtil.<String>applyLoadingIndicator(editMyPageView))
                .subscribeWith(new SimpleDisposableObserver<String>() {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        ToastUtil.showSuccessWithMsg(Util.getString(R.string.toast_modify_avater_success));
                        editMyPageView.refreshAvatar(s);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.showSuccessWithMsg(Util.getString(R.string.toast_modify_avater_fail));
                    }
                });
        addSubscribe(simpleDisposableObserver);
    }

    /**
     * Compresses and uploads the chosen images through the inherited compressAndUpload, then
     * reloads the homepage detail to get the stored background list and shows it on the edit-page
     * view.
     */
    @Override
    public void addUserBackgroundImages(List<String> chooseImgList) {
        // The 6 is passed straight to the inherited helper. flatMap starts one homepage fetch for
        // every string the upload stream emits, so the view is refreshed once per emission.
        Observable<List<MainPageImageBean>> backgroundImagesObservable = compressAndUpload(chooseImgList, 6)
                .flatMap(new Function<String, ObservableSource<MainPageBean>>() {
                    @Override
                    public ObservableSource<MainPageBean> apply(@NonNull String s) throws Exception {
                        return mUserService.getMainPageInfo("gdmmUsers",
                                "homePageDetail", uid)
                                .map(RxUtil.<MainPageBean>transformerJson());
                    }
                }).map(new Function<MainPageBean, List<MainPageImageBean>>() {
                    @Override
                    public List<MainPageImageBean> apply(@NonNull MainPageBean mainPageBean) throws Exception {
                        // A null bean maps to a null list here, but RxJava 2 rejects null values
                        // from map, so the stream would then end in onError instead of reaching
                        // the view.
                        return mainPageBean != null ? mainPageBean.getHomepageImgList() : null;
                    }
                });
        SimpleDisposableObserver<List<MainPageImageBean>> simpleDisposableObserver = backgroundImagesObservable
                .compose(RxUtil.<List<MainPageImageBean>>applySchedulers())
                .compose(RxUtil.<List<MainPageImageBean>>applyLoadingIndicator(editMyPageView))
                .subscribeWith(new SimpleDisposableObserver<List<MainPageImageBean>>() {
                    @Override
                    public void onNext(List<MainPageImageBean> mainPageImageBeen) {
                        super.onNext(mainPageImageBeen);
                        editMyPageView.showUserBackgroundImages(mainPageImageBeen);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });

        addSubscribe(simpleDisposableObserver);
    }

    /**
     * Loads the first page of users this uid follows and shows them on followView.
     */
    @Override
    public void getFollowUsersList() {
        // The fourth argument selects the list: 1 here for the follow list, 2 in getFansUsersList
        // for the fans list; both use the same method name and page.
        Observable<List<FollowAndFansItemBean>> observable = mUserService.getFollowAndFansList("gdmmUsers", "attentionList", uid, 1)
                .map(RxUtil.<List<FollowAndFansItemBean>>transformerJson())
                .compose(RxUtil.<List<FollowAndFansItemBean>>transformerRetryWhen());
        SimpleDisposableObserver<List<FollowAndFansItemBean>> simpleDisposableObserver = observable
                .compose(RxUtil.<List<FollowAndFansItemBean>>applyLoadingIndicator(followView))
                .subscribeWith(new SimpleDisposableObserver<List<FollowAndFansItemBean>>() {
                    @Override
                    public void onNext(List<FollowAndFansItemBean> data) {
                        super.onNext(data);
                        followView.showContent(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An ApiException with code 200 is treated as an empty list: showContent
                        // gets null and the method returns before the base error handling, so no
                        // error is reported. Any other error goes to super.onError.
                        if (e instanceof ApiException) {
                            ApiException apiException = (ApiException) e;
                            if (apiException.getCode() == 200) {
                                followView.showContent(null);
                                return;
                            }
                        }
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
        addSubscribe(simpleDisposableObserver);
    }

    /**
     * Same as getFollowUsersList but with list type 2, reporting to fansView.
     */
    @Override
    public void getFansUsersList() {
        Observable<List<FollowAndFansItemBean>> observable = mUserService.getFollowAndFansList("gdmmUsers", "attentionList", uid, 2)
                .map(RxUtil.<List<FollowAndFansItemBean>>transformerJson())
                .compose(RxUtil.<List<FollowAndFansItemBean>>transformerRetryWhen());
        SimpleDisposableObserver<List<FollowAndFansItemBean>> simpleDisposableObserver = observable
                .compose(RxUtil.<List<FollowAndFansItemBean>>applyLoadingIndicator(fansView))
                .subscribeWith(new SimpleDisposableObserver<List<FollowAndFansItemBean>>() {
                    @Override
                    public void onNext(List<FollowAndFansItemBean> data) {
                        super.onNext(data);
                        fansView.showContent(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Same code-200 rule as the follow list: null content is shown and the
                        // base error handling is skipped.
                        if (e instanceof ApiException) {
                            ApiException apiException = (ApiException) e;
                            if (apiException.getCode() == 200) {
                                fansView.showContent(null);
                                return;
                            }
                        }
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
        addSubscribe(simpleDisposableObserver);
    }


    /**
     * Sends the follow request with 1 for the friend uid, with the loading indicator bound to the
     * caller's view, and runs the optional runnable on success. doFollow sends 0 through the same
     * call.
     */
    @Override
    public void undoFollow(int friendUid, final BaseView view, final Runnable runnable) {
        // Unlike the list requests, no uid is passed; only the friend's uid and the flag are sent.
        Observable<Boolean> booleanObservable = mUserService.doFollowOrUndoFollow("gdmmUsers", "attention",
                1, friendUid)
                .map(RxUtil.<Boolean>transformerBaseJson())
                .compose(RxUtil.<Boolean>transformerRetryWhen());
        SimpleDisposableObserver<Boolean> simpleDisposableObserver = booleanObservable
                .compose(RxUtil.<Boolean>applyLoadingIndicator(view))
                .subscribeWith(new SimpleDisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean data) {
                        super.onNext(data);
                        if (runnable != null) {
                            runnable.run();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The code-200 branch runs only when the passed view is a FollowView, and
                        // then it updates the presenter's own followView field, so this path needs
                        // a presenter built with the FollowView constructor.
                        if (e instanceof ApiException && view instanceof MainPageContract.FollowView) {
                            ApiException apiException = (ApiException) e;
                            if (apiException.getCode() == 200) {
                                followView.showContent(null);
                                return;
                            }
                        }
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
        addSubscribe(simpleDisposableObserver);
    }

    /**
     * Counterpart of undoFollow with 0 as the flag. Errors have no special case and always reach
     * the base handler.
     */
    @Override
    public void doFollow(int friendUid, BaseView view, final Runnable runnable) {
        Observable<Boolean> booleanObservable = mUserService.doFollowOrUndoFollow("gdmmUsers", "attention",
                0, friendUid)
                .map(RxUtil.<Boolean>transformerBaseJson())
                .compose(RxUtil.<Boolean>transformerRetryWhen());
        SimpleDisposableObserver<Boolean> simpleDisposableObserver = booleanObservable
                .compose(RxUtil.<Boolean>applyLoadingIndicator(view))
                .subscribeWith(new SimpleDisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean data) {
                        super.onNext(data);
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

    /**
     * 获取编辑个人资料的字段对应列表数据
     */
    public void getUserInfoSelectItemList(final EditUserInfoType editType) {
        // The item list for editType is read from local storage first. If it is empty, the emitter
        // fails and retryWhen fetches the choice data from the server, saves it and resubscribes,
        // so the next read can find it. There are at most two such refetches. Once range(1, 2) is
        // used up, the handler completes and the stream ends without emitting, so the view gets
        // nothing.
        addSubscribe(Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<String> observableEmitter) throws Exception {
                // Returns a string; an empty or null result counts as missing and triggers the
                // server fetch below.
                String res = EditUserInfoChooseItemBean.getChooseItemArray(editType);
                if (!TextUtils.isEmpty(res)) {
                    observableEmitter.onNext(res);
                } else {
                    observableEmitter.onError(new NullPointerException("从未获取用户兴趣爱好、职业等选择信息"));
                }
            }
        }).retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(@NonNull Observable<Throwable> throwableObservable) throws Exception {
                // Zipping each error with range(1, 2) caps the resubscriptions at two; the count
                // itself is only passed through.
                return throwableObservable.zipWith(Observable.range(1, 2), new BiFunction<Throwable, Integer, Integer>() {
                    @Override
                    public Integer apply(@NonNull Throwable throwable, @NonNull Integer integer) throws Exception {
                        return integer;
                    }
                }).flatMap(new Function<Integer, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(@NonNull Integer integer) throws Exception {
                        // Each emission of this fetch becomes a retry signal for retryWhen, but it
                        // first passes doOnNext, so the data is always saved before the local read
                        // runs again.
                        return mUserService.getUserInfoChooseItemData()
                                .map(RxUtil.<EditUserInfoChooseItemBean>transformerJson())
                                .compose(RxUtil.<EditUserInfoChooseItemBean>transformerRetryWhen())
                                .doOnNext(new Consumer<EditUserInfoChooseItemBean>() {
                                    @Override
                                    public void accept(@NonNull EditUserInfoChooseItemBean editUserInfoChooseItemBean) throws Exception {
                                        editUserInfoChooseItemBean.saveToPreference();
                                    }
                                });
                    }
                });
            }
        }).subscribeWith(new SimpleDisposableObserver<String>() {
            // Only onNext is overridden; errors and completion go to the base observer.
            @Override
            public void onNext(String strings) {
                super.onNext(strings);
                editUserInfoView.showContent(strings);
            }
        }));
    }

    /**
     * 获取用户认证状态
     */
    public void getAuthenticationState() {
        // Asks the server for the logged-in user's authentication state and lets the edit-page
        // view either start authentication or show the result.
        Observable<CommonCountBean> observable = mUserService.getUserAuthState()
                .map(RxUtil.<CommonCountBean>transformerJson())
                .compose(RxUtil.<CommonCountBean>transformerRetryWhen());
        SimpleDisposableObserver<CommonCountBean> simpleDisposableObserver = observable
                .compose(RxUtil.<CommonCountBean>applyLoadingIndicator(editMyPageView))
                .subscribeWith(new SimpleDisposableObserver<CommonCountBean>() {
                    @Override
                    public void onNext(CommonCountBean data) {
                        super.onNext(data);
                        // Only the hasAuthentication value of the count bean is passed on; the
                        // view chooses what to open from it.
                        editMyPageView.toDoAuthenticationOrResult(data.getHasAuthentication());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError is not called here, so the base error handling is replaced
                        // by the view's own showErrorCallback.
                        editMyPageView.showErrorCallback(e);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
        addSubscribe(simpleDisposableObserver);
    }

    /**
     * Renames the current user; the request carries only the new name, and the loading indicator
     * is bound to the rename view. On success a toast is shown and the optional runnable runs.
     */
    @Override
    public void editUserName(String newUserName, final Runnable runnable) {
        // No uid is sent, so the rename applies to whichever user the service session belongs to.
        Observable<Boolean> booleanObservable = mUserService.editUserName("gdmmUsers", newUserName)
                .map(RxUtil.<Boolean>transformerBaseJson())
                .compose(RxUtil.<Boolean>transformerRetryWhen());

        SimpleDisposableObserver<Boolean> simpleDisposableObserver = booleanObservable
                .compose(RxUtil.<Boolean>applyLoadingIndicator(editUserNameView))
                .subscribeWith(new SimpleDisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean data) {
                        super.onNext(data);
                        ToastUtil.showSuccessWithMsg(Util.getString(R.string.toast_modify_success));
                        if (runnable != null) {
                            runnable.run();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures have no toast here, unlike editUserInfo; only the base handler
                        // runs.
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
        addSubscribe(simpleDisposableObserver);
    }
}
