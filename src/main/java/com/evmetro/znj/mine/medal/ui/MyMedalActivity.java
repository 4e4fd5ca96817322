/*
 * Hosts two medal tabs in a ViewPager. initData builds the page adapter with the all-medals and
 * earned titles, and initView attaches it, selects the page index read by parserIntent and links
 * the tab strip to the pager. initData must run before initView, or the pager would receive a null
 * adapter.
 */
package com.evmetro.znj.mine.medal.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.evmetro.lib.widget.cycleviewpager.TabLayout;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.mine.medal.adapter.MyMedalAdapter;
import com.evmetro.znj.util.NavigationUtil;

import java.util.Arrays;
import java.util.List;

public class MyMedalActivity extends BaseActivity {

    @BindView(R.id.toolbar) ToolbarActionbar mToolbar;
    @BindView(R.id.my_medal_tabLayout) TabLayout mTabLayout;
    @BindView(R.id.my_medal_pager) ViewPager mViewPager;

    private MyMedalAdapter mAdapter;
    /**
     * Starting page index taken from the MEDAL_POS extra; it defaults to 0 when the extra is
     * absent.
     */
    private int pos = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();
    }

    private void initData() {
        List<String> titles = Arrays.asList(getString(R.string.mine_all_medal), getString(R.string.mine_got));
        mAdapter = new MyMedalAdapter(getSupportFragmentManager(), titles);
    }

    private void initView() {
        mToolbar.setTitle(R.string.mine_my_medal);
        // The help icon opens the help center with a module key, so the key string must match what
        // that screen expects.
        mToolbar.setUpRigthIcon(R.drawable.reward_help_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("key_help_center_module", "HELPCENTER_MEDAL");
                NavigationUtil.toHelpCenterMain(MyMedalActivity.this, bundle);
            }
        });
        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(pos);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    protected void parserIntent() {
        super.parserIntent();
        pos = getIntent().getIntExtra("MEDAL_POS", 0);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_my_medal);
    }
}
