/*
 * Drives the return-goods detail screen. It loads the courier company list and the refund progress
 * record through the user service, and it sends the confirm-shipment and cancel requests. Each
 * network chain maps the JSON reply, retries through RxUtil, and is registered with addSubscribe.
 * When progress data arrives, handleData passes it to the contract view, then showStateUI picks
 * the panel for the status code and, for statuses 3 and 4, also fetches logistics. reGoodsId must
 * be set before any request runs, because every call builds its request from it.
 */
package com.evmetro.znj.mine.returngoods;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmetro.lib.base.RxPresenter;
import com.evmetro.lib.dialog.DialogPlus;
import com.evmetro.lib.dialog.OnClickListener;
import com.evmetro.lib.dialog.ViewHolder;
import com.evmetro.lib.utils.DensityUtils;
import com.evmetro.lib.utils.ListUtils;
import com.evmetro.lib.utils.recyclerview.ItemClickSupport;
import com.evmetro.znj.R;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.main.userinfo.UserService;
import com.evmetro.znj.mine.order.logistics.LogisticsInfo;
import com.evmetro.znj.mine.returngoods.bean.ExpressBean;
import com.evmetro.znj.mine.returngoods.bean.RegoodsProgressBean;
import com.evmetro.znj.mine.returngoods.bean.RegoodsProgressItem;
import com.evmetro.znj.mine.returngoods.widget.ItemClickCallBack;
import com.evmetro.znj.mine.returngoods.widget.RegoodsStepView;
import com.evmetro.znj.util.ConfirmCallBack;
import com.evmetro.znj.util.DialogUtil;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;
import com.evmetro.znj.util.ToastUtil;
import com.evmetro.znj.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Presenter for the contract view. The view learns of it through setPresenter in the constructor.
 */
public class ReGoodsDetailPresenter extends RxPresenter implements ReGoodsDetailContract.Presenter {
    /**
     * Activity used to show dialogs, read string resources and finish the screen after a confirmed
     * shipment.
     */
    private Activity mContext;
    private ReGoodsDetailContract.View contractView;

    /**
     * Optional progress indicator. showStateUI only updates it when it has been set.
     */
    RegoodsStepView stepView;
    UserService userService;
    /**
     * Refund record id sent with every request. It stays 0 until setReGoodsId is called.
     */
    private int reGoodsId;

    /**
     * Registers this presenter with the view right away and takes the shared user service from the
     * RetrofitManager singleton.
     */
    public ReGoodsDetailPresenter(Activity mContext, ReGoodsDetailContract.View contractView) {
        this.mContext = mContext;
        this.contractView = contractView;
        this.contractView.setPresenter(this);
        userService = RetrofitManager.getInstance().getUserService();
    }

    public void setStepView(RegoodsStepView stepView) {
        this.stepView = stepView;
    }

    public void setReGoodsId(int reGoodsId) {
        this.reGoodsId = reGoodsId;
    }

    @Override
    public void getData() {
        getExpressCompany();
        getReGoodsInfo();
    }

    /**
     * Maps the status code to a panel. Statuses 0 and 2 show the checking panel, 1 shows
     * returning, 3 and 4 show returning and load logistics, and 5 shows the returned panel. For
     * example, status 4 calls showReturning(4), then getLogisticsDetail with the record's id, then
     * moves the step view to position 4.
     */
    public void showStateUI(RegoodsProgressBean regoodsProgressBean) {
        if (regoodsProgressBean == null) {
            return;
        }
        int regoodsState = regoodsProgressBean.getStatus();
        // Runs before the switch, so the return info appears even for a status the switch does not
        // handle.
        contractView.showReturnGoodsInfo(regoodsProgressBean);
        switch (regoodsState) {
            case 0:
                contractView.showChecking();
                break;
            case 1:
                contractView.showReturning(regoodsState);
                break;
            case 2:
                contractView.showChecking();
                break;
            case 3:
            case 4:
                contractView.showReturning(regoodsState);
                getLogisticsDetail(regoodsProgressBean.getId());
                break;
            case 5:
                contractView.showReturned(regoodsProgressBean);
                break;
            // Any other code, such as 7, shows no panel but still reaches the step view update
            // below.
            default:
                break;
        }
        // Uses the raw status as the step position, so the step view and the status codes share
        // one numbering.
        if (stepView != null) {
            stepView.setCheckedPosition(regoodsState);
        }
    }

