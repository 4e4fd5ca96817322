package com.evmetro.znj.mine.address;

import android.widget.TextView;
import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;

/**
 * Add or edit one shipping address: the form screen and its presenter.
 */
public class AddOrEditContract {
    public interface View extends BaseView<Presenter> {
        void showAddressDialog();
        void showTitle(int contentType);
        void showAddressInfo(AddressItemBean itemBean);
        /** Builds a bean from the fields on screen. */
        AddressItemBean getAddressInfo();
        void showSelectAddress(String address, String regionId);
        void saveOrUseAddress(AddressItemBean item);
    }

    public interface Presenter extends BasePresenter {
        void setAddressItem(AddressItemBean bean);
        void setAddressType(int type);
        boolean isAllEdit();
        void buttonChange(TextView addBtnTextView);
        void showSelectAddressDialog(String regionId);
        void getAddressRegionInfo();
    }
}
