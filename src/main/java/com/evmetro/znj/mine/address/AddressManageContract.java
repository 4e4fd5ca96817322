/*
 * Pairs the address list screen with its presenter: the view shows the whole list, drops one
 * removed item and maps a row position back to its bean.
 */
package com.evmetro.znj.mine.address;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;

import java.util.List;

/**
 * The list of shipping addresses.
 */
public class AddressManageContract {
    public interface View extends BaseView<Presenter> {
        void showContent(List<AddressItemBean> addrList);
        void removeAddressItem(AddressItemBean item);
        AddressItemBean getAddressItemByPosition(int position);
    }

    public interface Presenter extends BasePresenter {
    }
}
