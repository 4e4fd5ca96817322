/*
 * Help center screen that loads a paged list of help entries for one module, shows an image from
 * the first ad, and opens a detail dialog for a tapped entry. The module comes from the launching
 * intent, and every list and detail request carries it. currentPage drives paging: pull-down
 * resets it to 1, pull-up increments it, and showHelpInfoList clears the collected entries only on
 * page 1. mList accumulates every loaded entry, and tapped positions index into it.
 */
package com.evmetro.znj.mine.help;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.lib.utils.DensityUtils;
import com.evmetro.lib.utils.DrawableUtils;
import com.evmetro.lib.utils.ListUtils;
import com.evmetro.lib.utils.recyclerview.DividerItemDecoration;
import com.evmetro.lib.utils.recyclerview.ItemClickSupport;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshBase;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.util.Util;

import java.util.ArrayList;
import java.util.List;

public class HelpCenterActivity extends BaseActivity<HelpCenterContract.Presenter> implements HelpCenterContract.View, ItemClickSupport.OnItemClickListener {
    @BindView(R.id.icon_helpcenter)
    SimpleDraweeView helpIcon;
    @BindView(R.id.refresh_view)
    PullToRefreshRecyclerView refreshRecyclerView;

    private RecyclerView recyclerView;
    private String module;
    private HelpCenterAdapter mAdapter;
    /**
     * 1-based page number sent with each list request; every request asks for 10 entries.
     */
    private int currentPage = 1;
    private List<HelpInfo> mList = new ArrayList<>();
    private HelpCenterContract.Presenter mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before initView, because the adapter's click callback and the first request both
        // use it.
        mPresenter = new HelpCenterPresenter(this,this);
        initView();
        getListRequest();
    }

    private void initView() {
        recyclerView = refreshRecyclerView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(DrawableUtils.makeDividerHorizontal(1, DensityUtils.dpToPixel(this, 15), 0, Util.resolveColor(R.color.divide_eeeeee))));
        refreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                currentPage = 1;
                getListRequest();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                currentPage++;
                getListRequest();
            }
        });
        mAdapter = new HelpCenterAdapter(this, new HelpCenterAdapter.callBack() {
            @Override
            public void onClick(int position) {
                // The adapter has already removed the header row, so position indexes mList
                // directly. For example, the third row on screen gives 1.
                mPresenter.getDetailHelpInfo(module,mList.get(position).getCode());
            }
        });
        // Header row drawn above the entries at layout position 0.
        mAdapter.setHeader("猜您想问");
        recyclerView.setAdapter(mAdapter);
        ItemClickSupport.addTo(recyclerView);
    }

    @Override
    protected void onDestroy() {
        mPresenter.unSubscribe();
        ItemClickSupport.removeFrom(recyclerView);
        super.onDestroy();
    }

    @Override
    protected void parserIntent() {
        super.parserIntent();
        // Null when the extra is absent; the value is passed unchanged to every request.
        module = getIntent().getStringExtra("key_help_center_module");
    }

    @OnClick(R.id.btn_back)
    void back() {
        finish();
    }

    private void getListRequest() {
        mPresenter.getHelpListInfo(module, currentPage, 10);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_help_center);
    }

    @Override
    public void showHelpInfoList(HelpCenterBean bean) {
        if (bean != null) {
            // Stays an empty string when there are no ads, so helpIcon is still given a value.
            String imgUrl = "";
            if (!ListUtils.isEmpty(bean.getAdList())) {
                imgUrl = bean.getAdList().get(0).getImgUrl();
            }
            helpIcon.setImageURI(imgUrl);
            // Page 1 means a fresh load, so earlier entries are dropped before the new ones are
            // added.
            if (currentPage == 1) {
                mList.clear();
            }

            mList.addAll(bean.getHelpInfoList());
            // The whole accumulated list goes to the adapter, not only the newly loaded page.
            mAdapter.addAll(mList);
            if (currentPage > 1 && ListUtils.isEmpty(bean.getHelpInfoList())) {
                // An empty later page is asked for again on the next pull-up.
                currentPage--;
            }
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Ends the pull-to-refresh indicator for both directions once a request finishes.
        refreshRecyclerView.onRefreshComplete();
    }

    @Override
    public void showHelpInfo(HelpInfo helpInfo) {
        // The presenter shows the detail dialog; this activity does not.
        mPresenter.showDetailDialog(helpInfo);
    }

    @Override
    public void onItemClicked(RecyclerView parent, int position, View view) {
        mPresenter.getDetailHelpInfo(module,mList.get(position).getCode());
    }
}
