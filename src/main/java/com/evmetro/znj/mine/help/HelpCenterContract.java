package com.evmetro.znj.mine.help;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;

/**
 * The help topics of one module, page by page, and one topic's detail.
 */
public class HelpCenterContract {
    public interface View extends BaseView<Presenter> {
        void showHelpInfoList(HelpCenterBean bean);
        void showHelpInfo(HelpInfo helpInfo);
    }

    public interface Presenter extends BasePresenter {
        void getHelpListInfo(String module, int currentPage, int pageSize);
        void getDetailHelpInfo(String module, String code);
        void showDetailDialog(HelpInfo helpInfo);
    }
}
