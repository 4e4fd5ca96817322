package com.evmetro.znj.community.forum.presenter.contract;

import android.content.Context;
import android.widget.TextView;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;
import com.evmetro.znj.community.forum.DeleteBean;
import com.evmetro.znj.community.forum.widget.ForumStausLayout;
import com.evmetro.znj.community.hot.bean.GbCommentItem;

import java.util.List;
import java.util.Map;

/**
 * All replies to one comment of a forum post, and deleting the comment or a reply.
 */
public interface AllForumCommentContract {

    interface View extends BaseView<Presenter> {
        /**
         * One page of replies.
         */
        void showContent(List<GbCommentItem> commentList);

        /**
         * The comment or reply of bean was deleted.
         */
        void updateUIbyDelete(DeleteBean bean);
    }

    interface Presenter extends BasePresenter {
        void getAllComment(Map<String, String> params);

        void deletForumComment(DeleteBean bean);

        void setDeleteBean(DeleteBean bean);

        /**
         * Prepares the copy/delete menu of long-pressed texts.
         */
        ForumStausLayout initStatusLayout(Context mContext);

        /**
         * Shows the copy/delete menu at conetnt (delete only when isShow), for the entry last given
         * to {@link #setDeleteBean}.
         */
        void showStatusLayout(TextView conetnt, String text, boolean isShow);
    }
}
