package com.evmetro.znj.locallife.sign;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;
import com.evmetro.znj.locallife.sign.bean.SignIncomeBean;
import com.evmetro.znj.locallife.sign.bean.WeatherBean;

import java.util.List;
import java.util.Map;

/**
 * The sign-in home: weather, sign state, income and the seven-day reward chart.
 */
public interface SignHomeContract {

    interface View extends BaseView<Presenter> {
        /**
         * @param point    the rate (percent) of each x label
         * @param dateList the x labels, oldest first
         * @param yValues  the y-axis ticks, low to high
         * @param yInit    the lowest tick
         */
        void showRewardChart(Map<String, Double> point, List<String> dateList, List<Double> yValues, double yInit);

        /** The title bar's opacity (0 to 1) for the current scroll. */
        void titleLayoutChange(float alpha);

        void showWeather(WeatherBean weather);

        /**
         * @param color a resolved colour, not a resource id
         */
        void showSignButton(String text, int color);

        void showSignIncome(SignIncomeBean incomeBean);
    }

    interface Presenter extends BasePresenter {
        void getWeatherData();

        void getRewardRateData();

        void reckonSrcollY(int scrollY);

        void toSignHistoryActivity();

        void toSignAdActivity();
    }
}
