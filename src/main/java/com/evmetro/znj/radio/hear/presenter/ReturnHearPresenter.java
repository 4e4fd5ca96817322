/*
 * Drives a post detail screen: it loads post content, comment lists, reward records and a related
 * post list. It sends comments as plain text, with uploaded images, or with an uploaded voice
 * recording. It also deletes comments and posts, toggles collection, changes recommend status and
 * downloads a recording into the app's record directory. Each request uses a service fetched once
 * in the constructor, is mostly mapped through RxUtil's JSON, retry and loading-indicator
 * transformers, and has its disposable passed to addSubscribe. Results and failures go back only
 * through the ReturnHearContract.View given to the constructor.
 */
package com.evmetro.znj.radio.hear.presenter;

import android.app.Activity;
import android.util.Log;

import com.evmetro.lib.http.exception.ApiException;
import com.evmetro.lib.utils.FileUtils;
import com.evmetro.znj.common.ApiService;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.community.hot.bean.GbCommentItem;
import com.evmetro.znj.main.model.FMService;
import com.evmetro.znj.main.userinfo.UserService;
import com.evmetro.znj.mine.reward.bean.RewardRecordBean;
import com.evmetro.znj.photo.choose.ImageInfo;
import com.evmetro.znj.photo.choose.UploadPhotoPresenter;
import com.evmetro.znj.radio.allhear.model.AllHearInfo;
import com.evmetro.znj.radio.formdetail.bean.Record;
import com.evmetro.znj.radio.hear.model.PostDetailInfo;
import com.evmetro.znj.radio.hear.model.PostDetails;
import com.evmetro.znj.radio.hear.model.PostDetailsComment;
import com.evmetro.znj.util.RecorderFileUitl;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Extends UploadPhotoPresenter to reuse its compressAndUpload step, which submitCommentWithPic
 * runs before sending the comment.
 */
public class ReturnHearPresenter extends UploadPhotoPresenter {

    private final ApiService mApiService;
    /**
     * Package-private, unlike the service fields; every callback in this class reports to this
     * view.
     */
    ReturnHearContract.View mReturnView;
    private FMService fmService;
    private UserService userService;

    /**
     * FMService serves the post, comment and collection calls, UserService only the reward record,
     * and ApiService only the raw file download.
     */
    public ReturnHearPresenter(ReturnHearContract.View returnView) {
            mReturnView = returnView;
            fmService = RetrofitManager.getInstance().getFMService();
            userService = RetrofitManager.getInstance().getUserService();
            mApiService = RetrofitManager.getInstance().getApiService();
    }

    /**
     * The no-argument override is empty; callers use the overloads that take a post id and flag or
     * a query map.
     */
    @Override
    public void getData() {

    }

