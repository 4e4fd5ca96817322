/*
 * Loads and deletes orders for an order-detail view, and offers a bottom dialog for calling a
 * shop. Each request is built from UserService (taken from RetrofitManager), JSON-unwrapped,
 * retried, and subscribed. The resulting disposable is handed to addSubscribe from RxPresenter,
 * and results go to the view. toTell shows the phone list with the two listener fields. Picking a
 * number asks for CALL_PHONE through Acp and, once that is granted, starts a call with the
 * Activity held since construction.
 */
package com.evmetro.znj.mine.order.detail.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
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
import com.evmetro.lib.utils.ListUtils;
import com.evmetro.znj.R;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.main.userinfo.UserService;
import com.evmetro.znj.mine.order.OrderDetailInfo;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;
import com.evmetro.znj.util.ToastUtil;

import java.util.List;

public class OrderDetailPresenter extends RxPresenter implements OrderDetailContract.Presenter {
    private Activity mContext;
    private OrderDetailContract.View mView;
    private UserService mUserService;
    /**
     * Fixed at construction and used only by queryOrderDetail. deleteOrder takes its own id
     * instead.
     */
    private int orderId;

    public OrderDetailPresenter(Activity context, int orderId, OrderDetailContract.View view) {
        this.mContext = context;
        this.orderId = orderId;
        this.mView = view;

        mUserService = RetrofitManager.getInstance().getUserService();
    }

    @Override
    public void getData() {
        queryOrderDetail();
    }

    @Override
    public void queryOrderDetail() {
        // The int id is sent as a string, for example 42 becomes "42". The loading indicator is
        // tied to mView while the request runs, and a successful result is passed to showContent.
        SimpleDisposableObserver<OrderDetailInfo> observer = mUserService.queryOrderDetail("gdmmOrder", orderId + "")
                .map(RxUtil.<OrderDetailInfo>transformerJson())
                .compose(RxUtil.<OrderDetailInfo>transformerRetryWhen())
                .compose(RxUtil.<OrderDetailInfo>applyLoadingIndicator(mView))
                .subscribeWith(new SimpleDisposableObserver<OrderDetailInfo>() {
                    @Override
                    public void onNext(OrderDetailInfo orderDetailInfo) {
                        super.onNext(orderDetailInfo);
                        mView.showContent(orderDetailInfo);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });

        // Registering the observer lets the RxPresenter base dispose it with the rest of its
        // subscriptions.
        addSubscribe(observer);
    }

    @Override
    public void deleteOrder(int orderId) {
        // Unlike the detail query, this chain shows no loading indicator, and its retry
        // transformer is given mView. Only success is reported to the view.
        SimpleDisposableObserver<Boolean> observer = mUserService.deleteOrder("gdmmOrder", orderId)
                .map(RxUtil.<Boolean>transformerBaseJson())
                .compose(RxUtil.<Boolean>transformerRetryWhen(mView))
                .subscribeWith(new SimpleDisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        mView.showDeleteOrderSuccess();
                    }
                });
        addSubscribe(observer);
    }

    /**
     * Only the cancel view in the footer is handled, and it just closes the dialog. Clicks on any
     * other id do nothing.
     */
    OnClickListener tellDialogListener = new OnClickListener() {
        @Override
        public void onClick(DialogPlus dialog, View view) {
            switch (view.getId()) {
                case R.id.shop_tell_cancel_tv:
                    dialog.dismiss();
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public void toTell(Context context, List<String> tellList) {
        // When ListUtils.isEmpty reports the list empty, no dialog is shown and nothing else
        // happens.
        if (!ListUtils.isEmpty(tellList)) {
            ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.layout_tell_item, R.id.item_tv, tellList);
            final DialogPlus dialogPlus = DialogPlus.newDialog(context)
                    .setAdapter(adapter)
                    .setFooter(R.layout.dialog_shop_tell)
                    .setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setGravity(Gravity.BOTTOM)
                    .setCancelable(true)
                    .setOverlayBackgroundResource(R.color.bg_color_half_transparent)
                    .setOnClickListener(tellDialogListener)
                    .setOnItemClickListener(tellItemListener)
                    .create();

            dialogPlus.show();
        }
    }

    OnItemClickListener tellItemListener = new OnItemClickListener() {
        @Override
        public void onItemClick(DialogPlus dialog, final Object item, View view, int position) {
            // The permission is requested on the Activity given at construction, not on the
            // context passed to toTell.
            Acp.getInstance(mContext).request(new AcpOptions.Builder()
                            .setPermissions(Manifest.permission.CALL_PHONE)
                            .build(),
                    new AcpListener() {
                        @Override
                        public void onGranted() {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.CALL");  // 意图
                            // The chosen list item's text becomes the number, for example "12345"
                            // gives the URI "tel:12345".
                            intent.setData(Uri.parse("tel:" + item.toString()));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(intent);
                        }

                        @Override
                        public void onDenied(List<String> permissions) {
                            ToastUtil.showShortToast(permissions.toString() + "权限拒绝");
                        }
                    });
            // The dialog is closed right after the request is made, without waiting for the grant
            // or denial callback.
            dialog.dismiss();
        }
    };
}
