package com.evmetro.znj.radio.broadcast.model;

import com.evmetro.znj.advert.model.AdInfo;
import com.evmetro.znj.broadcast.video.model.GbVideoLiveItem;
import com.evmetro.znj.broadcast.video.model.VideoLiveInfoItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Content of the TV sub-tab: banner ads, the TV categories and the picked-out ads. The TV tab
 * loads no hot programmes, so {@link #getHotInteractList()} is empty.
 */
public class GbFMTV {

    private final List<AdInfo> bannerAdInfos;
    private final List<GbVideoLiveItem.DataBean> liveTvInfo;
    private final List<AdInfo> pickOutList;
    private final List<VideoLiveInfoItem.BcProgramLiveListBean> hotInteractList = new ArrayList<>();

    public GbFMTV(List<AdInfo> bannerAdInfos, List<GbVideoLiveItem.DataBean> liveTvInfo, List<AdInfo> pickOutList) {
        this.bannerAdInfos = bannerAdInfos;
        this.liveTvInfo = liveTvInfo;
        this.pickOutList = pickOutList;
    }

    public List<AdInfo> getBannerAdInfos() {
        return bannerAdInfos;
    }

    public List<GbVideoLiveItem.DataBean> getLiveTvInfo() {
        return liveTvInfo;
    }

    public List<AdInfo> getPickOutList() {
        return pickOutList;
    }

    public List<VideoLiveInfoItem.BcProgramLiveListBean> getHotInteractList() {
        return hotInteractList;
    }
}
