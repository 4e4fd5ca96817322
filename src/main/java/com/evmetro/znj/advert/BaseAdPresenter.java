/*
 * Base presenter with two RxJava streams from RetrofitManager services: splash ad data for the
 * QIDONG_ANDROID module and code, and the sign status. Both map the response through
 * RxUtil.transformerJson and then apply RxUtil.transformerRetryWhen.
 */
package com.evmetro.znj.advert;

import com.evmetro.lib.base.RxPresenter;
import com.evmetro.znj.advert.model.AdInfo;
import com.evmetro.znj.main.model.AdEnum;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;

import io.reactivex.Observable;

import java.util.List;

public abstract class BaseAdPresenter extends RxPresenter {
    protected Observable<List<AdInfo>> getSplashAdData(int isSign) {
        // isSign is sent as decimal text, so 1 becomes "1". The last argument is null.
        return RetrofitManager.getInstance().getApiService()
                .getAdData("gdmmAd", AdEnum.QIDONG_ANDROID.getModule(),
                        AdEnum.QIDONG_ANDROID.getCode(), isSign + "", null)
                .map(RxUtil.<List<AdInfo>>transformerJson())
                .compose(RxUtil.<List<AdInfo>>transformerRetryWhen());
    }

    protected Observable<Integer> isSign(){
        return RetrofitManager.getInstance().getLocalLifeService().hasSign().map(RxUtil.<Integer>transformerJson())
                .compose(RxUtil.<Integer>transformerRetryWhen());
    }
}
