/*
 * Loads the full comment list of a forum item and handles copy and delete on a single comment
 * through a popup. Each network call goes through ForumService, is shaped by RxUtil transformers,
 * reports to the contract view and is handed to the RxPresenter base through addSubscribe. The
 * popup flow has a required order: initStatusLayout builds the layout, setDeleteBean stores the
 * targeted comment, and showStatusLayout opens it over a TextView. Its left button copies the
 * stored comment's content, and its middle button asks for confirmation and then deletes that
 * comment.
 */
package com.evmetro.znj.community.forum.presenter;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.Spannable;
import android.text.style.BackgroundColorSpan;
import android.widget.TextView;

import com.evmetro.lib.base.RxPresenter;
import com.evmetro.znj.community.forum.DeleteBean;
import com.evmetro.znj.community.forum.model.ForumService;
import com.evmetro.znj.community.forum.presenter.contract.AllForumCommentContract;
import com.evmetro.znj.community.forum.widget.ForumStausLayout;
import com.evmetro.znj.community.forum.widget.MyPopupWindow;
import com.evmetro.znj.community.hot.bean.GbCommentItem;
import com.evmetro.znj.util.ConfirmCallBack;
import com.evmetro.znj.util.DialogUtil;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;

import io.reactivex.observers.DisposableObserver;

import java.util.List;
import java.util.Map;

public class AllForumCommentPresenter extends RxPresenter implements AllForumCommentContract.Presenter {

    private ForumService forumService;
    private ForumStausLayout statusLayout;

    /**
     * Comment that the popup buttons act on. It is set through setDeleteBean and read only when a
     * button is tapped, so it must be set before the popup can be used.
     */
    private DeleteBean bean;

    private AllForumCommentContract.View mView;

    /**
     * Takes the ForumService from the RetrofitManager singleton once, so every request from this
     * presenter uses the same service.
     */
    public AllForumCommentPresenter(AllForumCommentContract.View view) {
        mView = view;
        forumService = RetrofitManager.getInstance().getForumService();
    }

    @Override
    public void getData() {

    }

    /**
     * 获取评论信息
     *
     * @param params
     */
    @Override
    public void getAllComment(Map<String, String> params) {

        // Each list emitted after the JSON step goes to showContent. Failures end in the empty
        // onError, so the view receives no call for them.
        DisposableObserver<List<GbCommentItem>> observer =
                forumService
                        .getAllCommentList(params)
                        .map(RxUtil.<List<GbCommentItem>>transformerJson())
                        .compose(RxUtil.<List<GbCommentItem>>transformerRetryWhen())
                        .compose(RxUtil.<List<GbCommentItem>>applyLoadingIndicator(mView))
                        .subscribeWith(new DisposableObserver<List<GbCommentItem>>() {
                            @Override
                            public void onNext(List<GbCommentItem> gbCommentItems) {
                                mView.showContent(gbCommentItems);
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });

        // Handed to the RxPresenter base alongside the presenter's other subscriptions.
        addSubscribe(observer);

    }

    /**
     * 删除评论或回复
     */
    @Override
    public void deletForumComment(final DeleteBean bean) {

        // The parameter shadows the bean field. onNext passes this final parameter to
        // updateUIbyDelete, so a later setDeleteBean call does not change which item the view
        // updates.
        DisposableObserver<Boolean> observer = forumService.deleteForumComment(bean.getId(), bean.getStatus())
                .map(RxUtil.<Boolean>transformerBaseJson())
                .compose(RxUtil.<Boolean>transformerRetryWhen())
                .compose(RxUtil.<Boolean>applyLoadingIndicator(mView))
                .subscribeWith(new DisposableObserver<Boolean>() {

                    @Override
                    public void onNext(Boolean aBoolean) {
                        mView.updateUIbyDelete(bean);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

        addSubscribe(observer);


    }

    /**
     * 拷贝或删除
     *
     * @param bean
     */
    @Override
    public void setDeleteBean(DeleteBean bean) {
        this.bean = bean;
    }

    @Override
    public ForumStausLayout initStatusLayout(final Context mContext) {

        // Both listeners read the bean field when tapped, not when the layout is built, so they
        // act on whatever setDeleteBean stored last. A bean that was never set fails with a
        // NullPointerException.
        statusLayout = new ForumStausLayout(mContext, new ForumStausLayout.Listener() {
            @Override
            public void leftListener() {
                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setText(bean.getContent());
                // Copying closes the popup right after the clipboard is written.
                statusLayout.onDismiss();

            }

            @Override
            public void midListener() {

                // The popup closes before the confirm dialog opens. The delete runs only if the
                // dialog's confirm callback fires.
                statusLayout.onDismiss();

                DialogUtil.showConfirmDialog(mContext, "确认删除", "确定", new ConfirmCallBack() {
                    @Override
                    public void callBack() {
                        deletForumComment(bean);
                    }
                });

            }
        });

        return statusLayout;
    }

    @Override
    public void showStatusLayout(final TextView conetnt, final String text, boolean isShow) {
        // Wraps the text and paints an opaque light grey background (ARGB 0xFFE0E0E0) from 0 to
        // text.length(), covering all of it while the popup is open. text must be non-null.
        Spannable spannable = Spannable.Factory.getInstance().newSpannable(text);
        spannable.setSpan(new BackgroundColorSpan(0xFFE0E0E0), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Needs initStatusLayout to have run first, because statusLayout is assigned only there.
        statusLayout.showUpWindow(conetnt);
        statusLayout.isShow(isShow);
        conetnt.setText(spannable);

        // On dismiss, the plain string replaces the highlighted spannable, so the highlight lasts
        // as long as the popup stays open.
        statusLayout.setDismissCallBack(new MyPopupWindow.DismissCallBack() {
            @Override
            public void dismiss() {
                conetnt.setText(text);

            }
        });
    }

}
