/*
 * The search entry screen for forum posts shows a title bar with an input and a list of earlier
 * search words. A typed keyword or a picked history entry goes to ForumSearchPresenter.toSearch,
 * which records it and opens the result screen. An optional keyword from the launching intent
 * fills in the input. onActivityResult either closes this screen or fills the input with a keyword
 * sent back by the screen it started.
 */
package com.evmetro.znj.community.search;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.evmetro.lib.utils.DensityUtils;
import com.evmetro.lib.utils.DrawableUtils;
import com.evmetro.lib.utils.ViewUtils;
import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.search.widget.ResultHomeTitleLayout;
import com.evmetro.znj.search.widget.SearchHistoryLayout;
import com.evmetro.znj.util.Util;

public class ForumSearchActivity extends BaseActivity<ForumSearchContract.Presenter> implements ForumSearchContract
        .View, ResultHomeTitleLayout.ResultHomeTitleEventListener {

    @BindView(R.id.search_home_ll)
    LinearLayout searchContentLayout;
    @BindView(R.id.search_his_layout)
    SearchHistoryLayout searchHisLayout;
    @BindView(R.id.search_shop_title_layout)
    ResultHomeTitleLayout titleLayout;
    ForumSearchPresenter mPresenter;
    private String keyword;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new ForumSearchPresenter(this, this);
        getBundle();
        initView();
    }

    public void getBundle() {
        Bundle bundle = getIntent().getExtras();
        // Without extras the keyword stays null and the input starts empty.
        if (bundle != null) {
            keyword = bundle.getString("key_keyword");
        }
    }

    public void initView() {
        // Gives the search area a rounded background in color_f5f5f5_white, sized by a 20 dp
        // value.
        Drawable drawable = DrawableUtils.makeRoundDrawable(Util.resolveColor(R.color.color_f5f5f5_white), DensityUtils
                .dpToPixel(mContext, 20), AwesomeTextView.ViewGroupPosition.SOLO);
        ViewUtils.setBackgroundDrawable(searchContentLayout, drawable);
        titleLayout.setEditHint(R.string.forum_search_hint);
        titleLayout.setKeyWord(keyword);
        titleLayout.setTypeVisible(false);
        titleLayout.setEventListener(this);
        searchHisLayout.setType(2);
        // setType runs before queryData, so the history is loaded after its type is set.
        searchHisLayout.queryData();
        searchHisLayout.setSelectListener(selectListener);
    }

    @Override
    protected void onDestroy() {
        mPresenter.unSubscribe();
        super.onDestroy();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_forum_search);
    }

    @Override
    public void cancelClick() {
        finish();
    }

    @Override
    public void inputSearchKey(String searchKey) {
        // Typed and picked keywords take the same path, so both are validated and stored in
        // history the same way.
        mPresenter.toSearch(mContext, searchKey, searchHisLayout);
    }

    SearchHistoryLayout.SelectHistoryListener selectListener = new SearchHistoryLayout.SelectHistoryListener() {
        @Override
        public void select(String keyword) {
            mPresenter.toSearch(mContext, keyword, searchHisLayout);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Applies to every request code: any result but RESULT_OK closes this screen too.
        // RESULT_OK with data fills in the returned keyword, and RESULT_OK without data changes
        // nothing.
        if (resultCode != RESULT_OK) {
            finish();
        } else if (data != null) {
            keyword = data.getStringExtra("key_keyword");
            titleLayout.setKeyWord(keyword);
        }
    }
}
