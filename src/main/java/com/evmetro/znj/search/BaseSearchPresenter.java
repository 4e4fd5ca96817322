/*
 * Validates a search keyword, records it in the on-screen history, and opens either the product or
 * the shop result screen. The screen receives a Bundle carrying the type, the keyword and an
 * optional store id.
 */
package com.evmetro.znj.search;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.evmetro.lib.base.RxPresenter;
import com.evmetro.znj.R;
import com.evmetro.znj.search.widget.SearchHistoryLayout;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.ToastUtil;

public class BaseSearchPresenter extends RxPresenter {

    @Override
    public void getData() {

    }

    public void toSearch(Context mContext, int searchType, String keyword, SearchHistoryLayout searchHisLayout) {
        // Delegates with a null shop id, so no store key is put in the bundle.
        toSearch(mContext, searchType, keyword, null, searchHisLayout);
    }

    public void toSearch(Context mContext,int searchType, String keyword, String shopId, SearchHistoryLayout searchHisLayout) {
        // A null or empty keyword only shows a toast: no history entry is written and no screen
        // opens.
        if (TextUtils.isEmpty(keyword)) {
            ToastUtil.showShortToast(R.string.toast_input_search_keyword);
        } else {
            if (searchHisLayout != null) {
                // History is updated before navigation, and the update is skipped when no history
                // layout is passed.
                searchHisLayout.insertData(keyword);
            }
            Bundle bundle = new Bundle();
            bundle.putInt("intent_key_type", searchType);
            bundle.putString("key_keyword", keyword);
            // The store id key is added only for a non-empty id, so an empty string is treated the
            // same as null.
            if (!TextUtils.isEmpty(shopId)) {
                bundle.putString("intent_key_store_id", shopId);
            }
            // type 1 searches products, anything else searches shops
            if (searchType == 1) {
                NavigationUtil.toSearchResult(mContext, bundle);
            } else {
                NavigationUtil.toSearchShopResult(mContext, bundle);
            }
        }
    }
}
