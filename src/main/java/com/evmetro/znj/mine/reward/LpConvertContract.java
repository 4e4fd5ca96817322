/*
 * Connects the exchange home screen to its presenter. The header (ads and counts) and the goods
 * list reach the view through separate calls. The list comes with a flag saying whether it extends
 * the current one.
 */
package com.evmetro.znj.mine.reward;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;
import com.evmetro.znj.mine.reward.bean.ConvertGoodsBean;
import com.evmetro.znj.mine.reward.bean.LpConvertHeadBean;

import java.util.List;

/**
 * The cat-food exchange home: header and goods grid.
 */
public class LpConvertContract {
    public interface View extends BaseView<Presenter> {
        void showContent(List<ConvertGoodsBean> beanList, boolean isLoadMore);
        void showHeaderContent(LpConvertHeadBean headBean);
    }

    public interface Presenter extends BasePresenter {
        void getGoodsList();
    }
}
