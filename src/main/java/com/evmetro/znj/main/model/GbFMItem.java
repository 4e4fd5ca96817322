/*
 * Bundles the four lists of the radio sub-tab in one holder: the constructor takes them once, and
 * each getter returns its list unchanged.
 */
package com.evmetro.znj.main.model;

import com.evmetro.znj.advert.model.AdInfo;

import java.util.List;

/**
 * Content of the radio sub-tab: banner ads, recommended stations, picked-out ads and the hot
 * interactive programmes.
 */
public class GbFMItem {

    private final List<AdInfo> bannerAdInfos;
    private final List<GbFMInfo> radioList;
    private final List<AdInfo> pickOutList;
    private final List<GbForumInfo> hotInteractList;

    /**
     * Keeps the passed lists themselves rather than copies, so later changes by the caller show
     * through the getters; a null list stays null.
     */
    public GbFMItem(List<AdInfo> bannerAdInfos, List<GbFMInfo> radioList, List<AdInfo> pickOutList,
                    List<GbForumInfo> hotInteractList) {
        this.bannerAdInfos = bannerAdInfos;
        this.radioList = radioList;
        this.pickOutList = pickOutList;
        this.hotInteractList = hotInteractList;
    }

    public List<AdInfo> getBannerAdInfos() {
        return bannerAdInfos;
    }

    public List<GbFMInfo> getRadioList() {
        return radioList;
    }

    public List<AdInfo> getPickOutList() {
        return pickOutList;
    }

    public List<GbForumInfo> getHotInteractList() {
        return hotInteractList;
    }
}
