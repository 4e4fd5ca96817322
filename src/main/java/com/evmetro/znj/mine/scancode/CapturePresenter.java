/*
 * Handles the network step after a QR scan. It looks up a shop by the scanned id and, on success,
 * opens the scan-pay screen with the shop data and closes the current activity. Either a request
 * failure or a null shop shows the same toast. The request is registered with the base presenter
 * so its subscription is tracked there.
 */
package com.evmetro.znj.mine.scancode;

import android.app.Activity;
import android.os.Bundle;

import com.evmetro.lib.base.RxPresenter;
import com.evmetro.znj.R;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.locallife.shop.ShopInfoBean;
import com.evmetro.znj.main.model.LocalLifeService;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;
import com.evmetro.znj.util.ToastUtil;

/**
 * 二维码的数据请求界面
 * 只请求与扫码有关的数据接口
 * 其他接口与此无关乎
 */
public class CapturePresenter extends RxPresenter implements CaptureContract.Presenter {
    Activity mContext;
    CaptureContract.View contractView;

    LocalLifeService localLifeService;


    /**
     * The constructor registers itself with the view, so the view can reach the presenter as soon
     * as this returns.
     */
    public CapturePresenter(Activity context, CaptureContract.View view) {
        mContext = context;
        contractView = view;
        contractView.setPresenter(this);
        localLifeService = RetrofitManager.getInstance().getLocalLifeService();
    }

    /**
     * 扫描二维码请求网络接口
     */
    public void sendBidRequest(String bidId) {
        // Integer.parseInt throws NumberFormatException for a non-numeric bidId, and the throw
        // happens before any request is made. The response is mapped from JSON and retried under
        // RxUtil's rules. The request runs with the view's loading indicator applied.
        SimpleDisposableObserver simpleDisposableObserver = localLifeService.getShopDetail("gdmmShop", "findById", Integer.parseInt(bidId))
                .map(RxUtil.transformerJson())
                .compose(RxUtil.<ShopInfoBean>transformerRetryWhen())
                .compose(RxUtil.applyLoadingIndicator(contractView))
                .subscribeWith(new SimpleDisposableObserver<ShopInfoBean>(){
                    @Override
                    public void onNext(ShopInfoBean data) {
                        handleBidInfo(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs the shared observer's error handling before the
                        // shop-specific toast.
                        super.onError(e);
                        ToastUtil.showShortToast(R.string.toast_unget_shop_info);
                    }
                });
        // Keeping the disposable in the presenter lets the pending request be disposed along with
        // it.
        addSubscribe(simpleDisposableObserver);
    }

    /**
     * 拿到扫描后的二维码的数据的bidId对应得数据能进行下一步探究
     * @param mBidInfoItem bidId对应的回复体实例类
     */
    public void handleBidInfo(ShopInfoBean mBidInfoItem){
        if (null != mBidInfoItem) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("key_scanpay_bean",mBidInfoItem);
            NavigationUtil.toScanPay(mContext,bundle);
            // Finishing after navigation removes this screen, so going back from scan-pay does not
            // return here.
            mContext.finish();
        }
        else {
            ToastUtil.showShortToast(R.string.toast_unget_shop_info);
        }
    }
}
