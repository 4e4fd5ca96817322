/*
 * Shows an auction screen whose title, tabs and extras depend on an auction type taken from the
 * launching intent. parserIntent stores that type and a goods type id. initView then sets the
 * toolbar, builds a two-page pager of current and history fragments that both receive those
 * values, and links the tab bar to it. Type 11 also shows a guide dialog, and type 1 adds a help
 * icon that leads to the bidding help centre.
 */
package com.evmetro.znj.auction;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;

import com.evmetro.lib.utils.StringUtils;
import com.evmetro.lib.widget.cycleviewpager.TabLayout;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.common.BaseFragment;
import com.evmetro.znj.common.TabPagerAdapter;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.main.widget.ViewPagerLimitSlide;
import com.evmetro.znj.util.DialogUtil;
import com.evmetro.znj.util.NavigationUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AuctionActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    protected ToolbarActionbar mToolbar;
    @BindView(R.id.tab_layout)
    protected TabLayout mTabLayout;
    @BindView(R.id.pager)
    protected ViewPagerLimitSlide mPager;

    protected TabPagerAdapter tabPagerAdapter;

    // 11: rise auction (拍卖), 1: auction (竞买)
    private int auctionType = 0;

    /**
     * Read from the intent extra key_goodsTypeId, which defaults to 0, and passed unchanged to
     * both fragments.
     */
    private int goodsTypeId;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView needs auctionType already read by parserIntent and the @BindView fields already
        // bound, because it branches on the type and works with the toolbar, pager and tabs.
        initView();
        if (auctionType == 11) {
            initGuideView();
        }
    }

    private void initGuideView() {
        DialogUtil.showAuctionMainClingDialog(this);
    }

    private void initView() {
        if (auctionType == 11) {
            mToolbar.setTitle("拍卖");
        } else if (auctionType == 1) {
            mToolbar.setTitle("竞买");
            mToolbar.setUpRigthIcon(R.drawable.reward_help_icon, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // Only type 1 gets this icon. The click passes the bidding module name to the
                    // help centre under key_help_center_module.
                    bundle.putString("key_help_center_module", "HELPCENTER_BIDDING");
                    NavigationUtil.toHelpCenterMain(AuctionActivity.this, bundle);
                }
            });
        }
        tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), getFragments(), getPageTitles());
        mPager.setOffscreenPageLimit(1);
        mPager.setAdapter(tabPagerAdapter);
        mTabLayout.setupWithViewPager(mPager);
    }

    @Override
    protected void parserIntent() {
        super.parserIntent();
        // A missing extra leaves the type at 0, which matches neither branch in initView or
        // getPageTitles.
        auctionType = this.getIntent().getIntExtra("key_auction_type", 0);
        goodsTypeId = this.getIntent().getIntExtra("key_goodsTypeId",0);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_rise_auction);
    }

    protected List<String> getPageTitles() {
        String[] strings = null;
        // Only types 11 and 1 choose a title array. For any other type, strings is still null when
        // it reaches Arrays.asList.
        if (auctionType == 11) {
            strings = StringUtils.getStringArray(this,R.array.rise_auction_main_array);
        } else if (auctionType == 1) {
            strings = StringUtils.getStringArray(this,R.array.auction_main_array);
        }

        return Arrays.asList(strings);
    }

    protected List<BaseFragment> getFragments() {
        List<BaseFragment> fragments = new ArrayList<>();

        fragments.add(UnderAuctionFragment.newInstance(auctionType,goodsTypeId));
        fragments.add(HistoryAuctionFragment.newInstance(auctionType,goodsTypeId));
        return fragments;
    }
}
