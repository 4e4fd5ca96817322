/*
 * Builds the five tab fragments of the main screen and switches between them from the bottom bar.
 * init creates new fragments and then swaps in any fragment the fragment manager already holds
 * under the matching tag, so the array points at the attached instances. Each tab tap goes through
 * switchFragment, which hides every other tagged fragment and shows or adds the chosen one. Intent
 * extras give the start tab, a forum id and a category id; onResume passes a pending category to
 * the news tab.
 */
package com.evmetro.znj.main.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import butterknife.BindView;

import com.evmetro.lib.utils.TranslucentBarUtils;
import com.evmetro.lib.widget.bottombar.BottomBar;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.common.BaseFragment;
import com.evmetro.znj.main.ui.fragment.BroadcastFragment;
import com.evmetro.znj.main.ui.fragment.CommunityFragment;
import com.evmetro.znj.main.ui.fragment.LocalLifeFragment;
import com.evmetro.znj.main.ui.fragment.NewsFragment;
import com.evmetro.znj.main.ui.fragment.UserInfoFragment;
import com.orhanobut.logger.Logger;

public abstract class BaseTabActivity extends BaseActivity {

    /**
     * Bound by ButterKnife from the layout; bindBottomBarListener dereferences it, so it must
     * already be bound when onCreate reaches that call.
     */
    @BindView(R.id.main_bottom_bar)
    BottomBar mBottomBar;
    /**
     * Index i here must match fragments[i] in init, because the same tag is used both to find a
     * restored fragment and to add a new one.
     */
    private static final String[] TAGS = {"BroadcastFragment", "NewsFragment", "LocalLifeFragment", "CommunityFragment", "UserInfoFragment"};
    /**
     * Tab 2 (the LocalLifeFragment slot) is shown when the intent carries no position.
     */
    private static final int DEFAULT_INDEX = 2;
    protected BaseFragment[] fragments;
    private static final int TAB_ITEMS = 5;
    /**
     * Set from the intent by parserIntent and again on every switchFragment; bindBottomBarListener
     * and onUserInteraction read it.
     */
    private int curPosition;
    protected BroadcastFragment mBroadcastFragment;
    protected LocalLifeFragment mLocalLifeFragment;
    public int forumId = -1;
    /**
     * A non-empty value means a category jump is still pending; onResume clears it once the news
     * tab handles it.
     */
    public String categoryId;

    public BaseTabActivity() {
        this.fragments = new BaseFragment[TAB_ITEMS];
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment array is filled before the listener is attached, so any tab selection
        // reaching switchFragment finds all five entries.
        init();
        bindBottomBarListener();

        // A missing forum extra leaves -1, and a missing category extra leaves null.
        this.forumId = getIntent().getIntExtra("intent_key_forum_id", -1);
        this.categoryId = getIntent().getStringExtra("key_category_id");
    }

    @Override
    public void onUserInteraction() {
        // tabs 2 and 4 skip the default user-interaction handling
        if (curPosition != 2 && curPosition != 4) {
            super.onUserInteraction();
        }
    }

    @Override
    protected void parserIntent() {
        // Used as an index into TAGS and fragments, so senders pass 0 to 4.
        curPosition = getIntent().getIntExtra("intent_key_fragment_pos", DEFAULT_INDEX);
    }

    private void bindBottomBarListener() {
        // The start tab is set on the bar before the listener is attached.
        mBottomBar.setDefaultTabPosition(curPosition);
        mBottomBar.setOnTabSelectListener(new BottomBar.OnTabSelectListener() {
            @Override
            public void onTabSelected(int position) {
                Logger.d("position =%d", position);
                switchFragment(position);
            }
        });
    }

    private void init() {
        // New instances are made on every create; the loop below replaces each one with the
        // fragment the manager already holds under the same tag, e.g. after the activity is
        // recreated.
        fragments[0] = mBroadcastFragment = BroadcastFragment.newInstance();
        fragments[1] = NewsFragment.newInstance();
        fragments[2] = mLocalLifeFragment = LocalLifeFragment.newInstance();
        fragments[3] = CommunityFragment.newInstance();
        fragments[4] = UserInfoFragment.newInstance();
        for (int i = 0; i < TAB_ITEMS; i++) {
            Fragment restored = getSupportFragmentManager().findFragmentByTag(TAGS[i]);
            if (restored instanceof BaseFragment) {
                fragments[i] = (BaseFragment) restored;
            }
        }
        // Both fields are re-read because the loop may have replaced slots 0 and 2; each cast
        // relies on a tag always holding its own fragment class.
        mBroadcastFragment = (BroadcastFragment) fragments[0];
        mLocalLifeFragment = (LocalLifeFragment) fragments[2];

        //沉浸式状态栏处理
        TranslucentBarUtils.setStatusBarTransparent(getWindow(), false, false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            int pos = intent.getIntExtra("intent_key_fragment_pos", DEFAULT_INDEX);
            // The bar is only changed when the requested tab differs, so an intent for the current
            // tab does not reselect it.
            if (mBottomBar.getCurrentTabPosition() != pos) {
                mBottomBar.setDefaultTabPosition(pos);
            }

            // Both values are overwritten on every new intent, so one without these extras resets
            // forumId to -1 and categoryId to null.
            this.forumId = intent.getIntExtra("intent_key_forum_id", -1);

            this.categoryId = intent.getStringExtra("key_category_id");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A true result clears the category so the jump is not repeated on the next resume; false
        // keeps it pending for the next onResume.
        if (!TextUtils.isEmpty(categoryId) && ((NewsFragment) fragments[1]).jumpToCategory()) {
            categoryId = null;
        }
    }

    /**
     * Builds one transaction: hides every added fragment whose tag differs from index, then shows
     * the target if it is added, or adds fragments[index] to the content frame under its tag. E.g.
     * the first tap on tab 3 hides the added fragments and adds CommunityFragment.
     */
    protected void switchFragment(int index) {
        curPosition = index;
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (index != i) {
                Fragment fragment = fragmentManager.findFragmentByTag(TAGS[i]);
                if (null != fragment && fragment.isAdded()) {
                    fragmentTransaction.hide(fragment);
                }
            }
        }
        Fragment fragment = fragmentManager.findFragmentByTag(TAGS[index]);
        if (null != fragment && fragment.isAdded()) {
            // commitAllowingStateLoss lets the switch run even after state is saved, at the cost
            // of the change being lost if state is restored.
            fragmentTransaction.show(fragment).commitAllowingStateLoss();
        }

        if (null == fragment) {
            // The tag set here is what later switches and init use to find this fragment again.
            fragmentTransaction.add(R.id.main_content_frame, fragments[index], TAGS[index]).commitAllowingStateLoss();
        }
    }

    public BottomBar getBottomBar() {
        return mBottomBar;
    }
}
