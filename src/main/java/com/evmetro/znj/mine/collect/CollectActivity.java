/*
 * Hosts three CollectFragment tabs for collect types 5, 1 and 6, in that order, and owns an edit
 * toggle in the toolbar. Tapping the toggle flips isEditState, swaps the toolbar label and pushes
 * the state into the current page's fragment while changing the tab and pager state. Fragments
 * call isVisibleEditView after they load or become visible. When that page has no items, this
 * forces edit mode off and hides the toggle.
 */
package com.evmetro.znj.mine.collect;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.evmetro.lib.utils.StringUtils;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseFragment;
import com.evmetro.znj.common.TabActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CollectActivity extends TabActivity {

    private boolean isEditState = false;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        // A limit of 2 keeps all three pages alive, so each fragment's loaded list and edit state
        // survive tab switches.
        mPager.setOffscreenPageLimit(2);
        initView();
    }

    private void initView() {
        mToolbar.setRigthText(R.string.collect_edit, R.color.color_333333_gray, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isEditState = !isEditState;
                mToolbar.setRightText(isEditState ? getString(R.string.collect_complete) : getString(R.string.collect_edit));
                updateEditState(isEditState);
            }
        });

    }

    public void updateEditState(boolean isEditable){
        int item = mPager.getCurrentItem();
        // Only the fragment on the current page is switched, so the cast assumes every page is a
        // CollectFragment, which getFragments guarantees.
        CollectFragment fragment = (CollectFragment)tabPagerAdapter.getFragment(mPager, item);
        fragment.setEditState(isEditable);
        mTabLayout.setTabViewState(!isEditable);
        mPager.setLimitSlide(isEditable);
    }


    public void isVisibleEditView(boolean isHasData){

        // Leaving edit mode first means a page that has just become empty never stays in edit mode
        // with its toggle hidden.
        if (!isHasData){
            isEditState = false;
            mToolbar.setRightText(isEditState ? getString(R.string.collect_complete) : getString(R.string.collect_edit));
            updateEditState(isEditState);
        }
        mToolbar.setRightText(isHasData);
    }


    @Override
    protected List<String> getPageTitles() {
        String[] titles = StringUtils.getStringArray(mContext, R.array.my_collect_array);
        return Arrays.asList(titles);
    }

    @Override
    protected List<BaseFragment> getFragments() {
        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(CollectFragment.newInstance(5));
        fragments.add(CollectFragment.newInstance(1));
        fragments.add(CollectFragment.newInstance(6));
        return fragments;
    }

    @Override
    protected int getActivityTitle() {
        return R.string.collect_title;
    }

}
