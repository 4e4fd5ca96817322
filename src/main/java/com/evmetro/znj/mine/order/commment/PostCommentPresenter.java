/*
 * Sends the review screen's requests to the user service and pushes the results back through the
 * view interface. Each request is an RxJava chain whose subscription is registered with
 * addSubscribe. Pictures go through the inherited compressAndUpload, and the id string it emits
 * feeds the submit request. Both submit paths end in showSuccessDialog, and the lookups end in
 * showLabels or showComment.
 */
package com.evmetro.znj.mine.order.commment;

import android.support.annotation.NonNull;

import com.evmetro.lib.http.BaseJsonCallback;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.main.userinfo.UserService;
import com.evmetro.znj.mine.order.commment.entity.CommentInfo;
import com.evmetro.znj.mine.order.commment.entity.CommentParam;
import com.evmetro.znj.mine.order.commment.entity.LabelInfo;
import com.evmetro.znj.photo.choose.UploadPhotoPresenter;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class PostCommentPresenter extends UploadPhotoPresenter implements PostCommentContract.Presenter {

    private PostCommentContract.View mPostView;
    /**
     * The service is fetched once from the RetrofitManager singleton and reused by most requests.
     */
    private final UserService mApiSerVice;
    private final boolean DEBUG = false;

    public PostCommentPresenter(PostCommentContract.View view) {
        mPostView = view;
        mApiSerVice = RetrofitManager.getInstance().getUserService();
    }

    @Override
    public void getData() {

    }

    @Override
    public void getComments(int orderId, int productId) {
        // Looks up one comment by order id and product id, maps the JSON reply to CommentInfo and
        // passes it to showComment.
        final SimpleDisposableObserver<CommentInfo> simpleDisposableObserver = RetrofitManager.getInstance().getUserService()
                .queryCommentDetail("gdmmGoodsComment", "findById", String.valueOf(orderId), String.valueOf(productId))
                .map(RxUtil.<CommentInfo>transformerJson())
                .compose(RxUtil.<CommentInfo>transformerRetryWhen(mPostView))
                .subscribeWith(new SimpleDisposableObserver<CommentInfo>() {
                    @Override
                    public void onNext(CommentInfo commentInfo) {
                        super.onNext(commentInfo);
                        mPostView.showComment(commentInfo);
                    }
                });
        addSubscribe(simpleDisposableObserver);

    }

    @Override
    public void batchComments(final CommentParam commentParam) {
        //若商品图片集合里有图片，上传相应图片获取图片id
        final List<CommentParam.Item> items = commentParam.getItems();
        // One upload observable is made per item, in item order, so index i of the zip result
        // belongs to item i.
        final List<Observable<String>> observableAids = new ArrayList<>();
        for (CommentParam.Item item : items) {
            final Observable<String> aidObservable =
                    compressAndUpload(item.getPicPaths(), 1);
            observableAids.add(aidObservable);
        }
        //将这些图片id存储下来
        addSubscribe(Observable.zip(observableAids, new Function<Object[], CommentParam>() {
            @Override
            public CommentParam apply(@NonNull Object[] imgIds) throws Exception {
                List<CommentParam.Item> items = commentParam.getItems();
                for (int i = 0; i < items.size(); i++) {
                    CommentParam.Item item = items.get(i);
                    String imgId = imgIds[i].toString();
                    // An upload result of "-1" leaves imgIds unset for that item.
                    if (!imgId.equals("-1")) {
                        item.setImgIds(imgId);
                    }
                }
                return commentParam;
            }
        })
        .flatMap(new Function<CommentParam, ObservableSource<String>>() {
            @Override
            public ObservableSource<String> apply(@NonNull CommentParam commentParams) throws Exception {
                Gson gson = new Gson();
                // The whole CommentParam, now holding the image ids, is serialized to JSON and
                // sent as one batchSave request.
                final String json = gson.toJson(commentParams);
                return Observable.just(json);
            }
        })
        .flatMap(new Function<String, ObservableSource<BaseJsonCallback>>() {
            @Override
            public ObservableSource<BaseJsonCallback> apply(@NonNull String json) throws Exception {
                return mApiSerVice
                        .batchComments("gdmmGoodsComment", "batchSave", json);
            }
        })
        .map(RxUtil.transformerBaseJson())
        .compose(RxUtil.<Boolean>transformerRetryWhen(mPostView))
                .subscribeWith(new SimpleDisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean isSuccess) {
                        mPostView.showSuccessDialog();
                    }
                }));
    }

    @Override
    public void appendComment(final int order_id, final int order_items_id, final int comment_id,
                              final String content, List<String> pic_path) {
        // Uploads the follow-up pictures first, then sends the returned id string together with
        // the comment.
        addSubscribe(compressAndUpload(pic_path, 1)
                .flatMap(new Function<String, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(@NonNull String aids) throws Exception {
                        if (isDEBUG()) {
                            Logger.d("aids = %s", aids);
                        }
                        // "-1" is turned into null, so no image ids go with the request.
                        if (aids.equals("-1")) {
                            aids = null;
                        }

                        // Passes the fixed value 1 with the comment, order and order item ids; the
                        // reply is mapped to a Boolean.
                        return mApiSerVice.appendComment("gdmmGoodsComment", 1,
                                comment_id, order_id, order_items_id, content, aids)
                                .map(RxUtil.transformerBaseJson());
                    }
                })
                .compose(RxUtil.<Boolean>transformerRetryWhen(mPostView))
                .subscribeWith(new SimpleDisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        mPostView.showSuccessDialog();
                    }
                }));
    }

    @Override
    public void getCommentKeyword(int goodIds, int page, int pageSize) {
        // Fetches the label list for the given goods id and page. Unlike the other requests, it
        // uses the retry transformer without the view.
        addSubscribe(mApiSerVice.getCommentLabels("gdmmGoodsComment", "rankLabelList", goodIds, page, pageSize)
                .map(RxUtil.<List<LabelInfo>>transformerJson())
                .compose(RxUtil.<List<LabelInfo>>transformerRetryWhen())
                .subscribeWith(new SimpleDisposableObserver<List<LabelInfo>>() {
                    @Override
                    public void onNext(List<LabelInfo> labelInfos) {
                        mPostView.showLabels(labelInfos);
                    }
                }));
    }

    private boolean isDEBUG() {
        return false;
    }
}
