/*
 * Drives the return-goods screen. getData reads the order item given through setOrderItem, stores
 * its goods type and tells the view which sections to show; toSubmit later picks a flow from that
 * stored type. Type 2 needs selected consumer codes and a confirmation dialog, then posts a
 * card-return request and opens the success screen with the response. Type 1 needs a typed
 * explanation, first compresses and uploads any picked photos, then posts a refund request and
 * closes the activity on success. setOrderItem and getData must run before toSubmit, or nothing is
 * submitted.
 */
package com.evmetro.znj.mine.returngoods;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.evmetro.lib.dialog.DialogPlus;
import com.evmetro.lib.dialog.OnClickListener;
import com.evmetro.lib.dialog.OnItemClickListener;
import com.evmetro.lib.utils.ListUtils;
import com.evmetro.lib.utils.StringUtils;
import com.evmetro.znj.R;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.mine.order.OrderItem;
import com.evmetro.znj.mine.returngoods.bean.CouponRegoodsBean;
import com.evmetro.znj.mine.returngoods.bean.CouponSelectedItem;
import com.evmetro.znj.mine.returngoods.bean.RegoodsInfoBean;
import com.evmetro.znj.mine.vouchers.VouchersInfo;
import com.evmetro.znj.photo.choose.UploadPhotoPresenter;
import com.evmetro.znj.util.ConfirmCallBack;
import com.evmetro.znj.util.DialogUtil;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;
import com.evmetro.znj.util.ToastUtil;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReturnGoodsPresenter extends UploadPhotoPresenter implements ReturnGoodsContract.Presenter {

    private Activity mContext;
    ReturnGoodsContract.View contractView;
    OrderItem orderItem;
    /**
     * Goods type copied from the order item by getData; it stays -1 until then, so toSubmit falls
     * into its default branch and does nothing.
     */
    private int regoodsType = -1;

    public ReturnGoodsPresenter(Activity mContext, ReturnGoodsContract.View contractView) {
        this.mContext = mContext;
        this.contractView = contractView;
        // Registers this presenter with the view at once, so the view can call back into it as
        // soon as construction returns.
        this.contractView.setPresenter(this);

    }

    public void setOrderItem(OrderItem orderItem) {
        this.orderItem = orderItem;
    }

    @Override
    public void getData() {
        // With no order item set, nothing is shown and regoodsType keeps its earlier value.
        if (orderItem != null) {
            regoodsType = orderItem.getGoodsType();
            // 2: consumer coupon goods, 1: physical goods
            switch (regoodsType) {
                case 2:
                    List<VouchersInfo> cardList = orderItem.getGoodsCardList();
                    contractView.showConsumerCoupon(cardList, orderItem.getCanExpireback());
                    contractView.showSended(0);
                    break;
                case 1:
                    contractView.showSended(1);
                    break;
                default:
                    break;
            }
            // Runs for any goods type, including ones the switch ignores.
            contractView.showContent(orderItem);
        }
    }


    @Override
    public void sendedVirtualApplyReGoods() {
        RegoodsInfoBean applyRegoodsInfo = contractView.getApplyRegoodsInfo();
        CouponSelectedItem couponItem = contractView.getCouponList();
        // A null selection or null codes stops here with a toast, before the form is even checked.
        if (couponItem == null || couponItem.getCardCodes() == null) {
            ToastUtil.showShortToast("请选择要退的消费码");
            return;
        }
        // A null form ends the attempt without any message.
        if (applyRegoodsInfo != null) {
            confirmRegoods(applyRegoodsInfo, couponItem);
        }
    }

    /**
     * The request is only sent if the user accepts the confirmation dialog; both arguments are
     * final so the callback can capture them.
     */
    public void confirmRegoods(final RegoodsInfoBean applyRegoodsInfo, final CouponSelectedItem couponItem) {
        DialogUtil.showConfirmDialog(
                mContext,
                mContext.getString(R.string.regoods_confirm_tips),
                mContext.getString(R.string.regoods_confirm),
                new ConfirmCallBack() {
                    @Override
                    public void callBack() {
                        virtualReGoodsApply(applyRegoodsInfo, couponItem);
                    }
                });
    }

    public void virtualReGoodsApply(final RegoodsInfoBean applyRegoodsInfo, final CouponSelectedItem couponItem) {
        // cardSn carries the selected codes as one string, and reason comes from the reason field
        // chosen for sent goods.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("service_name", "gdmmGoodsCard");
        paramMap.put("method_name", "back");
        paramMap.put("cardSn", couponItem.getCardCodes());
        paramMap.put("orderItemId", applyRegoodsInfo.getOrderItemId());
        paramMap.put("reason", applyRegoodsInfo.getReasonSended());

        // remark is added only when an explanation was typed.
        if (!TextUtils.isEmpty(applyRegoodsInfo.getExplain())) {
            paramMap.put("remark", applyRegoodsInfo.getExplain());
        }

        // The response JSON is parsed into CouponRegoodsBean and failures go through the
        // view-aware retry transformer; a result is put in a Bundle as a parcelable under
        // key_regoods_item for the success screen, and this activity is finished.
        SimpleDisposableObserver<CouponRegoodsBean> simpleDisposableObserver = RetrofitManager
                .getInstance().getUserService()
                .applyRegoodsVirtual(paramMap)
                .map(RxUtil.<CouponRegoodsBean>transformerJson())
                .compose(RxUtil.<CouponRegoodsBean>transformerRetryWhen(contractView))
                .subscribeWith(new SimpleDisposableObserver<CouponRegoodsBean>() {
                    @Override
                    public void onNext(CouponRegoodsBean couponRegoodsBean) {
                        super.onNext(couponRegoodsBean);
                        Bundle dunble = new Bundle();
                        dunble.putParcelable("key_regoods_item", couponRegoodsBean);
                        NavigationUtil.toReturnGoodsSuccess(mContext, dunble);
                        mContext.finish();
                    }
                });
        // Handed to the base presenter's addSubscribe, as every subscription made in this class
        // is.
        addSubscribe(simpleDisposableObserver);
    }

    @Override
    public void sendedApplyReGoods() {
        final RegoodsInfoBean applyRegoodsInfo = contractView.getApplyRegoodsInfo();
        if (applyRegoodsInfo == null) {
            return;
        }
        // For physical goods the explanation is required; getParamMap also sends it as the reason.
        if (TextUtils.isEmpty(applyRegoodsInfo.getExplain())) {
            ToastUtil.showShortToast(R.string.toast_regoods_real_reason_tips);
        } else {
            List<String> paths = contractView.getSelectPhoto();
            // No photos: the refund request is posted at once, without bcImgIds.
            if (ListUtils.isEmpty(paths)) {
                Map<String, String> paramMap = getParamMap(null, applyRegoodsInfo);
                sendRealApplyNoPic(paramMap);
                return;
            }
            // The string emitted by compressAndUpload becomes bcImgIds, so the refund is only
            // posted after the upload step emits; retry and the loading indicator wrap the whole
            // upload-then-post chain.
            SimpleDisposableObserver<Boolean> disposableObserver = compressAndUpload(paths, 7)
                    .flatMap(new Function<String, ObservableSource<Boolean>>() {
                        @Override
                        public ObservableSource<Boolean> apply(@NonNull String aids) throws Exception {
                            Logger.d("aids ====>", aids);
                            Map<String, String> paramMap = getParamMap(aids, applyRegoodsInfo);
                            return sendRealApply(paramMap);
                        }
                    })
                    .compose(RxUtil.<Boolean>transformerRetryWhen())
                    .compose(RxUtil.<Boolean>applyLoadingIndicator(contractView))
                    .subscribeWith(new SimpleDisposableObserver<Boolean>() {
                        @Override
                        public void onNext(Boolean aBoolean) {
                            super.onNext(aBoolean);
                            ToastUtil.showShortToast(R.string.toast_returngoods_success);
                            mContext.finish();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    });
            addSubscribe(disposableObserver);
        }
    }

    /**
     * Shared by both physical-goods paths; type is always 2, and bcImgIds is left out when aids is
     * null or empty, as on the no-photo path, which passes null.
     */
    private Map<String, String> getParamMap(String aids, RegoodsInfoBean info) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("service_name", "gdmmOrderRefund");
        paramMap.put("type", "2");
        paramMap.put("reason", info.getExplain());
        paramMap.put("orderItemId", info.getOrderItemId());
        paramMap.put("num", info.getNum());
        if(!TextUtils.isEmpty(aids)){
            paramMap.put("bcImgIds", aids);
        }
        return paramMap;
    }

    /**
     * Returns the request without subscribing, mapped to a Boolean, so flatMap can chain it after
     * the upload.
     */
    private ObservableSource<Boolean> sendRealApply(Map<String, String> paramMap) {
        return RetrofitManager.getInstance().getUserService().
                applyReturnGoods(paramMap)
                .map(RxUtil.<Boolean>transformerBaseJson());
    }

    /**
     * Same request, retry, loading indicator and success handling as the photo path, without the
     * upload step.
     */
    private void sendRealApplyNoPic(Map<String, String> paramMap) {
        SimpleDisposableObserver<Boolean> disposableObserver = RetrofitManager.getInstance()
                .getUserService()
                .applyReturnGoods(paramMap)
                .map(RxUtil.<Boolean>transformerBaseJson())
                .compose(RxUtil.<Boolean>transformerRetryWhen())
                .compose(RxUtil.<Boolean>applyLoadingIndicator(contractView))
                .subscribeWith(new SimpleDisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        super.onNext(aBoolean);
                        ToastUtil.showShortToast(R.string.toast_returngoods_success);
                        mContext.finish();
                    }
                });
        addSubscribe(disposableObserver);
    }
    /**
     * Picks a flow from the type stored by getData: 2 goes to the coupon flow, 1 to the
     * physical-goods flow, and any other value is ignored.
     */
    @Override
    public void toSubmit() {
        switch (regoodsType) {
            case 2:
                sendedVirtualApplyReGoods();
                break;
            case 1:
                sendedApplyReGoods();
                break;
            default:
                break;
        }
    }

    @Override
    public void selectReturnReason(OnClickListener listener, OnItemClickListener itemClickListener) {
        // Reasons come from a string array resource and use the same row layout and text view id
        // as StringListAdapter; the caller's listeners get the clicks, inside a cancelable bottom
        // sheet sized to its content.
        String[] titles = StringUtils.getStringArray(mContext, R.array.returngoods_reason_array);
        List<String> strList = Arrays.asList(titles);
        DialogPlus dialogPlus = DialogPlus.newDialog(mContext)
                .setAdapter(new ArrayAdapter<>(mContext, R.layout.layout_returngoods_item, R.id.dialog_item_tv, strList))
                .setHeader(R.layout.dialog_returngoods_sel_header)

                .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setGravity(Gravity.BOTTOM)
                .setCancelable(true)
                .setOverlayBackgroundResource(R.color.bg_color_half_transparent)
                .setOnClickListener(listener)
                .setOnItemClickListener(itemClickListener)
                .create();
        dialogPlus.show();
    }
}
