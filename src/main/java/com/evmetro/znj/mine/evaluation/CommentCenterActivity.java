/*
 * Hosts three comment-list tabs in a pager and keeps the first tab's title showing a count fetched
 * by CommentCenterPresenter. onCreate builds the presenter before initView, which needs it for the
 * first count request at the end of the pager setup. The presenter later calls back into
 * updateItemNum with the number, and onDestroy releases its pending requests.
 */
package com.evmetro.znj.mine.evaluation;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.evmetro.lib.utils.StringUtils;
import com.evmetro.lib.widget.cycleviewpager.TabLayout;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.common.BaseFragment;
import com.evmetro.znj.common.TabPagerAdapter;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.main.model.AdEnum;
import com.evmetro.znj.mine.order.OrderInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CommentCenterActivity extends BaseActivity<CommentCenterContract.Presenter> implements
        CommentCenterContract.View {

    @BindView(R.id.toolbar)
    public ToolbarActionbar mToolbar;
    @BindView(R.id.nested_viewpager)
    ViewPager mPager;
    @BindView(R.id.comment_tab_layout)
    TabLayout mTabLayout;

    CommentCenterPresenter mPresenter;
    public TabPagerAdapter tabPagerAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new CommentCenterPresenter(this, this);

        initView();
    }

    @Override
    protected void onDestroy() {
        mPresenter.unSubscribe();
        super.onDestroy();
    }

    private void initView() {
        mToolbar.setTitle(R.string.comment_center_title);

        mToolbar.setAdViewVisible(true);
        mToolbar.sendAdRequest(AdEnum.COMMENT_CENTER_TOP.getModule(), AdEnum.COMMENT_CENTER_TOP.getCode(), null);

        // With three pages, a limit of two on each side keeps every tab's fragment alive while
        // swiping.
        mPager.setOffscreenPageLimit(2);
        // Fragments and titles are built as two separate lists in the same tab order.
        tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), getFragments(), getPageTitles());
        mPager.setAdapter(tabPagerAdapter);
        mTabLayout.setupWithViewPager(mPager);

        mPresenter.getCommentNum();
    }

    /**
     * Re-requests the count; the answer arrives later through updateItemNum.
     */
    public void updateCommentNum() {
        mPresenter.getCommentNum();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_comment_center);
    }

    @Override
    public void showContent(List<OrderInfo> orderInfos, boolean isLoadMore) {

    }

    protected List<String> getPageTitles() {
        String[] array = StringUtils.getStringArray(mContext, R.array.my_evaluation_array);
        return Arrays.asList(array);
    }

    /**
     * Three list fragments built with arguments 6, 7 and 8; the first one sits under tab 0, the
     * tab whose title updateItemNum rewrites.
     */
    protected List<BaseFragment> getFragments() {
        List<BaseFragment> fragments = new ArrayList<>();

        CommentListFragment wait = CommentListFragment.newInstance(6);
        fragments.add(wait);

        CommentListFragment shipped = CommentListFragment.newInstance(7);
        fragments.add(shipped);

        CommentListFragment evaluation = CommentListFragment.newInstance(8);
        fragments.add(evaluation);

        return fragments;
    }

    /**
     * Reloads the plain titles rather than the adapter's current ones, so repeated updates never
     * stack counts: with num "3", tab 0 becomes its base title followed by "(3)".
     */
    @Override
    public void updateItemNum(String num) {
        String[] array = StringUtils.getStringArray(mContext, R.array.my_evaluation_array);
        final List<String> titles = Arrays.asList(array);

        String title = titles.get(0) + "(" + num + ")";
        tabPagerAdapter.updateTitle(title, 0);
    }

    @Override
    public void showDeleteOrderSuccess(int position) {

    }
}
