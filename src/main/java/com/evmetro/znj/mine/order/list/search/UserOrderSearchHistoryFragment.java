/*
 * Shows the stored order-search keywords and passes the user's choices to the host activity. On
 * attach it takes the activity as both the editor-action listener and the keyword-click listener,
 * and createListAdapter hands these to OrderSearchAdapter. Once the activity is created, it
 * queries the keywords from Realm and registers a change listener that rebuilds the whole list and
 * sets the header on every change. Clearing the history deletes the rows in Realm and empties the
 * adapter; onDestroy removes the listeners and closes Realm.
 */
package com.evmetro.znj.mine.order.list.search;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evmetro.lib.utils.recyclerview.RecyclerArrayAdapter;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseRecyclerViewFragment;
import com.evmetro.znj.util.ConfirmCallBack;
import com.evmetro.znj.util.DialogUtil;
import com.evmetro.znj.util.Util;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class UserOrderSearchHistoryFragment extends BaseRecyclerViewFragment {


	RealmResults<SearchInfo> mSearchInfoRealmResults;
	ItemClickListener mItemClickListener;
	TextView.OnEditorActionListener onEditorActionListener;


	public static UserOrderSearchHistoryFragment newInstance() {
		return new UserOrderSearchHistoryFragment();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Both fields come from the same context; they stay null when it is neither type, and
		// every use checks them for null.
		if (context instanceof TextView.OnEditorActionListener
				|| context instanceof ItemClickListener) {
			onEditorActionListener = (TextView.OnEditorActionListener) context;
			mItemClickListener = (UserOrderSearchHistoryFragment.ItemClickListener) context;
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mSearchInfoRealmResults = Util.getRealmHelper().getOrderSearchKeywordList();
		mSearchInfoRealmResults.addChangeListener(new RealmChangeListener<RealmResults<SearchInfo>>() {
			@Override
			public void onChange(RealmResults<SearchInfo> element) {
				List<String> orderSearchInfoList = new ArrayList<>();
				for (SearchInfo searchInfo : element) {

					orderSearchInfoList.add(searchInfo.getKeyword());
				}
				// Each change replaces the whole adapter content instead of appending to it.
				mAdapter.addAll(orderSearchInfoList);
				mAdapter.setHeader("search");
			}
		});
	}

	@Override
	protected RecyclerView.ItemDecoration createItemDecoration() {
		// No divider between history rows.
		return null;
	}

	@Override
	protected RecyclerArrayAdapter createListAdapter() {
		return new OrderSearchAdapter(onDelClick,
				onEditorActionListener);
	}

	@Override
	public void onItemClicked(RecyclerView recyclerView, int position, View v) {
		super.onItemClicked(recyclerView, position, v);
		// Position 0 is the header row holding the search box, so it is not treated as a keyword.
		if (position != 0) {
			if(mItemClickListener != null){
				mItemClickListener.onItemClick(((OrderSearchAdapter)mAdapter).getItem(position));
			}
		}
	}

	View.OnClickListener onDelClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// One listener serves two views, told apart by id; cancel closes the whole search
			// activity.
			switch (v.getId()) {
				case R.id.search_history_clear_iv:
					showDelDialog();
					break;
				case R.id.dialog_cancel:
					getActivity().finish();
					break;
			}

		}
	};

	public void showDelDialog() {
		DialogUtil.showConfirmDialog(getContext(), Util.getString(R.string.dialog_sure_msg), new ConfirmCallBack() {
			@Override
			public void callBack() {
				// The Realm rows are deleted and the adapter is emptied right away.
				Util.getRealmHelper().deleteAllOrderSearchKeyword();
				mAdapter.clear();
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Listeners are removed before Realm is closed, so no change callback reaches closed
		// results.
		mSearchInfoRealmResults.removeAllChangeListeners();
		Util.closeRealm();
	}

	public interface ItemClickListener {
		void onItemClick(String keyword);
	}

}
