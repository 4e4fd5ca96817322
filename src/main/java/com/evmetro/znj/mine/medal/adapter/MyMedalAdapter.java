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
        if (titles != null) {
            this.titles.addAll(titles);
        }
        mAllMedalsFragment = AllMedalsFragment.newInstance();
        mMedalGotFragment = MedalGotFragment.newInstance();
        MedalPresenter presenter = new MedalPresenter(mAllMedalsFragment, mMedalGotFragment);
        mAllMedalsFragment.setPresenter(presenter);
        mMedalGotFragment.setPresenter(presenter);
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? mAllMedalsFragment : mMedalGotFragment;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
