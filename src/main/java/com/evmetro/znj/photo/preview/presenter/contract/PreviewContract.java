package com.evmetro.znj.photo.preview.presenter.contract;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;
import com.evmetro.znj.locallife.shop.ShopInfoBean;

/**
 * The image preview: set or delete an album image as the page background, and the shop found
 * behind a scanned pay code.
 */
public interface PreviewContract {

    interface View extends BaseView<Presenter> {
        /**
         * @param isDelete true after the image was deleted, false after it became the background
         */
        void setOrDeleteBackgroundSuccess(String targetBgImgId, boolean isDelete);

        void handleBidInfo(ShopInfoBean mBidInfoItem);
    }

    interface Presenter extends BasePresenter {
        void setAsBackground(String id);

        void deleteBackground(String ids);
    }
}