    @Override
    public void revokeRegoodsDialog() {
        DialogUtil.showConfirmDialog(mContext, Util.getString(R.string.returngoods_revoke_tips), new ConfirmCallBack() {
            @Override
            public void callBack() {
                toRevokeRegoods();
            }
        });

    }

    @Override
    public void showExpressDialog(List<ExpressBean> expressCompanyList, OnClickListener listener, final ItemClickCallBack itemClickCall) {
        List<String> strList = new ArrayList<>();

        if (ListUtils.isEmpty(expressCompanyList))
            return;

        for (ExpressBean expressBean : expressCompanyList) {
            strList.add(expressBean.getCompanyName());
        }

        // One third of the screen height in pixels. On a 1920-pixel screen the list is 640 pixels
        // tall, whatever the dialog's wrap-content setting.
        int contentHeight = DensityUtils.getScreenHeightPixel(mContext) / 3;

        final DialogPlus dialogPlus = DialogPlus.newDialog(mContext)
                .setContentHolder(new ViewHolder(R.layout.layout_regoods_dialog_content))
                .setHeader(R.layout.dialog_returngoods_sel_header)
                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setGravity(Gravity.BOTTOM)
                .setCancelable(true)
                .setOverlayBackgroundResource(R.color.bg_color_half_transparent)
                .setOnClickListener(listener)
                .create();

        // The cast relies on the content layout containing a RecyclerView with this id.
        RecyclerView recyclerView = (RecyclerView) dialogPlus.getHolderView().findViewById(R.id.string_recyclerview);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, contentHeight);
        recyclerView.setLayoutParams(params);

