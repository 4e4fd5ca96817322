/*
 * Connects a screen for one return request to the logic that drives it. The presenter loads the
 * request and its logistics. The view then shows the request at the stage it has reached.
 * Withdrawing the request, picking an express company from a list dialog and confirming the
 * send-back all go through the presenter. The view supplies the courier name, tracking code and
 * remark the user typed.
 */
package com.evmetro.znj.mine.returngoods;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;
import com.evmetro.lib.dialog.OnClickListener;
import com.evmetro.znj.mine.order.logistics.LogisticsInfo;
import com.evmetro.znj.mine.returngoods.bean.ExpressBean;
import com.evmetro.znj.mine.returngoods.bean.RegoodsProgressBean;
import com.evmetro.znj.mine.returngoods.bean.RegoodsProgressItem;
import com.evmetro.znj.mine.returngoods.widget.ItemClickCallBack;

import java.util.List;

/**
 * The progress of one return: cancel it, send the goods back and track them.
 */
public class ReGoodsDetailContract {
    public interface View extends BaseView<Presenter> {
        void showOrderInfo(RegoodsProgressBean regoodsProgressBean);
        void showChecking();
        void showReturning(int state);
        void showReturned(RegoodsProgressBean progressBean);
        String getExpressName();
        String getExpressCode();
        String getRemark();
        void showLogisticsInfo(LogisticsInfo logisticsInfo);
        void showReturnGoodsInfo(RegoodsProgressBean progressBean);
        void showProgressDetail(List<RegoodsProgressItem> items);
        void showImgs(List<String> imgList);
        void setExpressCompany(List<ExpressBean> expressCompanyList);
    }

    public interface Presenter extends BasePresenter {
        void revokeRegoodsDialog();
        /**
         * The picked company comes back as text through the ItemClickCallBack. The OnClickListener
         * is handed to the same dialog alongside it.
         */
        void showExpressDialog(List<ExpressBean> expressCompanyList, OnClickListener listener, ItemClickCallBack itemClickCall);
        void toRevokeRegoods();
        void getReGoodsInfo();
        void confirmRegoods();
        void getLogisticsDetail(int orderId);
    }
}
