/*
 * Prepares live-TV list requests: the constructor keeps the view and takes the FM service from the
 * shared Retrofit manager, and getData puts paging, service name and type id into a parameter map.
 */
package com.evmetro.znj.radio.livetv.presenter;

import com.evmetro.lib.base.RxPresenter;
import com.evmetro.znj.main.model.FMService;
import com.evmetro.znj.util.RetrofitManager;

import java.util.HashMap;
import java.util.Map;

public class LiveTvAllPresenter extends RxPresenter {

    LiveTvAllContract.View mLiveTvView;
    private final FMService mFmService;
    /**
     * Fixed page size sent with every getData call.
     */
    private int pageSize = 10;

    public LiveTvAllPresenter(LiveTvAllContract.View liveTvView) {
        this.mLiveTvView = liveTvView;
        mFmService = RetrofitManager.getInstance().getFMService();
    }

    public void getData(int typeId,final int currentPage) {
        Map<String, Object> map = new HashMap<>();
        map.put("currentPage", currentPage);
        map.put("pageSize", pageSize);
        map.put("service_name", "bcProgramTvLive");
        map.put("typeId", typeId);
    }

}
