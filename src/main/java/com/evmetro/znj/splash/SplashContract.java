package com.evmetro.znj.splash;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;
import com.evmetro.znj.advert.model.AdInfo;

/**
 * The launch screen: the launch ad with its countdown, then the main screen.
 */
public class SplashContract {

    public interface View extends BaseView<Presenter> {

        void showAdImage(String url);

        /**
         * @param second seconds left before the main screen opens
         */
        void countdown(long second);

        /**
         * The ad a tap on the image opens.
         */
        void bindAdListener(AdInfo adInfo);

        void toApplicationGuid();

        void launchMainOrPatternActivity();
    }

    public interface Presenter extends BasePresenter {

        void detectFirstInstall();

        void cancelCountDown();
    }
}
