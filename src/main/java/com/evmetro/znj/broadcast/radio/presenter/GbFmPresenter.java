/*
 * Fetches two things for a screen through FMService: a list of forum items chosen by a request
 * body map, and a header object looked up by an fmId. Each result is pushed to the contract view,
 * and each subscription is registered with addSubscribe so the base RxPresenter can dispose of it.
 * The no-argument getData only defers to the base class; the real loading goes through the
 * overloads that take arguments.
 */
package com.evmetro.znj.broadcast.radio.presenter;

import android.util.Log;

import com.evmetro.lib.base.RxPresenter;
import com.evmetro.znj.broadcast.video.model.VideoLiveInfoItem;
import com.evmetro.znj.main.model.FMService;
import com.evmetro.znj.main.model.GbForumInfo;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;

import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.List;

public class GbFmPresenter extends RxPresenter {

    private static final int DEFAULT_CURRENT_PAGE = 1;
    private int pageSize = 10;
    GbFmFragmentContract.View mGbFmView;
    private final FMService mFmService;

    public GbFmPresenter(GbFmFragmentContract.View view) {
        mGbFmView = view;
        mFmService = RetrofitManager.getInstance().getFMService();
    }

    @Override
    public void getData(){
        // Keeps the base-class behaviour for the no-argument call. Callers that need data use the
        // overload below.
        super.getData();
    }
    public void getData(HashMap<String, Object> bodyMap) {
        // The body map is passed to the service as is. The loading indicator transformer is
        // composed after the retry transformer, so it wraps the retried stream. This path does not
        // call hideLoading itself.
        DisposableObserver<List<GbForumInfo>> disposableObserver = mFmService.getGbForumListByFmId(bodyMap)
                .map(RxUtil.<List<GbForumInfo>>transformerJson())
                .compose(RxUtil.<List<GbForumInfo>>transformerRetryWhen())
                .compose(RxUtil.applyLoadingIndicator(mGbFmView))
                .subscribeWith(new DisposableObserver<List<GbForumInfo>>() {
                    @Override
                    public void onNext(List<GbForumInfo> gbForumInfo) {
                        mGbFmView.showContent(gbForumInfo);
                    }
                    @Override
                    public void onError(Throwable e) {
                        // A failure of the list request, after retries, replaces the content with
                        // the error page.
                        mGbFmView.showErrorPage();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        addSubscribe(disposableObserver);
    }

    public void getDataHead(int fmId) {
        // The header request has no loading indicator transformer. Unlike the list request, a
        // failure here is only logged and shows no error page, so existing content stays on
        // screen.
        DisposableObserver<VideoLiveInfoItem.MapBean> disposableObserver = mFmService.getRadioAdvertListInfo(fmId)
                .map(RxUtil.<VideoLiveInfoItem.MapBean>transformerJson())
                .compose(RxUtil.<VideoLiveInfoItem.MapBean>transformerRetryWhen())
                .subscribeWith(new DisposableObserver<VideoLiveInfoItem.MapBean>() {
                    @Override
                    public void onNext(VideoLiveInfoItem.MapBean bcLiveList) {
                        // Only the program-live list inside the returned bean is handed to the
                        // view, whatever value it holds.
                        mGbFmView.showContentHead(bcLiveList.getBcProgramLiveList());
                    }
                    @Override
                    public void onError(Throwable e) {
                        Log.d("VideoFM",e.toString());
                    }

                    @Override
                    public void onComplete() {
                        // hideLoading runs only on completion; the error path above leaves any
                        // loading state unchanged.
                        mGbFmView.hideLoading();
                    }
                });
        addSubscribe(disposableObserver);
    }
}