    public void getData(String postid, String flag) {
        // Unlike most requests here, this one composes no loading indicator. A failure is only
        // logged with the error text as both tag and message, so the view gets no error callback.
        DisposableObserver disposableObserver = fmService.getPostDetailsList(postid, flag).map(RxUtil.<PostDetails>transformerJson())
                .compose(RxUtil.<PostDetails>transformerRetryWhen())
                .subscribeWith(new DisposableObserver<PostDetails>() {
                    @Override
                    public void onNext(@NonNull PostDetails postDetails) {
                        mReturnView.showData(postDetails);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Log.d(e.toString(), e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        addSubscribe(disposableObserver);
    }

    public void getForumDetailInfo(int postId, int desc) {
        // postId and desc are passed to the service unchanged, and the resulting detail model goes
        // to showContent.
        Disposable disposable = fmService.getForumDetailInfo(postId, desc).map(RxUtil.<PostDetailInfo>transformerJson())
                .compose(RxUtil.<PostDetailInfo>transformerRetryWhen())
                .compose(RxUtil.<PostDetailInfo>applyLoadingIndicator(mReturnView))
                .subscribeWith(new SimpleDisposableObserver<PostDetailInfo>() {
                    @Override
                    public void onNext(@NonNull PostDetailInfo response) {
                        mReturnView.showContent(response);
                    }
                });
        addSubscribe(disposable);
    }

    public void submitComment(Map<String, Object> paramMap) {
        // The map is sent as is, so any image ids must already be in it. On failure the base
        // SimpleDisposableObserver handling runs first, then the view is told through
        // addCommentError.
        Disposable disposable = fmService.submitHearComment(paramMap)
                .map(RxUtil.<GbCommentItem>transformerJson())
                .compose(RxUtil.<GbCommentItem>transformerRetryWhen())
                .compose(RxUtil.<GbCommentItem>applyLoadingIndicator(mReturnView))
                .subscribeWith(new SimpleDisposableObserver<GbCommentItem>() {
                    @Override
                    public void onNext(@NonNull GbCommentItem commentItem) {
                        mReturnView.addComment(commentItem);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        mReturnView.addCommentError();
                    }
                });
        addSubscribe(disposable);
    }

    public void submitCommentWithPic(final Map<String, Object> paramMap, List<String> picPath) {
        // Images are compressed and uploaded first with compressAndUpload(picPath, 2). The comment
        // is submitted only after that string result arrives, so an upload failure means no
        // comment request is made.
        SimpleDisposableObserver disposableObserver = compressAndUpload(picPath, 2).flatMap(new Function<String, ObservableSource<GbCommentItem>>() {
            @Override
            public ObservableSource<GbCommentItem> apply(@NonNull String uploadResult) throws Exception {
                // A fresh map is filled from paramMap so the caller's map is not changed. For
                // paramMap {content=hi} and upload result R, the request carries {content=hi,
                // bcImgIds=R}, and an existing bcImgIds key is overwritten.
                HashMap<String, Object> params = new HashMap<>();
                params.putAll(paramMap);
                params.put("bcImgIds", uploadResult);
                return fmService.submitHearComment(params).map(RxUtil.<GbCommentItem>transformerJson());
            }
        }).compose(RxUtil.<GbCommentItem>transformerRetryWhen())
                .compose(RxUtil.<GbCommentItem>applyLoadingIndicator(mReturnView))
                .subscribeWith(new SimpleDisposableObserver<GbCommentItem>() {
                    @Override
                    public void onNext(@NonNull GbCommentItem commentItem) {
                        mReturnView.addComment(commentItem);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ApiException apiException = (ApiException) e;
                        apiException.getCode();
                        mReturnView.addCommentError();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        addSubscribe(disposableObserver);
    }

    public void submitCommentWithRecord(Record record,  final Map<String, String> paramMap) {
        // Five text parts and one file part make up the multipart upload. The file name and length
        // come from the record, while module type, width and height are fixed strings.
        RequestBody fileNameBody = RequestBody.create(MediaType.parse("text/plain"), record.getFileName());
        RequestBody moudleTypeBody = RequestBody.create(MediaType.parse("text/plain"), "5");
        RequestBody widthBody = RequestBody.create(MediaType.parse("text/plain"), "720");
        RequestBody heightBody = RequestBody.create(MediaType.parse("text/plain"), "1280");
        // The length is turned into text by string concatenation, so a length of 12 is sent as
        // "12".
        RequestBody lengthBody = RequestBody.create(MediaType.parse("text/plain"), "" + record.getLength());
        // The file is read from the record's path and sent under the form field Filedata with
        // file.getName(), the last segment of that path, separate from the record.getFileName()
        // text part.
        File file = new File(record.getPath());
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("Filedata", file.getName(), requestFile);
        // Upload and submission run in sequence: the upload response is mapped to ImageInfo, and
        // flatMap then submits the comment with its aid. This path retries through the
        // transformerRetryWhen overload that takes the view.
        SimpleDisposableObserver simpleDisposableObserver = fmService.uploadRecord(fileNameBody, moudleTypeBody, widthBody, heightBody, lengthBody, body)
                .map(RxUtil.<ImageInfo>transformerJson())
                .flatMap(new Function<ImageInfo, ObservableSource<PostDetailsComment>>() {
                    @Override
                    public ObservableSource<PostDetailsComment> apply(ImageInfo imageInfo) throws Exception {
                        // A copy of paramMap gets the uploaded aid as text under bcImgIds, so aid
                        // 40 becomes "40" and the caller's map is left unchanged.
                        HashMap<String, String> agrs = new HashMap<>();
                        agrs.putAll(paramMap);
                        agrs.put("bcImgIds", "" + imageInfo.getAid());
                        return fmService.submitRecordComment(agrs).map(RxUtil.<PostDetailsComment>transformerJson());
                    }
                }).compose(RxUtil.<PostDetailsComment>transformerRetryWhen(mReturnView)).compose(RxUtil.<PostDetailsComment>applyLoadingIndicator(mReturnView)).subscribeWith(new SimpleDisposableObserver<PostDetailsComment>() {

                    // The created comment goes to showRecordContent, not addComment as in the
                    // other submit methods, after the base observer's onNext.
                    @Override
                    public void onNext(@NonNull PostDetailsComment comment) {
                        super.onNext(comment);
                        mReturnView.showRecordContent(comment);
                    }

                    // A failure of either the upload or the submission ends here, is printed, and
                    // is reported through addCommentError.
                    @Override
                    public void onError(@NonNull Throwable e) {
                        e.printStackTrace();
                        mReturnView.addCommentError();
                    }
                });
        addSubscribe(simpleDisposableObserver);
    }

    /**
     * 获取打赏记录
     *
     * @param moduleType 模块类型
     * @param targetId 目标id
     */
    public void getRewardRecord(int moduleType, String targetId, int uid) {
        // The three arguments go straight to UserService. Only a successful result reaches the
        // view, through showRewardRecord.
        DisposableObserver disposableObserver = userService.getRewardRecord(moduleType,targetId,uid).map(RxUtil.<RewardRecordBean>transformerJson())
                .compose(RxUtil.<RewardRecordBean>transformerRetryWhen())
                .compose(RxUtil.<RewardRecordBean>applyLoadingIndicator(mReturnView))
                .subscribeWith(new DisposableObserver<RewardRecordBean>() {
                    @Override
                    public void onNext(@NonNull RewardRecordBean rewardBean) {
                        mReturnView.showRewardRecord(rewardBean);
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
    /**
     * pos is captured so deleteComment(pos) names the row once the server result arrives. The
     * emitted Boolean is not inspected, so any emitted value removes the row.
     */
    public void deletForumComment(String bcid, int status, final int pos) {
        DisposableObserver disposableObserver = fmService.deleteForumComment(bcid, status)
                .map(RxUtil.transformerBaseJson())
                .compose(RxUtil.transformerRetryWhen())
                .compose(RxUtil.applyLoadingIndicator(mReturnView))
                .subscribeWith(new DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(@NonNull Boolean aBoolean) {
                        mReturnView.deleteComment(pos);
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

    public void getCommentList(Map<String, String> param) {
        // Uses the same getAllCommentList request as the all-comments presenter but delivers the
        // list through loadCommentList.
        SimpleDisposableObserver disposableObserver = fmService.getAllCommentList(param).map(RxUtil.<List<PostDetailsComment>>transformerJson())
                .compose(RxUtil.<List<PostDetailsComment>>transformerRetryWhen()).compose(RxUtil.<List<PostDetailsComment>>applyLoadingIndicator(mReturnView))
                .subscribeWith(new SimpleDisposableObserver<List<PostDetailsComment>>() {

                    @Override
                    public void onNext(@NonNull List<PostDetailsComment> postDetailsComments) {
                        mReturnView.loadCommentList(postDetailsComments);
                    }
                });
        addSubscribe(disposableObserver);
    }

    public void downRecorder(final String urlPath, final Activity activity, final String fileName) {
        // The download runs on the io scheduler, and the body's byte stream is written to a file
        // on the computation scheduler. Only after that write is the view notified, on the main
        // thread.
        SimpleDisposableObserver simpleDisposableObserver = mApiService.download(urlPath)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map(new Function<ResponseBody, InputStream>() {
                    @Override
                    public InputStream apply(@NonNull ResponseBody responseBody) throws Exception {
                        return responseBody.byteStream();
                    }
                }).observeOn(Schedulers.computation())
                .doOnNext(new Consumer<InputStream>() {
                    @Override
                    public void accept(@NonNull InputStream inputStream) throws Exception {
                        // The target is fileName inside the app record directory for the given
                        // activity, and File(parent, child) keeps it under that directory despite
                        // the leading separator.
                        String recordPath = RecorderFileUitl.getAppRecordDir(activity).getAbsolutePath();
                        File recordFile = new File(recordPath, File.separator + fileName);
                        FileUtils.writeFile(inputStream, recordFile);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new SimpleDisposableObserver<InputStream>() {
                    // onNext only defers to the base observer. The view learns the outcome from
                    // onComplete, which reports true after the file is written, or from onError,
                    // which reports false if the download or write fails.
                    @Override
                    public void onNext(@NonNull InputStream inputStream) {
                        super.onNext(inputStream);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        mReturnView.showCompateRecordFile(false);
                    }

                    @Override
                    public void onComplete() {
                        mReturnView.showCompateRecordFile(true);
                    }
                });
        addSubscribe(simpleDisposableObserver);
    }

    /**
     * 删除言心坊
     *
     * @param postId    帖子id
     * @param forumId   板块id
     */
    public void deleteForumInfo(int postId, int forumId) {
        // Deletes the whole post; the server's Boolean goes to deleteForumInfo unchanged, so the
        // view decides what false means.
        SimpleDisposableObserver observer = fmService.deleteForumInfo(postId, forumId)
                .map(RxUtil.<Boolean>transformerBaseJson())
                .compose(RxUtil.<Boolean>transformerRetryWhen())
                .compose(RxUtil.<Boolean>applyLoadingIndicator(mReturnView))
                .subscribeWith(new SimpleDisposableObserver<Boolean>() {
                    @Override
                    public void onNext(@NonNull Boolean o) {
                        mReturnView.deleteForumInfo(o);
                    }
                });
        addSubscribe(observer);
    }

    public void updateForumCollect(int collectType, HashMap<String, Object> params) {
        // collectType 0 adds a collection and 1 removes one; any other value sends no request.
        if (collectType == 0){
            //收藏
            SimpleDisposableObserver disposableObserver = fmService.addForumCollect(params)
                    .map(RxUtil.<String>transformerJson()).compose(RxUtil.<String>transformerRetryWhen())
                    .compose(RxUtil.<String>applyLoadingIndicator(mReturnView))
                    .subscribeWith(new SimpleDisposableObserver<String>() {
                        @Override
                        public void onNext(@NonNull String id) {
                            // The new collection id is stored on the view first, then
                            // handlerStatus(2, true) reports the add.
                            mReturnView.setCollectId(id);
                            mReturnView.handlerStatus(2, true);
                        }
                    });
            addSubscribe(disposableObserver);
        }else if (collectType == 1){
            //取消收藏
            SimpleDisposableObserver disposableObserver = fmService.deleteForumCollection(params).map(RxUtil.<Boolean>transformerBaseJson())
                    .compose(RxUtil.<Boolean>transformerRetryWhen()).compose(RxUtil.<Boolean>applyLoadingIndicator(mReturnView))
                    .subscribeWith(new SimpleDisposableObserver<Boolean>() {
                        @Override
                        public void onNext(@NonNull Boolean result) {
                            // Removal reports handlerStatus(3, result) with the server's Boolean,
                            // so codes 2 and 3 let the view tell add from remove.
                            mReturnView.handlerStatus(3, result);
                        }
                    });
            addSubscribe(disposableObserver);
        }
    }

    public void getData(Map<String, Object> param) {
        // The caller-built query map is sent unchanged, and the returned list goes to
        // showAllHearList.
        SimpleDisposableObserver disposableObserver = fmService.getAllHearInfo(param).map(RxUtil.<List<AllHearInfo>>transformerJson())
                .compose(RxUtil.<List<AllHearInfo>>transformerRetryWhen()).compose(RxUtil.<List<AllHearInfo>>applyLoadingIndicator(mReturnView))
                .subscribeWith(new SimpleDisposableObserver<List<AllHearInfo>>() {

                    @Override
                    public void onNext(@NonNull List<AllHearInfo> allHearInfos) {
                        mReturnView.showAllHearList(allHearInfos);
                    }
                });
        addSubscribe(disposableObserver);
    }

    public void updateForumStatus(int postId, int isRecommend) {
        // isRecommend is sent unchanged. Success reports handlerStatus(1, isTrue), so code 1 marks
        // recommend changes, and failure goes to addCommentError like a failed comment.
        Disposable disposable = fmService.updateForumStatus(postId, isRecommend).map(RxUtil.<Boolean>transformerBaseJson())
                .compose(RxUtil.<Boolean>transformerRetryWhen()).compose(RxUtil.<Boolean>applyLoadingIndicator(mReturnView))
                .subscribeWith(new DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(@NonNull Boolean isTrue) {
                        mReturnView.handlerStatus(1, isTrue);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        mReturnView.addCommentError();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        addSubscribe(disposable);
    }

}
