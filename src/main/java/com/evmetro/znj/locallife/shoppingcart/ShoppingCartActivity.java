/*
 * Shopping-cart screen that lists cart groups through CartAdapter in a pull-to-refresh
 * RecyclerView. It has a select-all box, a total, and a bottom button that either pays or deletes.
 * The toolbar's right-hand text switches between edit and done, and payIt and setTotalPrice read
 * that text to tell which mode is active. In pay mode, payIt checks the selection and abnormal
 * goods, then groups selected orders by bank area. It then opens order confirmation with a Bundle.
 * In edit mode, payIt confirms and removes the selected items. The presenter delivers loaded data
 * to showContent.
 */
package com.evmetro.znj.locallife.shoppingcart;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evmetro.lib.utils.ListUtils;
import com.evmetro.lib.utils.StringUtils;
import com.evmetro.lib.widget.RoundCheckBox;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshBase;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.locallife.bianmin.widget.SwipeLayoutInRecyclerView;
import com.evmetro.znj.locallife.shoppingcart.adapter.CartAdapter;
import com.evmetro.znj.locallife.shoppingcart.model.CartChild;
import com.evmetro.znj.locallife.shoppingcart.model.CartGroup;
import com.evmetro.znj.locallife.shoppingcart.model.FilterOrderInfo;
import com.evmetro.znj.locallife.shoppingcart.model.OrderListWithBankType;
import com.evmetro.znj.locallife.shoppingcart.presenter.ShoppingCartPresenter;
import com.evmetro.znj.locallife.shoppingcart.presenter.contract.ShoppingCartContract;
import com.evmetro.znj.locallife.shoppingcart.widget.PullToRefreshSwipeLayoutInRecyclerView;
import com.evmetro.znj.util.ConfirmCallBack;
import com.evmetro.znj.util.DialogUtil;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.ToastUtil;
import com.evmetro.znj.util.Tool;
import com.evmetro.znj.util.Util;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCartActivity extends BaseActivity<ShoppingCartContract.Presenter> implements ShoppingCartContract
    .View {

  @BindView(R.id.shopping_cart_recycler)
  PullToRefreshSwipeLayoutInRecyclerView mPullToRefreshRecyclerView;
  /**
   * Not bound by annotation; taken from the pull-to-refresh wrapper in initView.
   */
  RecyclerView mRecyclerView;
  @BindView(R.id.shopping_cart_select_all_chk)
  RoundCheckBox mSelectAllChk;
  @BindView(R.id.shopping_cart_pay_it)
  TextView mPayIt;
  @BindView(R.id.toolbar)
  ToolbarActionbar mToolbar;
  private TextView mMenu;
  @BindView(R.id.shopping_cart_bottom_box)
  View mBottomBox;
  @BindView(R.id.shopping_cart_sum)
  TextView mSum;

  @BindView(R.id.shopping_cart_sum_tv)
  TextView mSumTv;
  @BindView(R.id.shopping_cart_rmb)
  TextView rmb;
  private ShoppingCartContract.Presenter mPresenter;
  private CartAdapter                    mAdapter;

  /**
   * Mode checks compare the menu's current text with these two strings, so they must match what
   * the toolbar shows.
   */
  private String StringEdit = Util.getString(R.string.bianmin_group_menu_edit);
  private String StringDone = Util.getString(R.string.shopping_cart_done);

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // initView must run first because it creates mPresenter, which initData uses.
    initView();
    initData();
  }

  private void initData() {
    mPresenter.getData();
  }

  @Override
  protected void setContentView() {
    setContentView(R.layout.activity_shopping_cart);
  }

  private void initView() {
    mRecyclerView = mPullToRefreshRecyclerView.getRefreshableView();
    // The presenter is created before the adapter, which receives it.
    mPresenter = new ShoppingCartPresenter(this);
    mAdapter = new CartAdapter(mSelectAllChk, this, mPresenter);

    // Refresh is only pulled from the top; each pull reloads through getData(false).
    mPullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    mPullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<SwipeLayoutInRecyclerView>() {
      @Override
      public void onRefresh(PullToRefreshBase<SwipeLayoutInRecyclerView> refreshView) {
        mPresenter.getData(false);
      }
    });
    mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    mRecyclerView.setAdapter(mAdapter);

    mToolbar.setTitle(R.string.shopping_cart);
    mToolbar.setRigthText(R.string.shopping_cart_edit, R.color.font_color_333333_gray, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Entering edit mode: the button becomes delete and the total, currency sign and sum are
        // hidden.
        if (mMenu.getText().toString().equals(StringEdit)) {
          mPayIt.setText(R.string.shopping_cart_delete);
          mMenu.setText(StringDone);
          mSumTv.setVisibility(View.GONE);
          rmb.setVisibility(View.GONE);
          mSum.setVisibility(View.GONE);
          if (mAdapter != null) {
            mAdapter.setInEditState(true);
          }
        } else {
          if (mAdapter != null) {
            // Leaving edit mode recomputes the total before the sum is shown again.
            mAdapter.computeTotalPrice();
          }
          mMenu.setText(StringEdit);
          mSumTv.setVisibility(View.VISIBLE);
          rmb.setVisibility(View.VISIBLE);
          mSum.setVisibility(View.VISIBLE);
          if (mAdapter != null) {
            mAdapter.setInEditState(false);
          }
        }
      }
    });
    // setTotalPrice reads mMenu, so it may only run after this assignment; the toolbar listener
    // reads it later, at click time.
    mMenu = mToolbar.getRightText();

    mSelectAllChk.setOnCheckedChangeListener(new RoundCheckBox.OnCheckedChangeListener() {
      @Override
      public void onCheckedChangeListener(RoundCheckBox view, boolean isChecked) {
        if (mAdapter != null) {
          mAdapter.selectAll(isChecked);
        }
      }
    });
    // Starts with a zero total and select-all unchecked; showContent resets both again after each
    // load.
    setTotalPrice(0, 0);
    mSelectAllChk.setChecked(false);
  }

  //点击全选控件时触发
  @OnClick(R.id.shopping_cart_select_all_tv)
  void doToggleAllSelectButton() {
    // The text label beside the check box toggles the same box.
    mSelectAllChk.toggle();
  }

  public void setTotalPrice(float totalPrice, int sum) {
    // The check guards against calls after mSum was cleared by unbind.
    if (mSum != null) {
      mSum.setText(Tool.getString(totalPrice));
      // The pay label is only rewritten in pay mode, so a price change in edit mode does not
      // overwrite the delete label.
      if (mMenu.getText().toString().equals(StringEdit)) {
        mPayIt.setText(StringUtils.getString(this, R.string.shopping_cart_pay_it, sum));
      }
    }
  }

  @OnClick(R.id.shopping_cart_pay_it)
  void payIt() {
    if (mMenu.getText().toString().equals(StringEdit)) {

      // In pay mode, nothing selected only shows a toast and stops.
      if (mAdapter.getSelectedItemCount(false) == 0) {
        ToastUtil.showShortToast(R.string.toast_shopping_cart_no_product);
        return;
      }

      List<CartChild> abnormals = mAdapter.getAbnormalGoodsList();
      // If abnormal goods exist, the dialog either refreshes the list or removes them; either way
      // no order is opened, and the user must tap again.
      if (!ListUtils.isEmpty(abnormals)) {
        DialogUtil.showAbnormalGoodsDialog(this, abnormals, new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            mAdapter.notifyDataSetChanged();
          }
        }, new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            mAdapter.removeAbnormalGoods();
          }
        });
        return;
      }

      final Bundle args = new Bundle();
      final FilterOrderInfo filterOrderInfo = mAdapter.getFilterOrderInfo();
      // Several bank areas make the user pick one; exactly one goes straight to confirmation; zero
      // does nothing.
      if (filterOrderInfo.size() > 1) {
        DialogUtil.showChooseBankAreaDialog(this, filterOrderInfo, new DialogUtil.OnBankTypeSelectedListener() {
          @Override
          public void onBankTypeSelectedListener(int bankAreaId) {
            // The chosen bankAreaId is the key into the filter's sparse array.
            OrderListWithBankType orderListWithBankType = filterOrderInfo.getOrderWithBankTypeSparseArray().get(bankAreaId);
            setPayArguments(orderListWithBankType, args);
            NavigationUtil.toConfirmOrder(ShoppingCartActivity.this, args);
          }
        });
      } else if (filterOrderInfo.size() == 1) {
        OrderListWithBankType orderListWithBankType = filterOrderInfo.getOrderWithBankTypeSparseArray().valueAt(0);
        setPayArguments(orderListWithBankType, args);
        NavigationUtil.toConfirmOrder(this, args);
      }
    } else {

      // In edit mode, deletion needs at least one selected item and a confirmed dialog.
      if (mAdapter.getSelectedItemCount(true) == 0) {
        ToastUtil.showShortToast(R.string.toast_shopping_cart_no_product);
        return;
      }

      DialogUtil.showConfirmDialog(this, Util.getString(R.string.mine_confirm_delete_goods), new ConfirmCallBack() {
        @Override
        public void callBack() {
          mAdapter.removeSelectedItems();
        }
      });
      return;
    }
  }

  private void setPayArguments(OrderListWithBankType orderListWithBankType, final Bundle args) {
    // The cast requires getOrderInfoList to return an ArrayList; another List type throws
    // ClassCastException.
    args.putParcelableArrayList("intent_key_order_list", (ArrayList<? extends Parcelable>) orderListWithBankType.getOrderInfoList());
    // The from-code is 2 when the bank area id is 0 and 4 for any other area.
    args.putInt("intent_key_from", orderListWithBankType.getBankAreaId() == 0 ? 2 : 4);
    args.putBoolean("intent_key_physical", orderListWithBankType.isContainsPhysicalGoods());
    args.putString("intent_key_source", orderListWithBankType.getBankCode());
    args.putString("intent_key_string", orderListWithBankType.getBankDisplay());
    args.putBoolean("intent_key_boolean", orderListWithBankType.isCanUseCoupon());
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void showContent(List<CartGroup> shopList, long transportAmount) {
    // Stops the pull-to-refresh spinner before the new data is shown.
    mPullToRefreshRecyclerView.onRefreshComplete();
    mAdapter.setData(shopList, transportAmount);
    setTotalPrice(0, 0);
    mSelectAllChk.setChecked(false);
  }

  /**
   * Returns false only when all three lists are empty. It then hides the bottom bar and the edit
   * menu, so nothing can be selected or paid.
   */
  public boolean showViewsIfHasData(List<CartGroup> shopList, List<CartChild> goodsList, List<CartChild> nonentityList) {
    boolean hasData = true;
    if (ListUtils.isEmpty(shopList) && ListUtils.isEmpty(goodsList) && ListUtils.isEmpty(nonentityList)) {
      hasData = false;
      mBottomBox.setVisibility(View.GONE);
      mMenu.setVisibility(View.GONE);
    } else {
      mBottomBox.setVisibility(View.VISIBLE);
      mMenu.setVisibility(View.VISIBLE);
    }
    return hasData;
  }

  @Override
  public void showLoading() {
    if (mProgressUtil != null) {
      mProgressUtil.showLoading(this, false);
    }
  }

  @Override
  public void showWhenError() {
    // On error the list stays visible so the user can still pull to retry.
    mPullToRefreshRecyclerView.setVisibility(View.VISIBLE);
    mPullToRefreshRecyclerView.onRefreshComplete();
    mMenu.setVisibility(View.GONE);
    // INVISIBLE rather than GONE keeps the bottom bar's space in the layout.
    mBottomBox.setVisibility(View.INVISIBLE);
  }

  @Override
  protected void onDestroy() {
    // Both the base class and the presenter are unsubscribed before super.onDestroy, so no result
    // reaches the destroyed views.
    super.unSubcribe();
    mPresenter.unSubscribe();
    super.onDestroy();
  }
}
