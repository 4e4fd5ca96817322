/*
 * Runs the search entry screen, where the user picks goods or shop search, types a keyword, or
 * taps a history entry or a hot tag. onCreate makes a SearchHomePresenter and reads the starting
 * type and keyword from the intent. initView then wires the title bar, history list and tag group
 * and calls showType. The presenter's type popup also calls showType, which updates the hint and
 * label and reloads hot words and history for that type. Every search route goes through
 * shopPresenter.toSearch with the current searchType.
 */
package com.evmetro.znj.search.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.evmetro.lib.utils.DensityUtils;
import com.evmetro.lib.utils.DrawableUtils;
import com.evmetro.lib.utils.ListUtils;
import com.evmetro.lib.utils.ViewUtils;
import me.gujun.android.taggroup.TagGroup;
import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.search.widget.ResultHomeTitleLayout;
import com.evmetro.znj.search.widget.SearchHistoryLayout;
import com.evmetro.znj.util.Util;

import java.util.List;

public class SearchHomeActivity extends BaseActivity<SearchHomeContract.Presenter> implements
        SearchHomeContract.View,
        ResultHomeTitleLayout.ResultHomeTitleEventListener {
    @BindView(R.id.search_home_ll)
    LinearLayout searchContentLayout;

    @BindView(R.id.search_home_taggroup)
    TagGroup searchShopTg;

    @BindView(R.id.search_his_layout)
    SearchHistoryLayout searchHisLayout;

    @BindView(R.id.search_shop_title_layout)
    ResultHomeTitleLayout titleLayout;

    @BindView(R.id.search_hot_layout)
    LinearLayout hotLayout;

    @BindView(R.id.search_root_ll)
    LinearLayout rootLayout;

    SearchHomePresenter shopPresenter;

    // 0 = shop, 1 = goods
    private int searchType = 1;
    private String keyword;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initView, which calls showType and so shopPresenter.getHotKeyWord. The
        // presenter's constructor also calls setPresenter on this activity.
        shopPresenter = new SearchHomePresenter(this, this);
        getBundle();
        initView();
    }

    @Override
    protected void onDestroy() {
        shopPresenter.unSubscribe();
        super.onDestroy();
    }

    public void getBundle() {
        final Intent intent = getIntent();
        final Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // Without extras the defaults stay, meaning goods search and a null keyword. A missing
            // type key also falls back to 1.
            searchType = bundle.getInt("intent_key_type", 1);
            keyword = bundle.getString("key_keyword");
        }
    }

    public void initView() {
        Drawable drawable = DrawableUtils.makeRoundDrawable(
                Util.resolveColor(R.color.color_f5f5f5_white),
                DensityUtils.dpToPixel(mContext, 20), AwesomeTextView.ViewGroupPosition.SOLO);
        ViewUtils.setBackgroundDrawable(searchContentLayout, drawable);

        titleLayout.setEventListener(this);
        // 搜索历史记录
        searchHisLayout.setType(searchType);
        searchHisLayout.queryData();
        searchHisLayout.setSelectListener(selectListener);
        // 热门推荐
        searchShopTg.setOnTagClickListener(tagClickListener);
        // Tapping anywhere in the root hides the keyboard. Returning false leaves the touch
        // unconsumed, so normal dispatch continues.
        rootLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Util.hideSoftInputFromWindow((Activity) mContext);
                return false;
            }
        });
        // Applies the intent's type to the hint and label and starts the hot-word request. It also
        // repeats the setType and queryData calls above.
        showType(searchType);
        titleLayout.setKeyWord(keyword);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_search_home);
    }

    @Override
    public void setPresenter(SearchHomeContract.Presenter presenter) {
    }

    /**
     * Tapping a history entry or a hot tag searches with searchType as it is when the tap happens,
     * not when the listener was created.
     */
    SearchHistoryLayout.SelectHistoryListener selectListener =
            new SearchHistoryLayout.SelectHistoryListener() {
                @Override
                public void select(String keyword) {
                    shopPresenter.toSearch(mContext, searchType, keyword, searchHisLayout);
                }
            };

    TagGroup.OnTagClickListener tagClickListener = new TagGroup.OnTagClickListener() {
        @Override
        public void onTagClick(String tag) {
            shopPresenter.toSearch(mContext, searchType, tag, searchHisLayout);
        }
    };

    @Override
    public void showHotSearch(List<String> strings) {
        // A null or empty list hides the whole hot-search section; the tags are still passed to
        // the tag group.
        hotLayout.setVisibility(ListUtils.isEmpty(strings) ? View.GONE : View.VISIBLE);
        searchShopTg.setTags(strings);
    }

    @Override
    public void showType(int type) {
        searchType = type;
        String typeName = "";
        // Type 1 is goods and 0 is shop. Any other value leaves the label empty and the hint
        // unchanged.
        switch (searchType) {
            case 1:
                typeName = "商品";
                titleLayout.setEditHint(R.string.search_goods_hint);
                break;
            case 0:
                typeName = "店铺";
                titleLayout.setEditHint(R.string.search_home_shop_hint);
                break;
        }
        titleLayout.setTypeName(typeName);
        // Hot words and history are both reloaded for the new type, so a switch made in the popup
        // refreshes the whole screen.
        shopPresenter.getHotKeyWord(searchType);
        searchHisLayout.setType(searchType);
        searchHisLayout.queryData();
    }

    @Override
    public void cancelClick() {
        finish();
    }

    @Override
    public void inputSearchKey(String key) {
        shopPresenter.toSearch(mContext, searchType, key, searchHisLayout);
    }

    @OnClick(R.id.search_home_type_tv)
    public void selectType() {
        View tv = titleLayout.findViewById(R.id.search_home_type_tv);
        shopPresenter.selectType(tv);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK closes this activity as well. On OK, the returned
        // keyword, if present, replaces the one in the title.
        if (resultCode != RESULT_OK) {
            finish();
        } else {
            if (data != null) {
                keyword = data.getStringExtra("key_keyword");
                titleLayout.setKeyWord(keyword);
            }

        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }
}
