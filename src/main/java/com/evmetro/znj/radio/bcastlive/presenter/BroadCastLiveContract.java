/*
 * Declares the contract between the live forum screen and its presenter. The view interface lists
 * each callback through which loaded cards, ads, details, replay lists, collection ids, delete
 * results, status codes and server time reach the screen.
 */
package com.evmetro.znj.radio.bcastlive.presenter;

import com.evmetro.lib.base.BaseView;
import com.evmetro.lib.base.RxPresenter;
import com.evmetro.znj.advert.model.AdInfo;
import com.evmetro.znj.community.hot.bean.GbCardItem;
import com.evmetro.znj.radio.allhear.model.AllHearInfo;
import com.evmetro.znj.radio.bcastlive.bean.GbDetailItem;

import java.util.List;

public class BroadCastLiveContract {
    public abstract class Presenter extends RxPresenter {
    }

    public interface View extends BaseView<Presenter> {
        void showForumLiveData(List<GbCardItem> cardItems);
        void showAdBannerData(List<AdInfo> adInfo);
        void showForumDetail(GbDetailItem forumDetail);
        void showAllHearList(List<AllHearInfo> allHearInfos);
        void setCollectId(String id);
        void deleteForumInfo(boolean isDelete);
        /**
         * The presenter passes 2 with true after a collection is added, and 3 with the server's
         * Boolean after a collection is deleted.
         */
        void handlerStatus(int status,boolean isSuccess);
        void setServerTime(String time);
    }
}
