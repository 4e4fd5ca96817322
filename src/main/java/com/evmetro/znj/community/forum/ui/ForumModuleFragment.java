/*
 * Lists forum modules as expandable groups with child forums, loaded lazily when the page becomes
 * visible and reloaded by pulling from the top. The fragment owns a ForumModulePresenter, which
 * fetches the list and calls showContent; that copies it into forumModuleItemList, hands it to the
 * adapter and expands only groups flagged for it that have children. hideLoading and loadComplete
 * end the pull-to-refresh animation, and child taps go to RewardPermissions.
 */
package com.evmetro.znj.community.forum.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.BindView;

import com.evmetro.lib.utils.ListUtils;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshBase;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshExpandableListView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseFragment;
import com.evmetro.znj.common.LazyFragment;
import com.evmetro.znj.community.follow.bean.ForumModuleChildItem;
import com.evmetro.znj.community.forum.adapter.ModuleExpandableListAdapter;
import com.evmetro.znj.community.forum.bean.ForumModuleItem;
import com.evmetro.znj.mine.refund.RewardPermissions;

import java.util.ArrayList;
import java.util.List;

/**
 * 论坛模块
 */
public class ForumModuleFragment extends LazyFragment<ForumModuleContract.Presenter>
  implements ForumModuleContract.View, ModuleExpandableListAdapter.ChildItemClickCallBack {
  @BindView(R.id.forum_module_expandable_listview)
  PullToRefreshExpandableListView refreshExpandableListView;

  private ExpandableListView mListView;
  private ModuleExpandableListAdapter mAdapter;
  /**
   * Passed to the adapter via setmList; cleared and refilled on each showContent.
   */
  private ArrayList<ForumModuleItem> forumModuleItemList = new ArrayList<>();

  public static BaseFragment newInstance() {
    return new ForumModuleFragment();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mAdapter = new ModuleExpandableListAdapter(getContext());
    mPresenter = new ForumModulePresenter(getContext(), this);
    mPermissions = new RewardPermissions();
  }

  @Override
  public void onDestroy() {
    mPresenter.unSubscribe();
    super.onDestroy();
    mPermissions.cancel();
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initView();
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // setUserVisibleHint can run before onCreate, while mPresenter is still null; the hasContent
    // check also skips fetching when groups are already shown.
    if (isVisibleToUser && !hasContent() && mPresenter != null) {
      mPresenter.getData();
    }
  }

  private void initView() {
    mListView = refreshExpandableListView.getRefreshableView();
    mListView.setAdapter(mAdapter);
    mAdapter.setClickCallBack(this);
    //取消点击事件
    mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
      public boolean onGroupClick(ExpandableListView parent, View v,
                                  int groupPosition, long id) {
        // Returning true consumes the click, so a group with no children never toggles; groups
        // with children, or any click while the list is empty, keep the default expand and
        // collapse.
        if (forumModuleItemList.size() > 0) {
          ArrayList<ForumModuleChildItem> childItems = forumModuleItemList.get(groupPosition).getForumChildList();
          if (childItems == null || childItems.size() == 0) {
            return true;
          } else
            return false;
        } else
          return false;
      }
    });
    // Only the top pull is enabled, and it goes through prepareFetchData(true) from the lazy base
    // class rather than calling the presenter directly.
    refreshExpandableListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    refreshExpandableListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ExpandableListView>() {
      @Override
      public void onRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
        prepareFetchData(true);
      }
    });
  }

  @Override
  public void fetchData() {
    mPresenter.getData();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.layout_forum_module;
  }

  @Override
  public void showContent(List<ForumModuleItem> mList) {

    forumModuleItemList.clear();
    // An empty or null result skips the adapter update and goes straight to
    // showContentOrEmptyView.
    if (!ListUtils.isEmpty(mList)) {
      forumModuleItemList.addAll(mList);
      mAdapter.setmList(forumModuleItemList);
      mAdapter.notifyDataSetChanged();

      // Collapse every group, then re-expand those with isExtend equal to 1 and a non-empty child
      // list; for groups [isExtend 1 with 3 children, isExtend 1 with none, isExtend 0 with 2],
      // only the first ends open.
      for (int i = 0; i < mAdapter.getGroupCount(); i++) {
        mListView.collapseGroup(i);
        ForumModuleItem groupItem = forumModuleItemList.get(i);
        if (groupItem != null && groupItem.getIsExtend() == 1 && groupItem.getForumChildList() != null && groupItem.getForumChildList().size() > 0) {
          mListView.expandGroup(i);
        }
      }
      mAdapter.notifyDataSetChanged();

    }
    super.showContentOrEmptyView();
  }

  @Override
  public void loadComplete() {
    refreshExpandableListView.onRefreshComplete();
  }

  @Override
  public void hideLoading() {
    super.hideLoading();
    loadComplete();
  }

  @Override
  protected void onRetryFetchData() {
    mPresenter.getData();
  }

  @Override
  public void itemClickCallBack(ForumModuleChildItem childItem) {
    mPermissions.checkCartPermission(getContext(), childItem);
  }

  @Override
  protected boolean hasContent() {
    // Any group in the adapter counts as content, which stops setUserVisibleHint from fetching
    // again.
    return mAdapter != null && mAdapter.getGroupCount() > 0;
  }

  /**
   * Declared with the concrete type; created in onCreate and unsubscribed in onDestroy.
   */
  ForumModulePresenter mPresenter;
  RewardPermissions mPermissions;
}
