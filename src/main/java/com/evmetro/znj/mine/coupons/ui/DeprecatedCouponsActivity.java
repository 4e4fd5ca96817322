/*
 * Shows the deprecated coupons in a CouponsListFragment created with status 4, under a toolbar
 * titled for them.
 */
package com.evmetro.znj.mine.coupons.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.BindView;

import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.common.ToolbarActionbar;

public class DeprecatedCouponsActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    ToolbarActionbar mToolbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mToolbar.setTitle(R.string.coupons_deprecated);
        // The fragment is added only on first creation; after recreation the fragment manager
        // restores the earlier one, so adding it again would duplicate it.
        if (savedInstanceState == null) {
            CouponsListFragment fragment = CouponsListFragment.newInstance(4);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.deprecated_container, fragment)
                    .commit();
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_deprecated_coupons);
    }
}
