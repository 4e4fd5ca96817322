/*
 * Checks a shop search request and then hands it to BaseSearchPresenter.toSearch with search type
 * 1. The constructor registers the presenter with the view through setPresenter.
 */
package com.evmetro.znj.search.ui;

import android.app.Activity;
import android.text.TextUtils;

import com.evmetro.znj.R;
import com.evmetro.znj.search.BaseSearchPresenter;
import com.evmetro.znj.search.widget.SearchHistoryLayout;
import com.evmetro.znj.util.ToastUtil;

/**
 * 店内搜索页的presenter
 */

public class SearchShopPresenter extends BaseSearchPresenter implements SearchShopContract.Presenter {
    Activity mContext;
    SearchShopContract.View contractView;

    public SearchShopPresenter(Activity context, SearchShopContract.View view) {
        this.mContext = context;
        this.contractView = view;
        this.contractView.setPresenter(this);
    }

    @Override
    public void getData() {

    }

    /**
     * 执行搜索，关键字或店铺id为空时给出提示
     */
    @Override
    public void doSearch(String key, String shopId, SearchHistoryLayout searchHisLayout) {
        // The keyword is checked first, so when both the keyword and the shop id are empty, only
        // the enter-keyword toast appears.
        if (TextUtils.isEmpty(key)) {
            ToastUtil.showShortToast(R.string.toast_input_search_keyword);
        } else if (TextUtils.isEmpty(shopId)) {
            ToastUtil.showShortToast("店铺id为空");
        } else {
            toSearch(mContext, 1, key, shopId, searchHisLayout);
        }
    }

}
