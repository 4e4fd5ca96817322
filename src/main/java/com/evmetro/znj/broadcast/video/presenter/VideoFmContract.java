package com.evmetro.znj.broadcast.video.presenter;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;
import com.evmetro.znj.broadcast.video.model.VideoLiveInfoItem;

import java.util.List;

/**
 * The programmes of one video-live or TV category, page by page.
 */
public interface VideoFmContract {

    interface View extends BaseView<Presenter> {
        /**
         * One page of programmes; empty when there are no (more) programmes.
         */
        void showContent(List<VideoLiveInfoItem.BcProgramLiveListBean> datas);

        void showNetErrorPage();
    }

    interface Presenter extends BasePresenter {
    }
}
