/*
 * Shows the description of a rising-price auction item. It places a detail fragment built from the
 * "descData" intent extra into the layout's fragment container, under a fixed toolbar title.
 */
package com.evmetro.znj.auction.riseauction;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;

import butterknife.BindView;

import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.common.ToolbarActionbar;

public class AuctionRiseDescActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    ToolbarActionbar actionbar;

    private String descData;
    private AuctionRiseGoodsDetailFragment mFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }


    private void initView() {
        actionbar.setTitle("拍品详情");

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // descData is whatever parserIntent stored; a missing extra gives null from
        // getStringExtra, and that null is passed on unchanged.
        mFragment = AuctionRiseGoodsDetailFragment.newInstance(descData);
        fragmentTransaction.add(R.id.fragment_container, mFragment);
        fragmentTransaction.commit();
    }

    @Override
    protected void parserIntent() {
        super.parserIntent();
        descData = getIntent().getStringExtra("descData");
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_auction_rise_desc);
    }

}
