package com.evmetro.znj.mine.returngoods;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;
import com.evmetro.lib.dialog.OnClickListener;
import com.evmetro.znj.mine.order.OrderDetailInfo;
import com.evmetro.znj.mine.returngoods.bean.RegoodsInfoBean;
import com.evmetro.znj.mine.returngoods.widget.ItemClickCallBack;

/**
 * A refund request for a paid order that has not shipped.
 */
public class ReGoodsUnsendContract {
    public interface View extends BaseView<Presenter> {
        void showContent(OrderDetailInfo orderDetailInfo);
        /** The request as filled in, or null when something is missing. */
        RegoodsInfoBean getApplyRegoodsInfo();
    }

    public interface Presenter extends BasePresenter {
        void selectReturnReason(OnClickListener clickListener, ItemClickCallBack itemClickCallBack);
        void unsendApplyReGoods();
    }
}
