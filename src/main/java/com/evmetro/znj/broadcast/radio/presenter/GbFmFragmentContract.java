package com.evmetro.znj.broadcast.radio.presenter;

import com.evmetro.lib.base.BaseView;
import com.evmetro.znj.broadcast.video.model.VideoLiveInfoItem;
import com.evmetro.znj.main.model.GbForumInfo;

import java.util.List;

/**
 * One FM station's page: its programmes (forums) page by page, under a banner of the station's
 * live programmes. The page is driven by {@link GbFmPresenter} itself, which its fragment holds.
 */
public interface GbFmFragmentContract {

    interface View extends BaseView<GbFmPresenter> {
        /**
         * One page of programmes; empty when there are no (more) programmes.
         */
        void showContent(List<GbForumInfo> datas);

        /**
         * The station's live programmes for the banner.
         */
        void showContentHead(List<VideoLiveInfoItem.BcProgramLiveListBean> datas);

        void showErrorPage();
    }
}