        StringListAdapter stringAdapter = new StringListAdapter();
        recyclerView.setAdapter(stringAdapter);
        stringAdapter.addAll(strList);

        ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // Dismisses first, then hands the callback the adapter entry at the clicked
                // position.
                dialogPlus.dismiss();
                if (itemClickCall != null) {
                    StringListAdapter adapter = (StringListAdapter) recyclerView.getAdapter();
                    itemClickCall.itemClickCall(adapter.getItem(position));
                }
            }
        });
        // The header title is set after show(). The header view comes from the created dialog.
        dialogPlus.show();

        ((TextView) dialogPlus.getHeaderView().findViewById(R.id.dialog_header_title)).setText("选择物流");

    }

    /**
     * Loads the courier companies and passes the parsed list to the view for the selection dialog.
     */
    public void getExpressCompany() {
        SimpleDisposableObserver disposableObserver = userService.getExpressInfo("gdmmOrderRefund", "shippingCompany")
                .map(RxUtil.<List<ExpressBean>>transformerJson())
                .compose(RxUtil.<List<ExpressBean>>transformerRetryWhen())
                .subscribeWith(new SimpleDisposableObserver<List<ExpressBean>>() {
                    @Override
                    public void onNext(List<ExpressBean> expressBeen) {
                        super.onNext(expressBeen);
                        contractView.setExpressCompany(expressBeen);
                    }
                });
        addSubscribe(disposableObserver);
    }

    @Override
    public void toRevokeRegoods() {
        SimpleDisposableObserver disposableObserver = userService.cancelReGoods("gdmmOrderRefund", "cancelBack", "" + reGoodsId)
                .map(RxUtil.<Boolean>transformerBaseJson())
                .compose(RxUtil.<Boolean>transformerRetryWhen())
                .compose(RxUtil.<Boolean>applyLoadingIndicator(contractView))
                .subscribeWith(new SimpleDisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        super.onNext(aBoolean);
                        ToastUtil.showShortToast(R.string.toast_returngoods_cancel_success);
                    }
                });

        addSubscribe(disposableObserver);
    }

    @Override
    public void getReGoodsInfo() {
        SimpleDisposableObserver disposableObserver = userService.getRegoodsProgressInfo("gdmmOrderRefund", "" + reGoodsId)
                .map(RxUtil.<RegoodsProgressBean>transformerJson())
                .compose(RxUtil.<RegoodsProgressBean>transformerRetryWhen())
                .compose(RxUtil.<RegoodsProgressBean>applyLoadingIndicator(contractView))
                .subscribeWith(new SimpleDisposableObserver<RegoodsProgressBean>() {
                    @Override
                    public void onNext(RegoodsProgressBean regoodsProgressBean) {
                        super.onNext(regoodsProgressBean);
                        handleData(regoodsProgressBean);
                    }
                });
        addSubscribe(disposableObserver);
    }

    /**
     * Ignores a null record. Otherwise it feeds the view in a fixed order: order info, the log
     * list, the image list split from the image field, and finally the status panel.
     */
    public void handleData(RegoodsProgressBean regoodsProgressBean) {
        if (regoodsProgressBean == null) {
            return;
        }

        List<RegoodsProgressItem> refundLogList = regoodsProgressBean.getRefundLogList();
        List<String> imgStrings = Util.slipStringByDh(regoodsProgressBean.getImgUrl());

        contractView.showOrderInfo(regoodsProgressBean);
        contractView.showProgressDetail(refundLogList);
        contractView.showImgs(imgStrings);
        showStateUI(regoodsProgressBean);

    }

    @Override
    public void confirmRegoods() {
        String expressName = contractView.getExpressName();
        String expressCode = contractView.getExpressCode();
        String remark = contractView.getRemark();

        String placeholder = mContext.getString(R.string.returngoods_select_express);
        if (placeholder.equals(expressName) || TextUtils.isEmpty(expressCode)) {
            ToastUtil.showShortToast(R.string.regoods_express_tips);
            return;
        }

        // Request parameters, including the service and method names, the record id as a string
        // and the courier fields read from the view.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("service_name", "gdmmOrderRefund");
        paramMap.put("method_name", "sendGoods");
        paramMap.put("orderRefundId", "" + reGoodsId);
        paramMap.put("expressNo", expressCode);
        paramMap.put("deliveryCorp", expressName);
        paramMap.put("remark", remark);

        SimpleDisposableObserver disposableObserver = userService.confirmRegoods(paramMap)
                .map(RxUtil.<Boolean>transformerBaseJson())
                .compose(RxUtil.<Boolean>transformerRetryWhen())
                .compose(RxUtil.<Boolean>applyLoadingIndicator(contractView))
                .subscribeWith(new SimpleDisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        super.onNext(aBoolean);
                        ToastUtil.showShortToast("退货发货成功");
                        // Closes the screen once the shipment is confirmed.
                        mContext.finish();
                    }
                });

        addSubscribe(disposableObserver);
    }

    @Override
    public void getLogisticsDetail(int orderId) {
        SimpleDisposableObserver logisticsObserver = userService.queryRegoodsLogisticsDetail("gdmmOrderRefund", "queryShipping", orderId)
                .map(RxUtil.<LogisticsInfo>transformerJson())
                .compose(RxUtil.<LogisticsInfo>transformerRetryWhen())
                .compose(RxUtil.<LogisticsInfo>applyLoadingIndicator(contractView))
                .subscribeWith(new SimpleDisposableObserver<LogisticsInfo>() {
                    @Override
                    public void onNext(LogisticsInfo logisticsInfo) {
                        contractView.showLogisticsInfo(logisticsInfo);
                    }
                });

        addSubscribe(logisticsObserver);
    }
}
