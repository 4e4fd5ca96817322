package com.evmetro.znj.mine.collect;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;
import com.evmetro.znj.mine.collect.bean.CollectItem;

import java.util.List;
import java.util.Map;

/**
 * One tab of the user's collections (FM, goods or forum).
 */
public class CollectContract {
    public interface View extends BaseView<Presenter> {
        /** items hold the tab's item type; isLoadMore tells a next page from a first one. */
        void showContent(List<?> items, boolean isLoadMore);
        void loadComplete();
        void removeCollectItem(Map<Integer, CollectItem> selectedMap);
    }

    public interface Presenter extends BasePresenter {
        void deteleCollectByid(Map<Integer, CollectItem> selectedMap);
    }
}
