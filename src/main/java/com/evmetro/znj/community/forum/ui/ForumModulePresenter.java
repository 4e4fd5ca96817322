/*
 * Fetches the forum module list for a ForumModuleContract.View and delivers it to showContent. The
 * response is mapped through RxUtil's JSON transform and wrapped with retry and loading-indicator
 * transformers bound to the view. The resulting observer is registered with addSubscribe so
 * unSubscribe can dispose it.
 */
package com.evmetro.znj.community.forum.ui;

import android.content.Context;

import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.community.BaseForumPresenter;
import com.evmetro.znj.community.forum.bean.ForumModuleItem;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;

import java.util.List;

/**
 * 论坛频道Presenter
 */
public class ForumModulePresenter extends BaseForumPresenter implements ForumModuleContract.Presenter {

  Context mContext;
  ForumModuleContract.View contractView;

  public ForumModulePresenter(Context mContext, ForumModuleContract.View contractView) {
    this.mContext = mContext;
    this.contractView = contractView;
  }

  @Override
  public void getData() {
    SimpleDisposableObserver<List<ForumModuleItem>> disposableObserver = RetrofitManager.getInstance()
      .getForumService().getForumModuleList()
      .map(RxUtil.transformerJson())
      .compose(RxUtil.transformerRetryWhen())
      .compose(RxUtil.applyLoadingIndicator(contractView))
      .subscribeWith(new SimpleDisposableObserver<List<ForumModuleItem>>(contractView) {
        @Override
        public void onNext(List<ForumModuleItem> forumModuleItems) {
          contractView.showContent(forumModuleItems);
        }

        @Override
        public void onError(Throwable e) {
          // Errors and completion are handled by SimpleDisposableObserver, which was also given
          // the view.
          super.onError(e);
        }

        @Override
        public void onComplete() {
          super.onComplete();
        }
      });
    // Registered so the request is disposed when the fragment calls unSubscribe.
    addSubscribe(disposableObserver);
  }

}
