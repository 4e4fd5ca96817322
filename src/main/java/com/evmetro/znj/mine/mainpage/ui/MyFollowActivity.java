/*
 * Shows the list of users that one user follows, using the same flow as the fans screen. The
 * intent's user id selects the title, a MainPagePresenter fetches the follow list into
 * showContent, and a RESULT_OK return for request code 7 fetches it again. That reload sets the
 * edited flag, which makes finish return RESULT_OK so the caller can refresh. The presenter is
 * created in initView and unsubscribed in onDestroy.
 */
package com.evmetro.znj.mine.mainpage.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.evmetro.lib.utils.DensityUtils;
import com.evmetro.lib.utils.DrawableUtils;
import com.evmetro.lib.utils.ListUtils;
import com.evmetro.lib.utils.recyclerview.DividerItemDecoration;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.mine.mainpage.adapter.MyFollowAdapter;
import com.evmetro.znj.mine.mainpage.model.FollowAndFansItemBean;
import com.evmetro.znj.mine.mainpage.presenter.MainPagePresenter;
import com.evmetro.znj.mine.mainpage.presenter.contract.MainPageContract;

import java.util.List;

public class MyFollowActivity extends BaseActivity<MainPageContract.Presenter>
        implements MainPageContract.FollowView {

    @BindView(R.id.my_follow_recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.toolbar)
    ToolbarActionbar mToolbar;
    @BindView(R.id.my_follow_no_data)
    View noData;

    private MyFollowAdapter mAdapter;
    private MainPagePresenter mPresenter;
    /**
     * Compares the intent's user id with the logged-in id; it only chooses between the own and the
     * others title.
     */
    private boolean isOwnList;
    /**
     * Id of the viewed user; it defaults to 0 when the key_user_id extra is absent.
     */
    private int uid;
    /**
     * Becomes true on the first showContent call; every call after that counts as an edit.
     */
    private boolean firstLoad;
    //是否编辑过我的关注名单
    private boolean hasEditFollowUsersList;

    @Override
    protected void parserIntent() {
        super.parserIntent();
        uid = getIntent().getIntExtra("key_user_id",0);
        isOwnList = uid == LoginManager.getUid();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView reads uid and isOwnList, and creates mPresenter. initData uses mPresenter,
        // so it must run after initView.
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        mToolbar.setTitle(isOwnList ? R.string.mine_my_follow : R.string.mine_others_follow);
        // The presenter is built before the adapter because the adapter receives it and shares it
        // with this activity.
        mPresenter = new MainPagePresenter(uid, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration((DrawableUtils.makeDividerHorizontal(
                1, DensityUtils.dpToPixel(this, 55), 0, 0xffeeeeee)), 1, false, true, true));
        mAdapter = new MyFollowAdapter(uid, mPresenter, this);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initData() {
        mPresenter.getFollowUsersList();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_my_follow);
    }

    @Override
    public void showContent(List<FollowAndFansItemBean> data) {
        // A result that ListUtils reports as empty swaps in the no-data view; only a non-empty
        // list is passed to the adapter.
        if (ListUtils.isEmpty(data)) {
            noData.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            noData.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mAdapter.setData(data);
        }
        // Example: the initial load sets firstLoad, and the reload after returning from request 7
        // sets hasEditFollowUsersList.
        if (!firstLoad) {
            firstLoad = true;
        } else {
            hasEditFollowUsersList = true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for request code 7 triggers a fresh fetch of the follow list.
        if (resultCode == RESULT_OK && requestCode == 7) {
            mPresenter.getFollowUsersList();
        }
    }

    @Override
    public void finish() {
        // Sets RESULT_OK only after a reload; otherwise the caller sees RESULT_CANCELED.
        if (hasEditFollowUsersList) {
            setResult(RESULT_OK);
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Unsubscribes the presenter first, then lets the base class finish destruction.
        mPresenter.unSubscribe();
        super.onDestroy();
    }
}
