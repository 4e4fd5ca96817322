/*
 * Checks a search keyword, adds it to the search history when a history layout is given, and opens
 * the forum result screen with it. An empty keyword only shows a toast. The mContext parameter of
 * toSearch hides the field of the same name.
 */
package com.evmetro.znj.community.search;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.evmetro.lib.base.RxPresenter;
import com.evmetro.znj.R;
import com.evmetro.znj.search.widget.SearchHistoryLayout;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.ToastUtil;

public class ForumSearchPresenter extends RxPresenter implements ForumSearchContract.Presenter {
    Activity mContext;
    ForumSearchContract.View contractView;

    public ForumSearchPresenter(Activity mContext, ForumSearchContract.View contractView) {
        this.mContext = mContext;
        this.contractView = contractView;
        this.contractView.setPresenter(this);
    }

    public void toSearch(Context mContext, String keyword, SearchHistoryLayout searchHisLayout) {
        // Null and "" both count as empty here, so nothing is stored and no screen opens.
        if (TextUtils.isEmpty(keyword)) {
            ToastUtil.showShortToast(R.string.toast_input_search_keyword);
        } else {
            if (searchHisLayout != null) {
                searchHisLayout.insertData(keyword);
            }
            Bundle bundle = new Bundle();
            // key_keyword is the extra ForumResultActivity reads when it starts.
            bundle.putString("key_keyword", keyword);
            NavigationUtil.toForumSearchResult(mContext, bundle);
        }
    }
}
