/*
 * Hosts the user's order list as five tabbed pages, one UserOrderListFragment for each index 0 to
 * 4, titled by the user_order_status string array. The intent's index extra picks the starting
 * tab. Integer events on the RxBus go to updateCurFragment, where REFRESH_ORDER_LIST makes the
 * visible page reload; the subscription is disposed in onDestroy.
 */
package com.evmetro.znj.mine.order.list;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.evmetro.lib.rxbus.RxBus;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseFragment;
import com.evmetro.znj.common.TabActivity;
import com.evmetro.znj.main.model.AdEnum;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.Util;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UserOrderListActivity extends TabActivity {
    /**
     * Extra holding the tab index to open; 0 is used when it is absent.
     */
    public static final String INTENT_KEY_TYPE = "intent_key_index";
    //刷新订单列表的 rxbusType
    public static final int REFRESH_ORDER_LIST = 1;
    /**
     * Tab to show first, read from the intent in parserIntent.
     */
    private int position;

    private Disposable mDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With five pages, a limit of 5 keeps the fragment of every page alive while tabs are
        // switched.
        mPager.setOffscreenPageLimit(5);
        // Relies on parserIntent having set position before this point.
        mPager.setCurrentItem(position);
        mToolbar.setAdViewVisible(true);
        mToolbar.sendAdRequest(AdEnum.ORDER_LIST.getModule(), AdEnum.ORDER_LIST.getCode(), null);
        mToolbar.setUpRigthIcon(R.drawable.ic_search, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationUtil.toOrderSearch(UserOrderListActivity.this);
            }
        });
        // Every Integer posted on the bus is handed to updateCurFragment; values other than
        // REFRESH_ORDER_LIST fall through the switch and do nothing.
        mDisposable = RxBus.getInstance().subscribe(Integer.class, new Consumer<Integer>() {
            @Override
            public void accept(@NonNull Integer integer) throws Exception {
                updateCurFragment(integer);
            }
        });
    }

    @Override
    protected void parserIntent() {
        position = getIntent().getIntExtra(INTENT_KEY_TYPE, 0);
    }

    @Override
    protected List<String> getPageTitles() {
        return Arrays.asList(Util.getStringArray(R.array.user_order_status));
    }

    @Override
    protected List<BaseFragment> getFragments() {
        List<BaseFragment> fragments = new ArrayList<>();
        // Five fragments to match the page titles and the offscreen limit; each gets its own index
        // i.
        for (int i = 0; i < 5; i++) {
            fragments.add(UserOrderListFragment.newInstance(i));
        }
        return fragments;
    }

    public void updateCurFragment(int rxbusType) {
        switch (rxbusType) {
            case REFRESH_ORDER_LIST:
                int currentItem = mPager.getCurrentItem();
                // The fragment is looked up through the pager adapter for the index now shown and
                // cast to UserOrderListFragment, the only type this activity creates.
                UserOrderListFragment fragment = (UserOrderListFragment) tabPagerAdapter.getFragment(mPager, currentItem);
                fragment.onRefreshData();
                break;
        }
    }

    @Override
    protected void setViewPagerMargins(LinearLayout.LayoutParams lp) {
        lp.setMargins(0, 0, 0, 0);
    }

    @Override
    protected int getActivityTitle() {
        return R.string.user_order;
    }

    @Override
    protected void onDestroy() {
        // Disposing stops bus events from reaching this activity once it is destroyed.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        RxBus.getInstance().unSubscribe();
        super.onDestroy();
    }
}
