package com.evmetro.znj.photo.gallery;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;

import java.util.List;

/**
 * The gallery picker: the presenter queries the device's image paths and hands them over once.
 */
public interface GalleryContract {

    interface View extends BaseView<Presenter> {
        /**
         * @param galleryList image file paths, newest first
         */
        void showContent(List<String> galleryList);
    }

    interface Presenter extends BasePresenter {
        /**
         * Drops a query result that has not been delivered yet.
         */
        void removeMessage();
    }
}
