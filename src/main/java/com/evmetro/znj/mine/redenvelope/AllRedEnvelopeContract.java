package com.evmetro.znj.mine.redenvelope;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;

/**
 * One tab of red envelopes, page by page, and the usable amount.
 */
public class AllRedEnvelopeContract {
    public interface View extends BaseView<Presenter> {
        void showContent(RedEnvelopeItem item);
        void showRedEnvelopeAmount(double amount);
    }

    public interface Presenter extends BasePresenter {
        void getRedEnvelopeList(String jsonBody, int type, int pageIndex, int pageSize);
        void getRedEnvelopeAmount(String jsonBody);
    }
}
