package com.evmetro.znj.community.forum.presenter.contract;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;

import java.util.List;
import java.util.Map;

/**
 * Writing a new post, in a forum module or in an FM programme's forum, with or without photos.
 */
public interface PostNewForumContract {

    interface View extends BaseView<Presenter> {
        void postForumSuccess();

        /**
         * @param permission the user moderates where the post goes
         */
        void checkPermissionStatus(boolean permission);
    }

    interface Presenter extends BasePresenter {
        /**
         * Uploads the photos, then posts map with them in the forum module.
         */
        void postNewForumWithPics(Map<String, String> map, List<String> imgPath);

        void postNewForum(Map<String, String> map);

        /**
         * @param type 1 = a forum module, 2 = an FM programme's forum
         */
        void checkPermission(int type, int forumId);
    }
}
