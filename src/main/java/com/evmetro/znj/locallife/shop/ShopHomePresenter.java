/*
 * Presenter behind the shop home screens. It loads the shop detail and the unread-message state
 * through the local-life service and hands the results back to the view. Each subscription is
 * added to the RxPresenter set so that unSubscribe can dispose of it. It also opens the shop
 * introduction, search and map screens, and asks for phone-state and location permissions before
 * the map. It shows a dialog of the shop's phone numbers once setPhoneData has stored them, and a
 * top-right menu whose entries open messages, the main screen or the view's share dialog.
 */
package com.evmetro.znj.locallife.shop;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.evmetro.lib.base.RxPresenter;
import com.evmetro.lib.dialog.DialogPlus;
import com.evmetro.lib.dialog.OnClickListener;
import com.evmetro.lib.dialog.OnItemClickListener;
import com.evmetro.lib.permission.Acp;
import com.evmetro.lib.permission.AcpListener;
import com.evmetro.lib.permission.AcpOptions;
import com.evmetro.lib.popwindow.CustomPopWindow;
import com.evmetro.lib.utils.ListUtils;
import com.evmetro.lib.utils.StringUtils;
import com.evmetro.znj.R;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.locallife.message.HasMessageBean;
import com.evmetro.znj.locallife.shop.map.ShopMapBean;
import com.evmetro.znj.news.widget.RightPopLayout;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;
import com.evmetro.znj.util.ToastUtil;
import com.evmetro.znj.util.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShopHomePresenter extends RxPresenter implements ShopHomeContract.Presenter {

    /**
     * Activity used for navigation and for the permission request.
     */
    private Activity mContext;

    private ShopHomeContract.View contractView;

    private CustomPopWindow popWindow = null;

    /**
     * Phone numbers filled by setPhoneData and read by toTell.
     */
    List<String> phoneList = new ArrayList<>();

    public ShopHomePresenter(Activity context, ShopHomeContract.View contractView ) {
        this.mContext = context;
        this.contractView = contractView;
        // Registers this presenter with the view, so the view holds it from construction on.
        this.contractView.setPresenter(this);
    }

    @Override
    public void getData() {

    }

    /**
     * The response is converted with transformerJson and retried through transformerRetryWhen,
     * both given the view, and a successful reply reaches the view through showShopInfo.
     */
    public void getShopDetail(int shopId) {
        SimpleDisposableObserver<ShopInfoBean> disposable = RetrofitManager.getInstance().getLocalLifeService()
            .getShopDetail("gdmmShop", "findById", shopId)
            .map(RxUtil.<ShopInfoBean>transformerJson())
            .compose(RxUtil.<ShopInfoBean>transformerRetryWhen(contractView))
            .subscribeWith(new SimpleDisposableObserver<ShopInfoBean>(contractView) {
                @Override
                public void onNext(ShopInfoBean shopInfoBean) {
                    contractView.showShopInfo(shopInfoBean);
                }
            });
        // Added to the subscription set so that the fragment's unSubscribe call in onDestroy
        // disposes of it.
        addSubscribe(disposable);
    }

    @Override public void jumpToShopIntroduce(ShopInfoBean shopInfoBean) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("intent_key_store_info", shopInfoBean);
        NavigationUtil.toShopIntroduce(mContext, bundle);
    }

    @Override public void jumpToShopSearch(String shopId) {
        Bundle bundle = new Bundle();
        bundle.putString("intent_key_store_id", shopId);
        NavigationUtil.toShopSearch(mContext, bundle);
    }

    /**
     * Phone-state and both location permissions are requested together, and the map opens only
     * when they are granted.
     */
    @Override public void jumpToShopAddr(final ShopInfoBean shopInfoBean) {
        Acp.getInstance(mContext).request(new AcpOptions.Builder()
                .setPermissions(Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION)
                .build(),
                new AcpListener() {
                    @Override public void onGranted() {
                        Bundle bundle = new Bundle();
                        ShopMapBean shopMapBean = new ShopMapBean();
                        // The map screen gets a ShopMapBean copied field by field from the shop
                        // info: name, address, phone, latitude and longitude.
                        shopMapBean.setShopName(shopInfoBean.getShopName());
                        shopMapBean.setShopAddr(shopInfoBean.getAddress());
                        shopMapBean.setShopTell(shopInfoBean.getTell());
                        shopMapBean.setLatitude(shopInfoBean.getLatitude());
                        shopMapBean.setLongitude(shopInfoBean.getLongitude());
                        bundle.putParcelable("intent_key_store_map", shopMapBean);
                        NavigationUtil.toShopMap(mContext, bundle);
                    }

                    @Override public void onDenied(List<String> permissions) {
                        // On denial only a short toast is shown and nothing is opened.
                        ToastUtil.showShortToast("您已关闭权限");
                    }
                });
    }

    public void setPhoneData(ShopInfoBean shopInfoBean){
        List<String> list = Util.slipStringByDh(shopInfoBean.getTell());
        // An empty split result keeps the numbers already stored instead of clearing them.
        if (!ListUtils.isEmpty(list)){
            phoneList.clear();
            phoneList.addAll(list);
        }
    }

    @Override
    public void toTell(Context context,OnClickListener listener,OnItemClickListener onItemClickListener) {
        // With no stored numbers nothing is shown, so setPhoneData must run first.
        if (!ListUtils.isEmpty(phoneList)){
            // Numbers are listed with layout_tell_item, each in its item_tv view, above the
            // dialog_shop_tell footer; the dialog sits at the bottom and can be cancelled.
            DialogPlus dialog = DialogPlus.newDialog(context)
                    .setAdapter(new ArrayAdapter<String>(context, R.layout.layout_tell_item,R.id.item_tv, phoneList))
                    .setFooter(R.layout.dialog_shop_tell)
                    .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)

                    .setGravity(Gravity.BOTTOM)
                    .setCancelable(true)
                    .setOverlayBackgroundResource(R.color.bg_color_half_transparent)
                    .setOnClickListener(listener)
                    .setOnItemClickListener(onItemClickListener)
                    .create();
            dialog.show();
        }

    }


    /**
     * The mContext parameter hides the field of the same name, so navigation from the menu uses
     * the context passed in.
     */
    @Override
    public void showRightPopwindow(final Context mContext, View view, int hasNotReadMsg, int notReadMsgNum) {
        String[] array = StringUtils.getStringArray(mContext, R.array.auction_pop_array);
        List<String> contentList = Arrays.asList(array);

        TypedArray drawableIds = mContext.getResources().obtainTypedArray(R.array.auction_pop_drawableIds);
        // No menu is shown if the typed array cannot be obtained.
        if(null == drawableIds) return;

        View contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_right_pop, null);
        RightPopLayout rightPopLayout = (RightPopLayout) contentView.findViewById(R.id.rigth_pop_layout);

        rightPopLayout.showContent(contentList, drawableIds, hasNotReadMsg, notReadMsgNum, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The menu is dismissed before the chosen action runs.
                if (popWindow != null) {
                    popWindow.dissmiss();
                }

                // Each entry's tag picks the action: 0 opens messages via toMessageMainWithLogin,
                // 1 opens the main screen, and 2 asks the view for its share dialog; any other
                // value does nothing.
                int what = (int) v.getTag();
                switch (what) {
                    case 0:
                        NavigationUtil.toMessageMainWithLogin((Activity) mContext);
                        break;
                    case 1:
                        NavigationUtil.toMain(mContext);
                        break;
                    case 2:
                        contractView.showShareDialog();
                        break;
                    default:
                }
            }
        });

        // The new window replaces the stored reference, which the click handler uses to dismiss
        // it.
        popWindow = new CustomPopWindow.PopupWindowBuilder(mContext).setView(contentView)
                .setFocusable(true).setOutsideTouchable(true).create().showAsDropDownByShop(view);
    }

    @Override public void getHasMessage() {
        SimpleDisposableObserver<HasMessageBean> simpleDisposableObserver = RetrofitManager.getInstance()
                .getLocalLifeService().hasNotReadMessage("gdmmMsgPushLog", "hasNotRead")
                .map(RxUtil.<HasMessageBean>transformerJson())
                .compose(RxUtil.<HasMessageBean>transformerRetryWhen())
                .subscribeWith(new SimpleDisposableObserver<HasMessageBean>() {
                    @Override public void onNext(HasMessageBean hasMessageBean) {
                        super.onNext(hasMessageBean);
                        // Passes the has-unread flag and the unread count to the view; unlike
                        // getShopDetail, the retry transformer and observer are built without the
                        // view.
                        int hasNotRead = hasMessageBean.getHasNotRead();
                        contractView.isShowMessagePoint(hasNotRead, hasMessageBean.getNotReadNum());
                    }
                });
        addSubscribe(simpleDisposableObserver);
    }
}
