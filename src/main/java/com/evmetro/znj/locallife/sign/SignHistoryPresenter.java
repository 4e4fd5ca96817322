/*
 * Presenter for the history screen. getData loads a list of month id strings, wraps each one in a
 * SignMouthBean and passes the list to the view. getDataByParam loads a report for one month,
 * shows its total days, reverses its entries and stamps the server time on each, then hands them
 * to the view on the main thread. reckonSrcollY maps a scroll offset to a title alpha. Each
 * subscription is added to the RxPresenter base so that unSubscribe() can dispose all of them.
 */
package com.evmetro.znj.locallife.sign;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.evmetro.lib.base.RxPresenter;
import com.evmetro.lib.utils.DensityUtils;
import com.evmetro.lib.utils.ListUtils;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.locallife.sign.bean.SignMouthBean;
import com.evmetro.znj.locallife.sign.bean.SignReportBean;
import com.evmetro.znj.locallife.sign.signview.SignEntity;
import com.evmetro.znj.main.model.LocalLifeService;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SignHistoryPresenter extends RxPresenter implements SignHistoryContract.Presenter {
  private Activity mContext;
  private SignHistoryContract.View signHisView;
  LocalLifeService localLifeService;

  public SignHistoryPresenter(Activity context,SignHistoryContract.View signHisView){
    mContext = context;
    this.signHisView = signHisView;
    // The view is given this presenter from inside the constructor, before localLifeService is
    // assigned.
    signHisView.setPresenter(this);
    localLifeService = RetrofitManager.getInstance().getLocalLifeService();
  }

  @Override
  public void getData() {
    // The response is unwrapped with transformerJson and retried by transformerRetryWhen, then
    // mapped from strings to beans.
    SimpleDisposableObserver<List<SignMouthBean>> disposableObserver = localLifeService.getSignMouth()
        .map(RxUtil.<List<String>>transformerJson())
        .compose(RxUtil.<List<String>>transformerRetryWhen())
        .flatMap(new Function<List<String>, ObservableSource<List<SignMouthBean>>>() {
          @Override public ObservableSource<List<SignMouthBean>> apply(@NonNull List<String> strings) throws Exception {
            List<SignMouthBean> mouthBeen = new ArrayList<SignMouthBean>();
            // Only the id is filled in, so the order of the beans is the order of the strings. For
            // example, ids a, b, c become three beans a, b, c.
            for (String mouthId : strings){
                SignMouthBean mouthBean = new SignMouthBean();
                mouthBean.setMouthId(mouthId);
                mouthBeen.add(mouthBean);
            }
            return Observable.just(mouthBeen);
          }
        })
        .subscribeWith(new SimpleDisposableObserver<List<SignMouthBean>>(){
          @Override public void onNext(List<SignMouthBean> signMouthBeen) {
            super.onNext(signMouthBeen);
            // An empty or null result leaves the view untouched.
            if(!ListUtils.isEmpty(signMouthBeen)) signHisView.showMouth(signMouthBeen);
          }
        });
    addSubscribe(disposableObserver);
  }



  @Override
  public void reckonSrcollY(int y) {
    // The alpha rises from 0 to 1 across the first 48 dp of scrolling and jumps to 1 once it
    // passes 0.8. At 3x density, heigithDp is 144: y=0 gives 0; y=72 gives distance 72, and
    // 72/144=0.5, so the alpha is 0.5; y=130 gives about 0.903, which is clamped to 1; y=200 gives
    // a negative distance, so the alpha is 1.
    float alpha = 0f;
    int heigithDp = DensityUtils.dpToPixel(mContext,48f);//根据 title layout 的高度
    float distance = heigithDp - y;
    if(distance >= 0){
      // distance is a float, so this is a float division even though heigithDp is an int.
      alpha = distance/heigithDp;
      alpha = 1 - alpha;
      if(alpha > 0.8){
        alpha = 1f;
      }
    }else{
      alpha = 1f;
    }
    signHisView.titleLayoutChange(alpha);
  }

  @Override public void getDataByParam(String param) {
    // The request passes the caller's param along with the fixed arguments 1 and 31. Unlike
    // getData, the retry transformer here is given the view.
    SimpleDisposableObserver<List<SignEntity>> disposableObserver = localLifeService.getSignReport(param,1,31)
        .map(RxUtil.<SignReportBean>transformerJson())
        .compose(RxUtil.<SignReportBean>transformerRetryWhen(signHisView))
        .doOnNext(new Consumer<SignReportBean>() {
          @Override public void accept(@NonNull SignReportBean signReportBean) throws Exception {
            String signTotalDays = signReportBean.getTotalDays();
            signHisView.showSignTotalDays(signTotalDays);
          }
        })
        .observeOn(Schedulers.computation())
        .map(new Function<SignReportBean, List<SignEntity>>() {
            @Override public List<SignEntity> apply(@NonNull SignReportBean signReportBean) throws Exception {
                List<SignEntity> entityList = signReportBean.getQianDaoList();
                List<SignEntity> fanList = new ArrayList<>();
                // The list is walked backwards, so the entries come out in reverse order: [d1, d2,
                // d3] becomes [d3, d2, d1].
                for (int i=entityList.size() - 1;i>=0;i--){
                  SignEntity item = entityList.get(i);
                  // Every entry gets the report's server time. The items are changed in place, not
                  // copied.
                  item.setServerTime(signReportBean.getServerTime());
                  fanList.add(item);
                }
                return fanList;
            }
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(new SimpleDisposableObserver<List<SignEntity>>(){
          @Override public void onNext(List<SignEntity> signEntities) {
            super.onNext(signEntities);
            signHisView.showCalendarUI(signEntities);

          }
        });
    addSubscribe(disposableObserver);
  }


}
