/*
 * Connects the exchange-record list screen to its presenter. The presenter fetches records and
 * passes each page to the view, with a flag saying whether the page extends the list.
 */
package com.evmetro.znj.mine.reward;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;
import com.evmetro.znj.mine.reward.bean.ConvertRecordBean;

import java.util.List;

/**
 * The exchange records, page by page.
 */
public class ConvertRecordContract {
    public interface View extends BaseView<Presenter> {
        void showContent(List<ConvertRecordBean> list, boolean isLoadMore);
    }

    public interface Presenter extends BasePresenter {
        void getConvertRecord();
    }
}
