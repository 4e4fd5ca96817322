/*
 * Presenter for the sign-in home screen: it loads weather, sign income, sign status and seven-day
 * rate data from the local-life Retrofit service and hands the results to SignHomeContract.View.
 * Each request maps the response with RxUtil.transformerJson, adds the retry transformer and
 * registers its Disposable through addSubscribe. getData starts only the weather and seven-day
 * requests, so getSignIncome and hasSign have to be called separately. hasSign records the sign
 * state that toSignAdActivity later passes on, so that extra is false until a status reply has
 * arrived.
 */
package com.evmetro.znj.locallife.sign;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.evmetro.lib.utils.DensityUtils;
import com.evmetro.lib.utils.ListUtils;
import com.evmetro.lib.utils.TimeUtils;
import com.evmetro.znj.R;
import com.evmetro.znj.advert.BaseAdPresenter;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.locallife.sign.bean.SevenRateBean;
import com.evmetro.znj.locallife.sign.bean.SevenRateChildBean;
import com.evmetro.znj.locallife.sign.bean.SignIncomeBean;
import com.evmetro.znj.locallife.sign.bean.WeatherBean;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;
import com.evmetro.znj.util.Util;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SignHomePresenter extends BaseAdPresenter implements SignHomeContract.Presenter {
    private Activity mContext;
    private SignHomeContract.View signHomeView;
    /**
     * Written only by the hasSign reply handler and read by toSignAdActivity.
     */
    private boolean hasSign = false;

    public SignHomePresenter(@NonNull Activity context, @NonNull SignHomeContract.View view) {
        mContext = context;
        signHomeView = view;
        // The presenter registers itself with the view as soon as it is built.
        signHomeView.setPresenter(this);
    }

    @Override
    public void getWeatherData() {
        // Only this request gives the retry transformer the view; the other requests call the
        // transformer without arguments.
        SimpleDisposableObserver<List<WeatherBean>> disposable = RetrofitManager.getInstance().getLocalLifeService()
                .getWeather("weather")
                .map(RxUtil.<List<WeatherBean>>transformerJson())
                .compose(RxUtil.<List<WeatherBean>>transformerRetryWhen(signHomeView))
                .subscribeWith(new SimpleDisposableObserver<List<WeatherBean>>() {

                    @Override
                    public void onNext(List<WeatherBean> weatherBeen) {
                        super.onNext(weatherBeen);
                        // An empty list leaves the weather views unchanged.
                        if (!ListUtils.isEmpty(weatherBeen)) {
                            //只取第一天今天的天气。
                            signHomeView.showWeather(weatherBeen.get(0));
                        }
                    }
                });
        addSubscribe(disposable);

    }

    public void getSignIncome() {
        Disposable disposable = RetrofitManager.getInstance().getLocalLifeService()
                .getSignIncome()
                .map(RxUtil.<SignIncomeBean>transformerJson())
                .compose(RxUtil.<SignIncomeBean>transformerRetryWhen())
                .subscribe(new Consumer<SignIncomeBean>() {
                    @Override
                    public void accept(@NonNull SignIncomeBean o) throws Exception {
                        // A null income result is skipped, and the empty error consumer means a
                        // failed request leaves the screen as it was.
                        if (o != null)
                            signHomeView.showSignIncome(o);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {

                    }
                });
        addSubscribe(disposable);
    }

    /**
     * A status of 0 means not yet signed and gives a red button with the sign text; any other
     * value gives a grey button with the signed text.
     */
    public void hasSign() {
        Disposable disposable = isSign().subscribe(new Consumer<Integer>() {


            @Override
            public void accept(@NonNull Integer integer) throws Exception {
                // These starting values are overwritten in both branches below.
                String buttonText = Util.getString(R.string.sign_reward_sign);
                int buttonBg = Util.resolveColor(R.color.bg_color_e52f17_red);
                if (integer == 0) {
                    hasSign = false;
                    buttonText = Util.getString(R.string.sign_reward_sign);
                    buttonBg = Util.resolveColor(R.color.bg_color_e52f17_red);
                } else {
                    hasSign = true;
                    buttonText = Util.getString(R.string.sign_reward_signed);
                    buttonBg = Util.resolveColor(R.color.bg_color_cccccc_white);
                }
                signHomeView.showSignButton(buttonText, buttonBg);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {

            }
        });
        addSubscribe(disposable);
    }

    /**
     * These chart collections belong to the presenter and are never cleared here, so each
     * handleRateData call adds to what earlier calls stored.
     */
    private List<String> xValue = new ArrayList<>();
    private List<Double> yValue = new ArrayList<>();
    private Map<String, Double> value = new HashMap<>();
    /**
     * Holds the first and lowest y-axis label after handleRateData runs.
     */
    private double y_init = 0.0;

    public void getSevenIncomeRate() {
        Disposable disposable = RetrofitManager.getInstance().getLocalLifeService()
                .getSeven()
                .map(RxUtil.<SevenRateBean>transformerJson())
                .compose(RxUtil.<SevenRateBean>transformerRetryWhen())
                .map(new Function<SevenRateBean, List<SevenRateChildBean>>() {
                    @Override
                    public List<SevenRateChildBean> apply(@NonNull SevenRateBean sevenRateBean) throws Exception {
                        return sevenRateBean.getChildItemList();
                    }
                })
                .subscribe(new Consumer<List<SevenRateChildBean>>() {
                    @Override
                    public void accept(@NonNull List<SevenRateChildBean> sevenRateChildBeen) throws Exception {
                        // Only non-empty lists reach handleRateData, which reads element 0 without
                        // checking.
                        if (!ListUtils.isEmpty(sevenRateChildBeen))
                            handleRateData(sevenRateChildBeen);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {

                    }
                });
        addSubscribe(disposable);
    }

    /**
     * 处理图表数据
     *
     * @param sevenRateChildBeen
     */
    public void handleRateData(List<SevenRateChildBean> sevenRateChildBeen) {
        // Walks the list from last to first, so xValue holds the labels in the reverse of the
        // response order, and it keeps the running total, maximum and minimum of the daily rates.
        double totalRate = 0.00;
        // maxRate starts at 0, so when every rate is negative the maximum stays 0; minRate is
        // seeded from the first element instead.
        double maxRate = 0.00;
        DecimalFormat decimalFormat = new DecimalFormat("#.00");
        double minRate = Double.parseDouble(sevenRateChildBeen.get(0).dayrate);
        for (int i = sevenRateChildBeen.size() - 1; i >= 0; i--) {
            SevenRateChildBean rateBean = sevenRateChildBeen.get(i);

            double dayrate = Double.parseDouble(rateBean.dayrate);
            String time = TimeUtils.formatTime(rateBean.dateline, "MM.dd");
            // Strips leading zeros only from the month, so "03.07" becomes "3.07" and the zero in
            // the day is kept.
            time = time.replaceFirst("^0*", "");
            xValue.add(time);
            // Each rate is stored as a percentage rounded to two decimals by formatting it and
            // parsing it back, for example 0.0345 becomes 3.45; two entries with the same label
            // overwrite each other in the map.
            value.put(time, Double.parseDouble(decimalFormat.format(dayrate * 100)));
            if (Util.compareTwoDoubleSign(dayrate, maxRate) > 0) {
                maxRate = dayrate;
            }
            if (Util.compareTwoDoubleSign(dayrate, minRate) < 0) {
                minRate = dayrate;
            }
            totalRate += dayrate;
        }
        // avge is the mean rate and middle is the max-min range, both as percentages: for the
        // rates 0.03, 0.04 and 0.05 they come to 4.0 and 2.0, which gives labels of 8.00, 6.00,
        // 4.00, 2.00 and .00.
        float avge = Float.parseFloat(decimalFormat.format(totalRate / sevenRateChildBeen.size() * 100));
        float middle = Float.parseFloat(decimalFormat.format((maxRate - minRate) * 100));
        //y的轴直
        String[] yStrValue = {decimalFormat.format(avge + 2 * middle), decimalFormat.format(middle + avge), decimalFormat.format(avge), decimalFormat.format(avge - middle),
                decimalFormat.format(avge - 2 * middle)};

        // Reading the array backwards makes yValue ascending, for example 0, 2, 4, 6, 8, so y_init
        // receives the lowest label.
        for (int j = yStrValue.length - 1; j >= 0; j--) {
            yValue.add(Double.valueOf(Double.parseDouble(yStrValue[j])));
        }
        y_init = yValue.get(0);
        signHomeView.showRewardChart(value, xValue, yValue, y_init);
    }

    @Override
    public void getRewardRateData() {

    }

    @Override
    public void reckonSrcollY(int scollY) {
        //滑动值与高度的比例
        float color_percent;
        float color_alpha;
        // Alpha rises as the page scrolls over a 48dp band: with a 144px band, a scroll of 72
        // gives 0.5, while a scroll of 130 gives about 0.9 and is raised to 1; any scroll past the
        // band gives 1, and a negative scroll gives a negative alpha.
        int tabBarHeight = DensityUtils.dpToPixel(mContext, 48);
        int redLength = tabBarHeight - scollY;
        if (redLength >= 0) {
            color_percent = (float) redLength / (float) tabBarHeight;
            color_alpha = 1 - color_percent;
            if (color_alpha > 0.8) {
                color_alpha = 1;
            }
        } else {
            color_alpha = 1;
        }

        signHomeView.titleLayoutChange(color_alpha);
    }

    @Override
    public void toSignHistoryActivity() {
        NavigationUtil.startActivity(mContext, SignHistoryActivity.class);
    }

    @Override
    public void toSignAdActivity() {
        Bundle bundle = new Bundle();
        // Hands the latest sign state to the ad screen under the key "hasSignIn".
        bundle.putBoolean("hasSignIn", hasSign);
        NavigationUtil.startActivity(mContext, SignAdActivity.class, bundle);
    }

    @Override
    public void getData() {
        //天气
        getWeatherData();

        //七日奖励收入。
        getSevenIncomeRate();
    }
}
