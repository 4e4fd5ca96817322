/*
 * Serves the search home screen by fetching hot search words for a type and by showing the popup
 * for switching between goods and shop search. It reports back through the SearchHomeContract.View
 * passed in. Hot words come from a Retrofit service call that is parsed and retried, and the
 * subscription is registered with the base presenter. The popup's choice goes to the view's
 * showType, which in turn asks this presenter for hot words again.
 */
package com.evmetro.znj.search.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.evmetro.lib.popwindow.CustomPopWindow;
import com.evmetro.znj.R;
import com.evmetro.znj.common.SimpleDisposableObserver;
import com.evmetro.znj.db.RealmHelper;
import com.evmetro.znj.search.BaseSearchPresenter;
import com.evmetro.znj.util.RetrofitManager;
import com.evmetro.znj.util.RxUtil;
import com.evmetro.znj.util.Util;

import io.reactivex.Observable;

import java.util.List;

public class SearchHomePresenter extends BaseSearchPresenter implements SearchHomeContract.Presenter {
    SearchHomeContract.View contractView;
    Activity mContext;

    CustomPopWindow popWindow = null;

    RealmHelper realmHelper;

    public SearchHomePresenter(Activity activity,
                               SearchHomeContract.View contractView) {
        this.mContext = activity;
        this.contractView = contractView;
        // Hands itself to the view at once, so the view must accept setPresenter while this
        // constructor is still running.
        this.contractView.setPresenter(this);
        realmHelper = Util.getRealmHelper();
    }

    @Override
    public void getData() {

    }

    public void getHotKeyWord(int type) {
        SimpleDisposableObserver<List<String>> subscriber =
                getHotWordList(type)
                        .subscribeWith(new SimpleDisposableObserver<List<String>>() {
                            @Override
                            public void onNext(List<String> result) {
                                super.onNext(result);
                                SearchHomePresenter.this.contractView.showHotSearch(result);
                            }
                        });
        // Each call registers another subscription through addSubscribe.
        addSubscribe(subscriber);
    }

    // 选择搜索类型
    @Override
    public void selectType(View anchorView) {
        /**popupWindow布局*/
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.search_pop_layout, null);

        View.OnClickListener popListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int type = -1;
                // popWindow is assigned after these listeners are attached but before any click
                // can reach them, so here it refers to the window that is showing.
                if (popWindow != null) {
                    popWindow.dissmiss();
                }
                switch (v.getId()) {
                    case R.id.pop_goods_ll:
                        // Goods maps to 1 and shop to 0, the same codes that
                        // SearchHomeActivity.showType switches on.
                        type = 1;
                        break;
                    case R.id.pop_shop_ll:
                        type = 0;
                        break;
                }
                SearchHomePresenter.this.contractView.showType(type);
            }
        };
        contentView.findViewById(R.id.pop_goods_ll).setOnClickListener(popListener);
        contentView.findViewById(R.id.pop_shop_ll).setOnClickListener(popListener);

        popWindow = new CustomPopWindow.PopupWindowBuilder(mContext)
                .setView(contentView)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .create()
                .showAsDropDownBySearch(mContext, anchorView);
    }

    private Observable<List<String>> getHotWordList(int type) {
        // Fixed service arguments select the hot list. The reply is mapped with transformerJson
        // and then composed with transformerRetryWhen, which is given the view.
        return RetrofitManager.getInstance().getLocalLifeService().getHotWordList("gdmmHotSearch",
                        "hotListNew", type)
                        .map(RxUtil.<List<String>>transformerJson())
                        .compose(RxUtil.<List<String>>transformerRetryWhen(contractView));
    }
}
