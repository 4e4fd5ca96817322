/*
 * Lets the user enter or pick a keyword for searching products inside one shop. The shop id comes
 * from the launching extras. A search starts either from the keyboard's search action or from
 * tapping an entry in SearchHistoryLayout. Both paths call SearchShopPresenter.doSearch with the
 * same shop id and history layout. When a screen launched for a result returns anything other than
 * RESULT_OK, this screen closes as well.
 */
package com.evmetro.znj.search.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evmetro.lib.utils.DensityUtils;
import com.evmetro.lib.utils.DrawableUtils;
import com.evmetro.lib.utils.ViewUtils;
import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.search.widget.SearchHistoryLayout;
import com.evmetro.znj.util.Util;

/**
 * 店内搜索
 */

public class SearchShopActivity extends BaseActivity<SearchShopContract.Presenter> implements SearchShopContract.View, TextView.OnEditorActionListener {

    @BindView(R.id.search_shop_ll)
    LinearLayout searchContentLayout;
    @BindView(R.id.search_shop_edit)
    EditText searchEditText;
    @BindView(R.id.search_his_layout)
    SearchHistoryLayout searchHisLayout;
    SearchShopPresenter shopPresenter;

    private String shopId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before initView because the history select listener wired there forwards to
        // shopPresenter.
        shopPresenter = new SearchShopPresenter(this, this);
        getBundle();
        initView();
        shopPresenter.getData();
    }

    @Override
    protected void onDestroy() {
        shopPresenter.unSubscribe();
        super.onDestroy();
    }

    public void initView() {
        // Gives the search box a rounded background with a 20dp corner radius.
        final Drawable drawable = DrawableUtils.makeRoundDrawable(Util.resolveColor(R.color.color_f5f5f5_white),
                DensityUtils.dpToPixel(mContext,20f), AwesomeTextView.ViewGroupPosition.SOLO);
        ViewUtils.setBackgroundDrawable(searchContentLayout,drawable);
        searchEditText.setOnEditorActionListener(this);
        // The type is set before queryData and uses the same value 1 that the presenter passes to
        // toSearch for shop searches.
        searchHisLayout.setType(1);
        searchHisLayout.queryData();
        searchHisLayout.setSelectListener(selectListener);
    }

    SearchHistoryLayout.SelectHistoryListener selectListener = new SearchHistoryLayout.SelectHistoryListener() {
        @Override
        public void select(String keyWord) {
            shopPresenter.doSearch(keyWord, shopId, searchHisLayout);
        }
    };

    /**
     * 取消
     */
    @OnClick(R.id.search_shop_cancel_tv)
    public void cancelClick() {
        finish();
    }

    /**
     * 删除关键字
     */
    @OnClick(R.id.search_shop_del_iv)
    public void deleteKeyWord() {
        // Clears only the input text; the search history is left as it is.
        searchEditText.setText("");
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_search_shop);
    }

    @Override
    public void setPresenter(SearchShopContract.Presenter presenter) {

    }

    public void getBundle() {
        Bundle bundle = getIntent().getExtras();
        // The shop id may be null when the extra is missing; doSearch then shows a toast instead
        // of searching.
        shopId = bundle.getString("intent_key_store_id");
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean isDone = false;
        // Only the search action is handled; returning false for other actions leaves them to the
        // default editor handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            ((InputMethodManager) searchEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).
                    hideSoftInputFromWindow(((Activity) mContext).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            // Trimmed, so input made only of spaces reaches doSearch as empty and triggers the
            // enter-keyword toast.
            String key = searchEditText.getText().toString().trim();
            shopPresenter.doSearch(key, shopId, searchHisLayout);
            isDone = true;
        }
        return isDone;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //返回结果不为RESULT_OK时，结束搜索页
        if (resultCode != RESULT_OK) {
            finish();
        }
    }
}
