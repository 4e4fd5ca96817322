package com.evmetro.znj.radio.hear.presenter;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;
import com.evmetro.znj.radio.hear.model.PostDetailsComment;

import java.util.List;
import java.util.Map;

/**
 * All replies to one comment of an FM post, and deleting them.
 */
public interface AllHearCommentContract {

    interface View extends BaseView<Presenter> {
        /**
         * One page of replies.
         */
        void showContent(List<PostDetailsComment> commentList);

        /**
         * The reply at pos was deleted.
         */
        void deleteComment(int pos);
    }

    interface Presenter extends BasePresenter {
        void getAllComment(Map<String, String> param);
    }
}
