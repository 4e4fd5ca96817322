/*
 * Drives a forum post's detail screen. It loads the post, its comments and its reward record,
 * submits comments with or without photos, deletes comments, replies or the post, sets recommend
 * state and collection, and checks the user's permission. Each request goes through ForumService
 * or UserService, is shaped by RxUtil transformers, reports to the contract view and is registered
 * through addSubscribe. Photo comments first run the inherited compressAndUpload, then submit with
 * the ids it returns. Two select popups record the last chosen sort and recommend positions. A
 * status popup copies or deletes whatever DeleteBean setDeleteBean last stored, so setDeleteBean
 * and initStatusLayout must come before showStatusLayout.
 */
package com.evmetro.znj.community.forum.presenter;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.Spannable;
import android.text.style.BackgroundColorSpan;
import android.widget.TextView;

import com.evmetro.znj.R;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.community.ForumCommentCallBack;
import com.evmetro.znj.community.forum.DeleteBean;
import com.evmetro.znj.community.forum.bean.ForumCommentItem;
import com.evmetro.znj.community.forum.model.ForumDetailInfo;
import com.evmetro.znj.community.forum.model.ForumService;
import com.evmetro.znj.community.forum.presenter.contract.ForumDetailContract;
import com.evmetro.znj.community.forum.widget.ForumSelectLayout;
import com.evmetro.znj.community.forum.widget.ForumStausLayout;
import com.evmetro.znj.community.forum.widget.MyPopupWindow;
import com.evmetro.znj.community.hot.bean.GbCommentItem;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.main.userinfo.UserService;
import com.evmetro.znj.mine.reward.bean.RewardRecordBean;
import com.evmetro.znj.photo.choose.UploadPhotoPresenter;
import com.evmetro.znj.util.ConfirmCallBack;
import com.evmetro.znj.util.DialogUtil;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;
import com.evmetro.znj.util.ToastUtil;
import com.evmetro.znj.util.Util;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ForumDetailPresenter extends UploadPhotoPresenter implements ForumDetailContract.Presenter {

    /**
     * Last position picked in the sort popup. It starts at 0 and is the value getSortPos returns.
     */
    private int sortPos = 0;
    /**
     * Last position picked in the recommend popup. It starts at 0 and changes only through that
     * popup's callback.
     */
    private int recommendPos = 0;
    private ForumService forumService;
    private UserService userService;
    private ForumDetailContract.View mView;

    /**
     * Target of the status popup's copy and delete buttons. It is read when a button or the
     * confirm dialog fires, not when the popup is built.
     */
    private DeleteBean bean;
    private ForumStausLayout statusLayout;

    /**
     * Both services come from the RetrofitManager singleton once and are shared by every request
     * below.
     */
    public ForumDetailPresenter(ForumDetailContract.View view) {
        forumService = RetrofitManager.getInstance().getForumService();
        userService = RetrofitManager.getInstance().getUserService();
        mView = view;
    }


    @Override
    public void getForumDetailInfo(int postId, int isDescByDate) {
        // isDescByDate is passed straight to the service with postId. Only onNext is overridden,
        // so errors fall to SimpleDisposableObserver's own handling.
        SimpleDisposableObserver<ForumDetailInfo> observer =
                forumService
                        .getForumDetailInfo(postId, isDescByDate)
                        .map(RxUtil.<ForumDetailInfo>transformerJson())
                        .compose(RxUtil.<ForumDetailInfo>transformerRetryWhen())
                        .compose(RxUtil.<ForumDetailInfo>applyLoadingIndicator(mView))
                        .subscribeWith(new SimpleDisposableObserver<ForumDetailInfo>() {
                            @Override
                            public void onNext(ForumDetailInfo forumDetailInfo) {
                                mView.showContent(forumDetailInfo);
                            }
                        });

        addSubscribe(observer);

    }

    @Override
    public void checkPermission(int tid) {

        // role comes from LoginManager, and any value above 0 grants permission. For example, 1
        // gives true and 0 gives false.
        DisposableObserver<Integer> disposableObserver = LoginManager.checkSqPermission(tid)
                .subscribeWith(new DisposableObserver<Integer>() {
                    @Override
                    public void onNext(Integer role) {
                        mView.checkPermissionStatus(role > 0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed check is reported as no permission, so the view still gets a
                        // status when the request fails.
                        mView.checkPermissionStatus(false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        addSubscribe(disposableObserver);

    }

    @Override
    public void updateForumType(int postId, final int isRec) {

        // Declared with the raw SimpleDisposableObserver type. On success the view gets back the
        // same isRec that was sent, so its state follows the request rather than a server value.
        SimpleDisposableObserver observer = forumService.updateForumType(postId, isRec)
                .map(RxUtil.<Boolean>transformerBaseJson())
                .compose(RxUtil.<Boolean>transformerRetryWhen())
                .compose(RxUtil.<Boolean>applyLoadingIndicator(mView))
                .subscribeWith(new SimpleDisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        mView.updateData(isRec);
                        ToastUtil.showShortToast(Util.getString(R.string.toast_setting_success));

                    }
                });

        addSubscribe(observer);

    }

    @Override
    public void submitCommentWithPic(final Map<String, String> map, List<String> photos) {

        // compressAndUpload emits the uploaded image ids as one string, and flatMap turns each
        // emission into a comment submission carrying them. The retry and loading transformers are
        // composed after flatMap, so they wrap the upload as well as the submit.
        SimpleDisposableObserver<GbCommentItem> observer = compressAndUpload(photos, 2)
                .flatMap(new Function<String, ObservableSource<GbCommentItem>>() {
                    @Override
                    public ObservableSource<GbCommentItem> apply(String aids) throws Exception {
                        // Copies the caller's map into a fresh one, so adding bcImgIds leaves the
                        // caller's map untouched. A bcImgIds key already present in map is
                        // overwritten.
                        Map<String, String> params = new HashMap<>();
                        params.putAll(map);
                        params.put("bcImgIds", aids);

                        return forumService.submitForumComment(params)
                                .map(RxUtil.<GbCommentItem>transformerJson());
                    }
                }).compose(RxUtil.<GbCommentItem>transformerRetryWhen())
                .compose(RxUtil.<GbCommentItem>applyLoadingIndicator(mView))
                .subscribeWith(new SimpleDisposableObserver<GbCommentItem>() {
                    @Override
                    public void onNext(GbCommentItem gbCommentItem) {
                        mView.addComment(gbCommentItem);
                    }
                });

        addSubscribe(observer);

    }

    @Override
    public void submitComment(Map<String, String> params) {

        // Same submit as submitCommentWithPic, but params are sent as given and carry no image
        // ids.
        SimpleDisposableObserver<GbCommentItem> observer =
                forumService.submitForumComment(params)
                        .map(RxUtil.<GbCommentItem>transformerJson())
                        .compose(RxUtil.<GbCommentItem>transformerRetryWhen())
                        .compose(RxUtil.<GbCommentItem>applyLoadingIndicator(mView))
                        .subscribeWith(new SimpleDisposableObserver<GbCommentItem>() {
                            @Override
                            public void onNext(GbCommentItem gbCommentItem) {
                                mView.addComment(gbCommentItem);
                            }
                        });


        addSubscribe(observer);

    }

    @Override
    public void deletForumComment(final DeleteBean bean) {


        // deleteCommentById is inherited. Here, unlike the load calls, the retry transformer is
        // given the view.
        SimpleDisposableObserver<Boolean> observer = deleteCommentById(bean.getId(), bean.getStatus())
                .compose(RxUtil.<Boolean>transformerRetryWhen(mView))
                .compose(RxUtil.<Boolean>applyLoadingIndicator(mView))
                .subscribeWith(new SimpleDisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        // super.onNext runs the base observer's handling before the toast and the
                        // view update.
                        super.onNext(aBoolean);
                        ToastUtil.showShortToast(Util.getString(R.string.toast_delete_comment_success));

                        // Comment deletion takes precedence if both flags are set, and a bean with
                        // neither flag only shows the toast. For example, a reply at child 2 of
                        // comment 5 leads to deleteReply(5, 2).
                        if (bean.isDeleteComment()) {
                            mView.deleteComment(bean.getParentPos());
                        } else if (bean.isDeleteReply()) {
                            mView.deleteReply(bean.getParentPos(), bean.getChildPos());
                        }

                    }
                });

        addSubscribe(observer);

    }

    @Override
    public void deletPost(final String postId) {

        // Uses the inherited deletePostById. On success the toast is shown before
        // deletePostSuccess tells the view.
        SimpleDisposableObserver<Boolean> disposableObserver = deletePostById(postId)
                .compose(RxUtil.<Boolean>transformerRetryWhen(mView))
                .compose(RxUtil.<Boolean>applyLoadingIndicator(mView))
                .subscribeWith(new SimpleDisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        super.onNext(aBoolean);
                        ToastUtil.showShortToast(Util.getString(R.string.toast_delete_forum_success));
                        mView.deletePostSuccess();

                    }
                });

        addSubscribe(disposableObserver);


    }

    /**
     * 收藏 取消收藏
     *
     * @param tid
     */
    @Override
    public void updateForumCollect(int actionType, int cid, String tid) {

        // actionType 0 adds the post to the collection and 1 removes it. Any other value sends no
        // request.
        if (actionType == 0) {
            // Argument order differs between the two calls: addForumCollect takes (tid, cid),
            // while deleteForumCollection below takes (cid, tid).
            DisposableObserver<String> observer = forumService.addForumCollect(tid, cid)
                    .map(RxUtil.<String>transformerJson())
                    .compose(RxUtil.<String>transformerRetryWhen())
                    .compose(RxUtil.<String>applyLoadingIndicator(mView))
                    .subscribeWith(new SimpleDisposableObserver<String>() {
                        @Override
                        public void onNext(String collectId) {

                            // The returned collect id is stored in the view first, then updateData
                            // receives 20. The removal path passes 30 instead.
                            mView.setCollectId(collectId);
                            ToastUtil.showShortToast(Util.getString(R.string.toast_collect_success));
                            mView.updateData(20);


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

        } else if (actionType == 1) {

            SimpleDisposableObserver<Boolean> observer = forumService.deleteForumCollection(cid, tid)
                    .map(RxUtil.<Boolean>transformerBaseJson())
                    .compose(RxUtil.<Boolean>transformerRetryWhen())
                    .compose(RxUtil.<Boolean>applyLoadingIndicator(mView))
                    .subscribeWith(new SimpleDisposableObserver<Boolean>() {
                        @Override
                        public void onNext(Boolean aBoolean) {
                            ToastUtil.showShortToast(Util.getString(R.string.toast_collect_cancel));
                            mView.updateData(30);

                        }
                    });

            addSubscribe(observer);

        }

    }

    @Override
    public void getCommentList(Map<String, String> params, final int isLoadMore) {

        // isLoadMore is not sent to the service. It is only handed back to loadCommentList
        // together with the result.
        SimpleDisposableObserver<List<ForumCommentItem>> observer = forumService.getForumCommentList(params)
                .map(RxUtil.<List<ForumCommentItem>>transformerJson())
                .compose(RxUtil.<List<ForumCommentItem>>transformerRetryWhen())
                .compose(RxUtil.<List<ForumCommentItem>>applyLoadingIndicator(mView))
                .subscribeWith(new SimpleDisposableObserver<List<ForumCommentItem>>() {
                    @Override
                    public void onNext(List<ForumCommentItem> forumCommentItems) {
                        mView.loadCommentList(forumCommentItems, isLoadMore);
                    }
                });

        addSubscribe(observer);

    }

    @Override
    public void getRewardRecord(int resourceType, String resourceId, int uid) {
        // Goes through UserService rather than ForumService, with all three arguments passed
        // unchanged.
        SimpleDisposableObserver<RewardRecordBean> observer = userService.getRewardRecord(resourceType, resourceId, uid)
                .map(RxUtil.<RewardRecordBean>transformerJson())
                .compose(RxUtil.<RewardRecordBean>transformerRetryWhen())
                .compose(RxUtil.<RewardRecordBean>applyLoadingIndicator(mView))
                .subscribeWith(new SimpleDisposableObserver<RewardRecordBean>() {
                    @Override
                    public void onNext(RewardRecordBean rewardBean) {
                        mView.showRewardRecord(rewardBean);
                    }
                });

        addSubscribe(observer);

    }

    @Override
    public ForumSelectLayout initSortPopWindow(Context mContext, final ForumCommentCallBack callBack) {
        // The callback stores the picked position before forwarding it, so getSortPos matches the
        // last choice.
        return new ForumSelectLayout(mContext, -1, 1, new ForumSelectLayout.CallBack() {

            @Override
            public void click(int pos) {
                sortPos = pos;
                callBack.setSort(sortPos);

            }
        });

    }

    @Override
    public ForumSelectLayout initRecommendPopWindow(Context mContext, final ForumCommentCallBack callBack, int isRec) {
        // Built like the sort popup but seeded with the post's current isRec. The pick is kept in
        // recommendPos and forwarded through setRec.
        return new ForumSelectLayout(mContext, isRec, 0, new ForumSelectLayout.CallBack() {

            @Override
            public void click(int pos) {
                recommendPos = pos;
                callBack.setRec(recommendPos);
            }
        });
    }

    @Override
    public void initStatusLayout(final Context mContext) {

        // statusLayout is assigned only here and showStatusLayout depends on it, so this must run
        // first. Both listeners read the bean field at tap time.
        statusLayout = new ForumStausLayout(mContext, new ForumStausLayout.Listener() {
            @Override
            public void leftListener() {
                // The toast is shown before the clipboard write, and this listener does not
                // dismiss the popup itself.
                ToastUtil.showSuccessWithMsg("已复制");
                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(bean.getContent());
            }

            @Override
            public void midListener() {

                DialogUtil.showConfirmDialog(mContext, "确认删除", "确定", new ConfirmCallBack() {
                    @Override
                    public void callBack() {

                        // The branch is chosen when the user confirms. A post bean deletes the
                        // whole post by its id, and any other bean goes to comment or reply
                        // deletion.
                        if (bean.isDeletePost()) {
                            deletPost(bean.getId());
                        } else {
                            deletForumComment(bean);
                        }
                    }
                });

            }

        });
    }

    @Override
    public int getSortPos() {
        return sortPos;
    }

    @Override
    public void showStatusLayout(final TextView conetnt, final String text, boolean isShow) {
        // Paints an opaque light grey background over the whole text to mark the selected item
        // while the popup is open. text must be non-null for text.length().
        Spannable spannable = Spannable.Factory.getInstance().newSpannable(text);
        spannable.setSpan(new BackgroundColorSpan(0xFFE0E0E0), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The popup is shown with the text view and given isShow before the highlighted text is
        // set.
        statusLayout.showUpWindow(conetnt);
        statusLayout.isShow(isShow);
        conetnt.setText(spannable);

        // On dismiss, the original plain string replaces the spannable and removes the highlight.
        statusLayout.setDismissCallBack(new MyPopupWindow.DismissCallBack() {
            @Override
            public void dismiss() {
                conetnt.setText(text);

            }
        });

    }

    /**
     * Stores the target for the status popup. Call it before the user can tap copy or delete.
     */
    @Override
    public void setDeleteBean(DeleteBean bean) {
        this.bean = bean;
    }


}
