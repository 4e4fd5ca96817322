/*
 * Bundles the content of the live-video sub-tab as GbFMItem does for radio, except that the hot
 * list is taken out of a live list answer's MapBean at construction. The fields are final, and the
 * getters return the lists as stored.
 */
package com.evmetro.znj.main.model;

import com.evmetro.znj.advert.model.AdInfo;
import com.evmetro.znj.broadcast.video.model.GbVideoLiveItem;
import com.evmetro.znj.broadcast.video.model.VideoLiveInfoItem;

import java.util.List;

/**
 * Content of the live-video sub-tab: banner ads, live categories, picked-out ads and the hot live
 * programmes (the programme list of the live list answer).
 */
public class GbFMItemBack {

    private final List<AdInfo> bannerAdInfos;
    private final List<GbVideoLiveItem.DataBean> tvList;
    private final List<AdInfo> pickOutList;
    private final List<VideoLiveInfoItem.BcProgramLiveListBean> hotInteractList;

    public GbFMItemBack(List<AdInfo> bannerAdInfos, List<GbVideoLiveItem.DataBean> tvList,
                        List<AdInfo> pickOutList, VideoLiveInfoItem.MapBean hotInteract) {
        this.bannerAdInfos = bannerAdInfos;
        this.tvList = tvList;
        this.pickOutList = pickOutList;
        // hotInteract must not be null, or construction throws NullPointerException; only its
        // programme list is kept, and a null list there stays null in getHotInteractList.
        this.hotInteractList = hotInteract.getBcProgramLiveList();
    }

    public List<AdInfo> getBannerAdInfos() {
        return bannerAdInfos;
    }

    public List<GbVideoLiveItem.DataBean> getTvList() {
        return tvList;
    }

    public List<AdInfo> getPickOutList() {
        return pickOutList;
    }

    public List<VideoLiveInfoItem.BcProgramLiveListBean> getHotInteractList() {
        return hotInteractList;
    }
}
