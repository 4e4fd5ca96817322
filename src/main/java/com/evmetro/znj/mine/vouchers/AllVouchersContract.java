package com.evmetro.znj.mine.vouchers;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;

import java.util.List;

/**
 * One status tab of the user's vouchers, page by page.
 */
public class AllVouchersContract {
    public interface View extends BaseView<Presenter> {
        void showContent(List<VouchersItem> vouchersInfos);
    }

    public interface Presenter extends BasePresenter {
        void getVouchersList(int status, int curPage, int pageSize);
    }
}
