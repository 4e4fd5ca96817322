/*
 * Runs the add/edit address screen. The view supplies the form and calls back into this presenter,
 * which turns the form into a request map, posts it as an add when type is 1 and as an update
 * otherwise, then hands the saved address back to the view. It also enables or disables the save
 * button from field checks. It fetches the region list and stores it through AddressDictManager
 * before asking the view to open the region dialog, which it builds from an AddressSelector. A
 * region choice writes regionId, which getAddressParams later sends. setAddressItem and
 * setAddressType must be called before getData and saveAddress, or the title, prefill and request
 * kind come out wrong.
 */
package com.evmetro.znj.mine.address;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.evmetro.lib.base.RxPresenter;
import com.evmetro.lib.dialog.DialogPlus;
import com.evmetro.lib.dialog.ViewHolder;
import com.evmetro.lib.utils.DensityUtils;
import com.evmetro.lib.utils.ListUtils;
import com.evmetro.znj.R;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.mine.address.bean.AdressBean;
import com.evmetro.znj.mine.address.bean.City;
import com.evmetro.znj.mine.address.bean.County;
import com.evmetro.znj.mine.address.bean.Province;
import com.evmetro.znj.mine.address.bean.Street;
import com.evmetro.znj.mine.address.manager.AddressDictManager;
import com.evmetro.znj.mine.address.widget.AddressSelector;
import com.evmetro.znj.mine.address.widget.OnAddressSelectedListener;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;
import com.evmetro.znj.util.ToastUtil;
import com.evmetro.znj.util.Util;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddOrEditPresenter extends RxPresenter implements AddOrEditContract.Presenter,
        OnAddressSelectedListener, AddressSelector.OnDialogCloseListener {

    public static String provinceId;
    public static String cityId;
    public static String areaId;

    DialogPlus dialogPlus;

    // 地址信息传递
    private AddressItemBean itemBean;
    // 地址区域id
    private String regionId;

    // 添加或编辑状态
    private int type;

    List<AdressBean> list = new ArrayList<>();

    Activity mContext;
    AddOrEditContract.View contractView;
    // 输入框布局 通过指定tag判断每项
    private List<TextView> viewList;

    /**
     * The presenter registers itself with the view here, so the view holds its presenter as soon
     * as this object exists.
     */
    public AddOrEditPresenter(Activity context, AddOrEditContract.View view) {
        mContext = context;
        contractView = view;
        contractView.setPresenter(this);
    }

    public void initData() {

    }

    @Override
    public void getData() {
        contractView.showTitle(getTileResId());
        // Only when an item was passed in is its region id seeded here, so a save without
        // reopening the region picker still sends the old region.
        if (this.itemBean != null) {
            this.regionId = itemBean.getRegionId();
            contractView.showAddressInfo(this.itemBean);
        }
    }

    public int getTileResId() {
        // Type 1 means add. Any other value, including the default 0 when setAddressType was never
        // called, gives the edit title.
        return type == 1 ? R.string.address_add_str : R.string.address_edit_str;
    }

    @Override
    public void setAddressItem(AddressItemBean bean) {
        this.itemBean = bean;
    }

    @Override
    public void setAddressType(int type) {
        this.type = type;
    }

    public void setViewList(List<TextView> viewList) {
        this.viewList = viewList;
    }

    /**
     * Uses the same type split as the title: 1 posts a new address, and every other value posts an
     * update.
     */
    public void saveAddress() {
        if (type == 1) {
            addNewAddress();
        } else {
            updateNewAddress();
        }
    }

    /**
     * 获取地址参数
     *
     * @return Map
     */
    public Map<String, String> getAddressParams() {
        // Returns null when the view's getAddressInfo returns null, and both save paths then stop
        // without a request. regionId comes from this presenter, not from the form bean, so it
        // holds the value set by getData or by the last region selection, and it is null if
        // neither ran.
        Map<String, String> paramMap = new HashMap<>();
        AddressItemBean addressItemBean = contractView.getAddressInfo();
        if (addressItemBean == null) {
            paramMap = null;
        } else {
            // The record id is sent only for type 2 with an existing item, which tells the server
            // which record to update.
            if (type == 2 && itemBean != null) {
                paramMap.put("id", itemBean.getUserAddressId());
            }
            paramMap.put("consignee", addressItemBean.getConsignee());
            paramMap.put("phone", addressItemBean.getPhone());
            paramMap.put("regionName", addressItemBean.getRegionName());
            paramMap.put("regionId", regionId);
            paramMap.put("addressName", addressItemBean.getAddressName());

            // bestTime is optional and is left out of the map when empty rather than sent as an
            // empty string.
            if (!TextUtils.isEmpty(addressItemBean.getBestTime())) {
                paramMap.put("bestTime", addressItemBean.getBestTime());
            }

            // isDefault is an int on the bean and is sent as its decimal text, so 1 becomes "1".
            paramMap.put("isDefault", "" + addressItemBean.getIsDefault());
        }
        return paramMap;
    }

    /**
     * 添加新地址
     */
    public void addNewAddress() {
        Map<String, String> paramMap = getAddressParams();
        if (paramMap != null) {
            // The response is parsed to a String, retried on failure and wrapped in the view's
            // loading indicator. It is registered through addSubscribe so the base presenter can
            // dispose it.
            SimpleDisposableObserver<String> observer = RetrofitManager.getInstance().getUserService()
                    .addAddress("gdmmUserAddress", paramMap)
                    .map(RxUtil.<String>transformerJson())
                    .compose(RxUtil.<String>transformerRetryWhen())
                    .compose(RxUtil.applyLoadingIndicator(contractView))
                    .subscribeWith(new SimpleDisposableObserver<String>() {

                        @Override
                        public void onNext(String s) {
                            super.onNext(s);
                            ToastUtil.showShortToast(R.string.toast_add_address_success);
                            // The form is read again and stamped with the id string the server
                            // returned, so the view receives the new record together with its id.
                            AddressItemBean addressItemBean = contractView.getAddressInfo();
                            addressItemBean.setUserAddressId(s);
                            contractView.saveOrUseAddress(addressItemBean);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    });
            addSubscribe(observer);
        }
    }

    /**
     * 更新新地址
     */
    public void updateNewAddress() {
        Map<String, String> paramMap = getAddressParams();
        if (paramMap == null) {
            return;
        }
        // Uses the same chain as addNewAddress but parses a Boolean. The edited form goes back to
        // the view without a new id, because the record keeps the id sent in the map.
        addSubscribe(RetrofitManager.getInstance().getUserService().updateAddress("gdmmUserAddress", paramMap)
                .map(RxUtil.<Boolean>transformerBaseJson())
                .compose(RxUtil.<Boolean>transformerRetryWhen())
                .compose(RxUtil.applyLoadingIndicator(contractView))
                .subscribeWith(new SimpleDisposableObserver<Boolean>() {

                    @Override
                    public void onNext(Boolean aBoolean) {
                        super.onNext(aBoolean);
                        ToastUtil.showShortToast(R.string.toast_edit_address_success);
                        AddressItemBean addressItemBean = contractView.getAddressInfo();
                        contractView.saveOrUseAddress(addressItemBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    /**
     * 设置完成是否可编辑
     */
    @Override
    public boolean isAllEdit() {

        // Returns false for a null or empty list. Each TextView is checked in order, and the first
        // failure returns false. Every field must be non-blank after trimming. A field tagged 1
        // must be exactly 11 digits, because matches() covers the whole string: "12345678901"
        // passes and "1234567890" fails.
        if (!ListUtils.isEmpty(viewList)) {
            for (int i = 0; i < viewList.size(); i++) {
                // Every view in the list is expected to carry an Integer tag, and only tag 1
                // triggers the 11-digit check.
                int AutoTag = (int) viewList.get(i).getTag();
                if (AutoTag == 1) {
                    if (!viewList.get(i).getText().toString().trim().matches("[0-9]{11}$")) {
                        return false;
                    }
                }
                String value = viewList.get(i).getText().toString().trim();
                if (TextUtils.isEmpty(value)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * 判断按钮是否可点
     *
     * @param addBtnTextView
     */
    @Override
    public void buttonChange(TextView addBtnTextView) {

        // Runs on each change, so the button is clickable with the red background only while
        // isAllEdit holds, and is unclickable with the cccccc background otherwise.
        if (isAllEdit()) {
            addBtnTextView.setClickable(true);
            addBtnTextView.setBackgroundColor(Util.resolveColor(R.color.bg_color_e52f17_red));
        } else {
            addBtnTextView.setClickable(false);
            addBtnTextView.setBackgroundColor(Util.resolveColor(R.color.color_cccccc_white));
        }
    }

    @Override
    public void showSelectAddressDialog(final String regionId) {

        // The selector starts from the current region id. This presenter receives both its
        // selection callback and its close callback.
        AddressSelector selector = new AddressSelector(mContext, regionId);
        View contentView = selector.getView();

        selector.setOnAddressSelectedListener(this);
        selector.setOnDialogCloseListener(this);

        selector.setTextSize(14);
        selector.setIndicatorBackgroundColor(R.color.bg_color_e52f17_red);

        selector.setTextSelectedColor(R.color.color_333333_gray);
        selector.setTextUnSelectedColor(R.color.bg_color_e52f17_red);

        // The dialog is kept in dialogPlus so both callbacks can dismiss it, and each call
        // replaces the reference. It is 350dp tall converted to pixels, anchored to the bottom and
        // cancelable.
        dialogPlus = DialogPlus.newDialog(mContext)
                .setContentHolder(new ViewHolder(contentView))
                .setContentHeight(DensityUtils.dpToPixel(mContext, 350))
                .setContentBackgroundResource(R.color.white)
                .setGravity(Gravity.BOTTOM)
                .setCancelable(true)
                .setBind(false)
                .setOverlayBackgroundResource(R.color.bg_color_half_transparent)
                .create();
        dialogPlus.show();
    }

    @Override
    public void getAddressRegionInfo() {

        // The region list is fetched, and doOnNext writes it into the local dictionary before
        // onNext runs, so the dialog opened in onNext can read the stored regions. Here the retry
        // transformer receives the view, unlike the save calls, and no loading indicator is
        // applied.
        SimpleDisposableObserver<List<AdressBean>> disposableObserver = RetrofitManager.getInstance()
                .getApiService().getRegionList("gdmmRegion")
                .map(RxUtil.<List<AdressBean>>transformerJson())
                .doOnNext(new Consumer<List<AdressBean>>() {
                    @Override
                    public void accept(@NonNull List<AdressBean> adressBeen) throws Exception {
                        AddressDictManager dictManager = new AddressDictManager();
                        dictManager.insertAddress(adressBeen);
                    }
                })
                .compose(RxUtil.<List<AdressBean>>transformerRetryWhen(contractView))
                .subscribeWith(new SimpleDisposableObserver<List<AdressBean>>() {

                    @Override
                    public void onNext(List<AdressBean> adressBeen) {
                        super.onNext(adressBeen);
                        contractView.showAddressDialog();
                    }
                });
        addSubscribe(disposableObserver);
    }

    @Override
    public void onAddressSelected(Province province, City city, County county, Street street) {
        // Builds a space-separated label from the non-null levels. For example, province A, city
        // B, county C and street null give "A B C ", where the trailing space comes from the
        // county separator.
        StringBuffer sb = new StringBuffer();
        sb.append(province == null ? "" : province.name);
        sb.append(province == null ? "" : " ");
        sb.append(city == null ? "" : city.name);
        sb.append(city == null ? "" : " ");
        sb.append(county == null ? "" : county.name);
        sb.append(county == null ? "" : " ");
        sb.append(street == null ? "" : street.name);

        // regionId takes the most specific non-null level among county, city and province. The
        // street's id is never used, and if all three are null the previous regionId is kept.
        if (county != null) {
            regionId = county.id + "";
        } else if (city != null) {
            regionId = city.id + "";
        } else if (province != null) {
            regionId = province.id + "";
        }
        contractView.showSelectAddress(sb.toString(), regionId);

        // The null check covers a selection that arrives when showSelectAddressDialog never built
        // a dialog.
        if (dialogPlus != null) {
            dialogPlus.dismiss();
        }
    }

    @Override
    public void dialogclose() {
        // A close request from the selector dismisses the same dialog and resets nothing else, so
        // regionId keeps its value.
        if (dialogPlus != null) {
            dialogPlus.dismiss();
        }
    }
}
