/*
 * Supplies the medal pager's pages and titles. The constructor reuses any page fragments the
 * FragmentManager already holds, as after a restore, and creates the rest, then gives both one
 * shared MedalPresenter before the pager asks for items. The number of pages follows the titles
 * list, while getItem only tells position 0 from the others.
 */
package com.evmetro.znj.mine.medal.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.evmetro.znj.mine.medal.presenter.MedalPresenter;
import com.evmetro.znj.mine.medal.ui.AllMedalsFragment;
import com.evmetro.znj.mine.medal.ui.MedalGotFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The two medal tabs: all medals (position 0) and the medals earned (position 1). Both pages
 * share one MedalPresenter, which is handed to them before their views are created.
 */
public class MyMedalAdapter extends FragmentPagerAdapter {
    private final List<String> titles = new ArrayList<>();
    private final AllMedalsFragment mAllMedalsFragment;
    private final MedalGotFragment mMedalGotFragment;

    public MyMedalAdapter(FragmentManager fm, List<String> titles) {
        super(fm);
        // A null list gives zero pages.
        if (titles != null) {
            this.titles.addAll(titles);
        }
        // FragmentPagerAdapter shows fragments already in the manager instead of calling getItem
        // again, so the presenter must reach those restored instances; new ones would never be
        // shown.
        AllMedalsFragment restoredAll = findRestored(fm, AllMedalsFragment.class);
        mAllMedalsFragment = restoredAll != null ? restoredAll : AllMedalsFragment.newInstance();
        MedalGotFragment restoredGot = findRestored(fm, MedalGotFragment.class);
        mMedalGotFragment = restoredGot != null ? restoredGot : MedalGotFragment.newInstance();
        MedalPresenter presenter = new MedalPresenter(mAllMedalsFragment, mMedalGotFragment);
        mAllMedalsFragment.setPresenter(presenter);
        mMedalGotFragment.setPresenter(presenter);
    }

    /**
     * Returns the first fragment in the manager that is an instance of type, or null; a null list
     * from getFragments counts as none.
     */
    private static <T extends Fragment> T findRestored(FragmentManager fm, Class<T> type) {
        List<Fragment> fragments = fm.getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (type.isInstance(fragment)) {
                    return type.cast(fragment);
                }
            }
        }
        return null;
    }

    @Override
    public Fragment getItem(int position) {
        // Every position other than 0 gives the earned-medals page.
        return position == 0 ? mAllMedalsFragment : mMedalGotFragment;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Throws if position is not below the number of titles.
        return titles.get(position);
    }
}
