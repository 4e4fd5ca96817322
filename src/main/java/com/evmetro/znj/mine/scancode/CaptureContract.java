package com.evmetro.znj.mine.scancode;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;

/**
 * The QR scanner: a scanned merchant code is looked up before scan-pay opens.
 */
public class CaptureContract {
    public interface View extends BaseView<Presenter> {
    }

    public interface Presenter extends BasePresenter {
        /** Looks up the merchant of a scanned code and opens scan-pay for it. */
        void sendBidRequest(String bidId);
    }
}
