/*
 * Pairs a view that receives the protocol content as one string with a presenter whose
 * queryRefundProtocol asks for it.
 */
package com.evmetro.znj.mine.refund.protocol;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;

/**
 * The withdrawal protocol text.
 */
public class RefundProtocolContract {
    public interface View extends BaseView<Presenter> {
        void showContent(String content);
    }

    public interface Presenter extends BasePresenter {
        void queryRefundProtocol();
    }
}
