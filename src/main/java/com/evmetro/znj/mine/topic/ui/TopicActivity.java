/*
 * Hosts two fragments, an FM page and a community page, switched by a category tab view. onCreate
 * loads the two titles, which serve both as tab labels and as fragment tags. initView reuses
 * fragments the FragmentManager restored under those tags or creates new ones, then shows the
 * first. switchFragment hides every other added fragment and shows or adds the chosen one in one
 * transaction.
 */
package com.evmetro.znj.mine.topic.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.mine.topic.widget.CategoryTabView;
import com.evmetro.znj.util.Util;

import java.util.Arrays;

/**
 * 自金FM 和 社区 界面
 */

public class TopicActivity extends BaseActivity {

    private static final int DEFAULT_INDEX = 0;

    @BindView(R.id.topic_category_view)
    CategoryTabView mCategoryTabView;

    private CommunityFragment mCommunityFragment;
    private FMFragment mFMFragment;

    /**
     * initData replaces this with the two titles, but fragments is sized from this placeholder, so
     * the title count has to stay at two.
     */
    private String[] CATEGORIES = new String[2];

    private Fragment[] fragments = new Fragment[CATEGORIES.length];



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run first because initView uses the titles as tags for fragment lookups.
        initData();
        initView();
    }

    private void initData() {
        CATEGORIES = new String[]{Util.getString(R.string.mine_zijin_fm), Util.getString(R.string.mine_community)};
    }

    private void initView() {
        mCategoryTabView.setCategories(Arrays.asList(CATEGORIES));
        FragmentManager fm = getSupportFragmentManager();
        // After recreation the manager re-adds earlier fragments under their tags, and reusing
        // them avoids adding a second copy to the container.
        Fragment restoredFM = fm.findFragmentByTag(CATEGORIES[0]);
        Fragment restoredCommunity = fm.findFragmentByTag(CATEGORIES[1]);
        fragments[0] = restoredFM != null ? restoredFM : FMFragment.newInstance();
        fragments[1] = restoredCommunity != null ? restoredCommunity : CommunityFragment.newInstance();
        mCategoryTabView.setOnPositionChangedListener(new CategoryTabView.OnPositionChangedListener() {
            @Override
            public void positionChanged(int lastPosition, int newPosition) {
                switchFragment(newPosition);
            }
        });
        switchFragment(DEFAULT_INDEX);

    }

    protected void switchFragment(int currentPosition) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < fragments.length; ++i) {
            if (currentPosition != i) {
                // Fragments are looked up by tag rather than taken from fragments[], so only
                // instances actually in the manager are hidden. Selecting 1 hides the fragment
                // tagged with the first title, then shows or adds fragments[1].
                Fragment f = fm.findFragmentByTag(CATEGORIES[i]);
                if (f != null && f.isAdded()) {
                    ft.hide(f);
                }
            }
        }
        Fragment f = fragments[currentPosition];
        if (f.isAdded()) {
            // commitAllowingStateLoss lets the switch commit even after state has been saved,
            // though such a change may then be lost on restore.
            ft.show(f).commitAllowingStateLoss();
        } else {
            ft.add(R.id.topic_fragment_container, fragments[currentPosition], CATEGORIES[currentPosition]).commitAllowingStateLoss();
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_topic);
    }

    @OnClick(R.id.action_bar_back)
    void onBackClicked() {
        finish();
    }
}
