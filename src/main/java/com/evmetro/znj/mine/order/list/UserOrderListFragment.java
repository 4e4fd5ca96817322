/*
 * Shows a paged list of the user's orders for one status and lets the user confirm receipt of an
 * order or delete one, each after a confirmation dialog. Loading goes through the presenter: a
 * refresh or a new search resets curPage to 1 and calls prepareFetchData, a pull-up calls
 * fetchData directly, and the presenter answers through showContent, which replaces or appends
 * rows and advances curPage. Results of the confirm and delete actions come back through the two
 * success callbacks, which remove the row at the same adapter position the dialog read. The
 * instance created with status -1 serves as the search-result list and takes its keyword through
 * onSearchOrder.
 */
package com.evmetro.znj.mine.order.list;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evmetro.lib.utils.DrawableUtils;
import com.evmetro.lib.utils.ListUtils;
import com.evmetro.lib.utils.recyclerview.ComposeDividerItemDecoration;
import com.evmetro.lib.utils.recyclerview.ItemClickSupport;
import com.evmetro.lib.utils.recyclerview.RecyclerArrayAdapter;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshBase;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseRecyclerViewFragment;
import com.evmetro.znj.locallife.productdetail.entity.ProductInfo;
import com.evmetro.znj.mine.order.OrderInfo;
import com.evmetro.znj.util.ConfirmCallBack;
import com.evmetro.znj.util.DialogUtil;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.ToastUtil;
import com.evmetro.znj.util.Util;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class UserOrderListFragment extends BaseRecyclerViewFragment<OrderListContract.Presenter>
		implements OrderListContract.View, ItemClickSupport.OnItemClickListener{

	/**
	 * Status value sent to the presenter, derived from the fragment argument in onCreate.
	 */
	private int status;
	private String keyword;
	/**
	 * One-based number of the next page to request; it advances only when a page comes back with
	 * rows.
	 */
	private int curPage = 1;
	private OrderListContract.Presenter mPresenter;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mPresenter = new OrderListPresenter(this);
		// Needs the arguments bundle set by newInstance; the default 0 applies only when the
		// bundle lacks the key.
		this.status = getArguments().getInt("intent_key_status",0);
		// 0 and -1 are kept as they are, any other tab index is shifted by one
		if(this.status!=0 && this.status!=-1){
			// For example, an argument of 2 is queried as status 3, so status 1 is never sent.
			this.status = this.status + 1;
		}
	}


	public static UserOrderListFragment newInstance(int status) {
		UserOrderListFragment fragment = new UserOrderListFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("intent_key_status", status);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Only the status -1 instance, which the search activity shows and hides through
		// transactions, sets the inherited isVisibleToUser flag itself.
		if(this.status==-1){
			isVisibleToUser=true;
		}
	}

	@Override
	protected RecyclerView.ItemDecoration createItemDecoration() {
		// A transparent 10dp horizontal divider is used for both arguments of the decoration, so
		// it only spaces the order cards apart.
		Drawable divider =
				DrawableUtils.makeDividerHorizontal(Util.getDimensionPixelSize(R.dimen.dp_10), 0
						, 0, Util.resolveColor(R.color.transparent));
		return new ComposeDividerItemDecoration(divider, divider);
	}


	@Override
	protected RecyclerArrayAdapter createListAdapter() {
		// Both listeners have the same type, so their order matters: the first confirms receipt
		// and the second deletes.
		return new UserOrderListAdapter(getContext(), new UserOrderListAdapter.ClickListener() {
			@Override
			public void onClick(int position) {
				showConfirmReceiptGoodsDialog(position);

			}
		}, new UserOrderListAdapter.ClickListener() {
			@Override
			public void onClick(int position) {
				showConfirmDeleteDialog(position);

			}

		});
	}


	@Override
	public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
		onRefreshData();

	}

	public void onRefreshData(){
		// The page is reset before fetching so that showContent takes the addAll branch and
		// replaces the old rows.
		this.curPage=1;
		prepareFetchData(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
		// curPage is not touched here because showContent already moved it past the last page that
		// returned rows.
		fetchData();
	}

	@Override
	public void fetchData() {
		Logger.d("status = %d",status);
		// Pages hold 10 orders; keyword stays null until onSearchOrder sets it.
		mPresenter.queryOrderList(status,this.keyword,this.curPage,10);
	}

	@Override
	public void setPresenter(OrderListContract.Presenter presenter) {
		mPresenter = presenter;
	}



	@Override
	public void showContent(List<OrderInfo> orderInfos) {
		// Trace: page 1 returns 10 rows, which replace the list, and curPage becomes 2; a pull-up
		// loads page 2 through appendAll; if page 3 comes back empty, curPage stays 3 and the
		// no-more-data toast shows.
		if(this.curPage==1){
			mAdapter.addAll(orderInfos);
		}else{
			mAdapter.appendAll(orderInfos);
		}
		if (!ListUtils.isEmpty(orderInfos)) {
			curPage++;
		}
		// curPage is tested after the increment, so an empty first page leaves it at 1 and shows
		// no toast, only the empty view.
		if (this.curPage>1&&ListUtils.isEmpty(orderInfos)) {
			ToastUtil.showShortToast(Util.getString(R.string.toast_no_more_data));
		}
		super.showContentOrEmptyView();
	}

	public void showConfirmReceiptGoodsDialog(int position) {
		DialogUtil.showConfirmDialog(getContext(),
				Util.getString(R.string.dialog_sure_receipt_msg),
				Util.getString(R.string.confirm_1), new ConfirmCallBack() {
					@Override
					public void callBack() {
						// The order is read when the user confirms, at the position captured when
						// the button was clicked.
						OrderInfo orderInfo = ((UserOrderListAdapter) mAdapter).getItem(position);
						mPresenter.confirmReceiptGoods(position,orderInfo.getOrderId());

					}
				});
	}

	@Override
	public void showConfirmReceiptGoodsSuccess(int position,List<ProductInfo> productInfos) {
		ToastUtil.showSuccessWithMsg(Util.getString(R.string.user_order_confirm_receive_success));
		// The order is read before removeItem, because removing it shifts the positions of the
		// rows after it.
		OrderInfo orderInfo = ((UserOrderListAdapter)mAdapter).getItem(position);
		Bundle bundle = new Bundle();
		bundle.putInt("intent_key_order_id", orderInfo.getOrderId());
		// These casts require both lists to be ArrayList instances.
		bundle.putParcelableArrayList("intent_key_order_list", (ArrayList) orderInfo.getOrderItemList());
		bundle.putParcelableArrayList("you_like", (ArrayList) productInfos);
		NavigationUtil.toTradingSuccess(getContext(), bundle);
		removeItem(position);
		super.showEmptyView();
	}

	public void showConfirmDeleteDialog(int position) {
		DialogUtil.showConfirmDialog(getContext(), Util.getString(R.string.dialog_sure_delete_msg),
				Util.getString(R.string.confirm), new ConfirmCallBack() {
					@Override
					public void callBack() {
						OrderInfo orderInfo = ((UserOrderListAdapter) mAdapter).getItem(position);
						mPresenter.deleteOrder(position,orderInfo.getOrderId());
					}
				});
	}

	@Override
	public void showDeleteOrderSuccess(int position) {
		ToastUtil.showSuccessWithMsg(Util.getString(R.string.toast_delete_success));
		removeItem(position);
		super.showEmptyView();
	}

	private void removeItem(int position){
		// The row is removed by its OrderInfo object, which is first looked up by position.
		UserOrderListAdapter userOrderListAdapter = (UserOrderListAdapter) mAdapter;
		OrderInfo orderInfo = userOrderListAdapter.getItem(position);
		userOrderListAdapter.remove(orderInfo);
	}


	/**
	 * A new keyword always restarts paging at page 1 with a full reload.
	 */
	public void onSearchOrder(String keyword){
		this.keyword = keyword;
		this.curPage=1;
		prepareFetchData(true);
	}

	@Override
	public void onItemClicked(RecyclerView recyclerView, int position, View v) {
		UserOrderListAdapter mUserOrderListAdapter = (UserOrderListAdapter) mAdapter;
		OrderInfo orderInfo = mUserOrderListAdapter.getItem(position);
		// Only orders that carry at least one item open the detail screen; any other tap is
		// ignored.
		if (orderInfo != null && !ListUtils.isEmpty(orderInfo.getOrderItemList())) {
			NavigationUtil.toOrderListDetail(getActivity(), orderInfo);
		}

	}

	@Override
	public void onDestroy() {
		// The presenter is unsubscribed before the base class is destroyed.
		mPresenter.unSubscribe();
		super.onDestroy();
	}
}
