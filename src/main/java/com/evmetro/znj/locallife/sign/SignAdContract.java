package com.evmetro.znj.locallife.sign;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;
import com.evmetro.znj.advert.model.AdInfo;

/**
 * Signing in by watching ads: each ad shows for a countdown, then the user may look at its detail
 * or go on; after the last ad a question is answered to sign in.
 */
public interface SignAdContract {

    interface View extends BaseView<Presenter> {
        void showCountDownUI();

        void showCountDown(String timeStr);

        void showAdInfo(String imgUrl);

        void showAdDetailSelect();

        void showDetailText(String detailStr);

        void showSignUI();

        void showSignDone();

        void updateSignDoneUI(String text);

        /** Whether the user agreed to the sign-in agreement. */
        boolean isCheckBox();
    }

    interface Presenter extends BasePresenter {
        void startTimer();

        void cancelTimer();

        void showSiginDialog(AdInfo item);

        void showAdLayout(AdInfo item);

        void toNextAd();

        void toAdDetail();

        void endAd();

        void toSign();

        void toSignProtocol();
    }
}
