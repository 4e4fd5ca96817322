/*
 * Hosts the order search screen: a history fragment and a result-list fragment share one
 * container, and only one of them is visible at a time. onCreate adds both, with the history shown
 * and the results hidden, unless both are found again by tag after the activity is recreated. A
 * search starts from the keyboard action in the history header or from a tapped history keyword. A
 * non-empty keyword is then saved to Realm, the toolbar and the result list are shown, and the
 * list reloads from page 1 with that keyword.
 */
package com.evmetro.znj.mine.order.list.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.evmetro.lib.utils.StringUtils;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.mine.order.list.UserOrderListFragment;
import com.evmetro.znj.util.Util;

public class UserOrderSearchActivity extends BaseActivity implements TextView.OnEditorActionListener
		, UserOrderSearchHistoryFragment.ItemClickListener{

	@BindView(R.id.toolbar) ToolbarActionbar mToolbar;
	@BindView(R.id.order_search_history_container) FrameLayout mContainer;

	private UserOrderSearchHistoryFragment searchHistoryFragment;
	private UserOrderListFragment userOrderListFragment;
	private static final String TAG_HISTORY = "order_search_history";
	private static final String TAG_RESULT = "order_search_result";


	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_order_search);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The toolbar stays hidden while the history shows; showSearchResultList makes it visible.
		mToolbar.setVisibility(View.GONE);
		mToolbar.setTitle(R.string.search_result);
		if (savedInstanceState != null) {
			searchHistoryFragment = (UserOrderSearchHistoryFragment) getSupportFragmentManager().findFragmentByTag(TAG_HISTORY);
			userOrderListFragment = (UserOrderListFragment) getSupportFragmentManager().findFragmentByTag(TAG_RESULT);
		}
		// Both fragments are created together when either lookup fails, and this includes the
		// first launch.
		if (searchHistoryFragment == null || userOrderListFragment == null) {
			searchHistoryFragment = UserOrderSearchHistoryFragment.newInstance();
			// Status -1 is passed through unchanged and marks this list as the search-result
			// instance.
			userOrderListFragment = UserOrderListFragment.newInstance(-1);
			getSupportFragmentManager().beginTransaction().add(R.id.order_search_history_container ,searchHistoryFragment, TAG_HISTORY)
					.add(R.id.order_search_history_container,userOrderListFragment, TAG_RESULT)
					.hide(userOrderListFragment).show(searchHistoryFragment).commit();
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// The text is trimmed, so a blank search does nothing beyond hiding the keyboard.
		showSearchResultFragment(v.getText().toString().trim());
		Util.hideSoftInputWindow(this);
		return false;
	}

	@Override
	public void onItemClick(String keyword) {
		showSearchResultFragment(keyword);
		Util.hideSoftInputWindow(this);
	}


	private void showSearchResultFragment(String keyword){
		// Steps run in this order: store the keyword, switch to the results, then query.
		if(!StringUtils.isEmpty(keyword)){
			insertKeywordToDb(keyword);
			showSearchResultList();
			userOrderListFragment.onSearchOrder(keyword);
		}
	}

	private void insertKeywordToDb(String keyword){
		SearchInfo searchInfo = new SearchInfo();
		searchInfo.setKeyword(keyword);
		// Because the keyword is the primary key, repeating a search does not add a second history
		// row.
		Util.getRealmHelper().insertOrderSearchKeyword(searchInfo);
	}


	public void showSearchResultList(){
		mToolbar.setVisibility(View.VISIBLE);
		getSupportFragmentManager().beginTransaction()
				.hide(searchHistoryFragment).show(userOrderListFragment).commit();
	}



}
