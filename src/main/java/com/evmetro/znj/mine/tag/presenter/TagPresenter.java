/*
 * Requests the user's tags from the user service, passing 0, and hands the list to the tag list
 * view. The response runs through RxUtil's JSON transformer and its retry rule, and a loading
 * indicator is shown on the view while the request runs. Each emitted list reaches the view
 * through showContent. The subscription is registered with the RxPresenter base, and TagsActivity
 * calls unSubscribe in onDestroy to release it. The view must be supplied through the public
 * constructor before getData is called.
 */
package com.evmetro.znj.mine.tag.presenter;

import com.evmetro.lib.base.RxPresenter;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.main.userinfo.UserService;
import com.evmetro.znj.mine.mainpage.model.UserTagBean;
import com.evmetro.znj.mine.tag.presenter.contract.TagContract;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;

import java.util.List;

public class TagPresenter extends RxPresenter implements TagContract.Presenter {

    /**
     * The service is fetched once, when the presenter is created, from the shared Retrofit
     * manager.
     */
    private final UserService mUserService = RetrofitManager.getInstance().getUserService();
    private TagContract.TagListView tagListView;

    /**
     * Kept private so that presenters are only built through the constructor that takes a view.
     */
    private TagPresenter() {

    }

    public TagPresenter(TagContract.TagListView view) {
        this();
        this.tagListView = view;
    }

    @Override
    public void getData() {
        // Operator order matters: the JSON transformer runs first, then the retry rule, then the
        // loading indicator wraps the whole retried request.
        SimpleDisposableObserver<List<UserTagBean>> simpleDisposableObserver = mUserService.getAllUserTags(0)
               .map(RxUtil.<List<UserTagBean>>transformerJson())
               .compose(RxUtil.<List<UserTagBean>>transformerRetryWhen())
               .compose(RxUtil.applyLoadingIndicator(tagListView))
               .subscribeWith(new SimpleDisposableObserver<List<UserTagBean>>(){
                   @Override
                   public void onNext(List<UserTagBean> userTags) {
                       super.onNext(userTags);
                       tagListView.showContent(userTags);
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
        // Registered with the base presenter; TagsActivity's onDestroy calls unSubscribe on it.
        addSubscribe(simpleDisposableObserver);
    }
}
