/*
 * Loads the user's saved addresses from the user service and pushes them to the view, and deletes
 * one address after the user confirms in a dialog. Both requests run through the same chain. The
 * response is unwrapped by an RxUtil JSON transformer, retried by the retry transformer and
 * wrapped with the view's loading indicator. The resulting observer is then handed to addSubscribe
 * from the RxPresenter base. The constructor registers this presenter on the view, so the view
 * holds its presenter from the moment it is built.
 */
package com.evmetro.znj.mine.address;

import android.app.Activity;

import com.evmetro.lib.base.RxPresenter;
import com.evmetro.znj.R;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.util.ConfirmCallBack;
import com.evmetro.znj.util.DialogUtil;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;
import com.evmetro.znj.util.ToastUtil;

import java.util.List;

/**
 * 地址管理
 */
public class AddressManagePresenter extends RxPresenter implements AddressManageContract.Presenter {

    Activity context;

    AddressManageContract.View contractView;

    public AddressManagePresenter(Activity context, AddressManageContract.View contractView) {
        this.context = context;
        this.contractView = contractView;
        // Registering here means the view can call getData as soon as the presenter is
        // constructed.
        this.contractView.setPresenter(this);
    }

    @Override
    public void getData() {
        sendAddressList();
    }

    public void sendAddressList(){

        // Unlike the delete request, this observer is built with the view passed in; only onNext
        // is overridden, and it hands the whole list to showContent.
        SimpleDisposableObserver<List<AddressItemBean>> disposableObserver = RetrofitManager.getInstance().getUserService()
                .getAddressList("gdmmUserAddress")
                .map(RxUtil.<List<AddressItemBean>>transformerJson())
                .compose(RxUtil.<List<AddressItemBean>>transformerRetryWhen())
                .compose(RxUtil.<List<AddressItemBean>>applyLoadingIndicator(contractView))
                .subscribeWith(new SimpleDisposableObserver<List<AddressItemBean>>(contractView) {
                            @Override
                            public void onNext(List<AddressItemBean> addressItemBeen) {
                                contractView.showContent(addressItemBeen);
                            }
                        }
                );
        addSubscribe(disposableObserver);
    }

    /**
     * 删除地址
     * @param position
     */
    public void deleteAddress(int position){
        // The item is read from the view by position before the request starts and captured as
        // final, so the success handler removes that exact object even if list positions change
        // while the request is running.
        final AddressItemBean item = contractView.getAddressItemByPosition(position);
        SimpleDisposableObserver<Boolean> disposable = RetrofitManager.getInstance().getUserService()
                .deteleAddress("gdmmUserAddress",item.getUserAddressId())
                .map(RxUtil.<Boolean>transformerBaseJson())
                .compose(RxUtil.<Boolean>transformerRetryWhen())
                .compose(RxUtil.<Boolean>applyLoadingIndicator(contractView))
                .subscribeWith(new SimpleDisposableObserver<Boolean>(){

                    @Override
                    public void onNext(Boolean aBoolean) {
                        super.onNext(aBoolean);
                        // On success the item is removed from the view locally; the list is not
                        // reloaded from the server.
                        ToastUtil.showShortToast(R.string.toast_delete_addresssuccess);
                        contractView.removeAddressItem(item);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
        addSubscribe(disposable);
    }

    public void deleteAddressDialog(final int position){
        // Deletion starts only from the dialog's confirm callback; position is final so the
        // anonymous callback can capture it.
        DialogUtil.showConfirmDialog(context, context.getString(R.string.address_sure_message), new ConfirmCallBack() {
            @Override
            public void callBack() {
                deleteAddress(position);
            }
        });
    }

}
