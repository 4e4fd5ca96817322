/*
 * Address list screen with pull-to-refresh that opens the add screen, deletes items through the
 * presenter and can return a chosen address to its caller. isUseAddress from the intent decides
 * whether clicking an item sends it back, and useedAddressId marks the address the caller
 * currently uses. Deleting that address sets isDeleteFlag and picks a replacement in
 * addressItemBean, which backHandle returns on leaving. Results from the add screen are either
 * forwarded to the caller unchanged or trigger a reload of the list.
 */
package com.evmetro.znj.mine.address;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.evmetro.lib.utils.ListUtils;
import com.evmetro.lib.utils.recyclerview.ItemClickSupport;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshBase;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.common.SharedPreferenceManager;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.util.NavigationUtil;

import java.util.List;

/**
 * 管理地址
 */
public class AddressManageActivity extends BaseActivity<AddressManageContract.Presenter> implements
        ItemClickSupport.OnItemClickListener, AddressManageContract.View, AddressAdapter.DeteleAddressCallBack {
    /**
     * Written into the "addressType" extra; ADD_ADDRESS is also the isUseAddress value that the
     * edit screen checks for save-and-use.
     */
    public static final int ADD_ADDRESS = 1;
    public static final int EDIT_ADDRESS = 2;


    @BindView(R.id.toolbar)
    ToolbarActionbar toolBar;

    @BindView(R.id.ptr_address_manage)
    PullToRefreshRecyclerView mPullToRefreshRecyclerView;

    /**
     * 0 means plain management, where item clicks do nothing; any other value makes a clicked item
     * the result.
     */
    private int isUseAddress;//是否选中地址
    /**
     * Read from "key_tag_id" with 0 as default; only positive values turn on delete tracking in
     * removeAddressItem.
     */
    private int useedAddressId;

    private RecyclerView mRecyclerView;
    private AddressAdapter addressAdapter;

    AddressItemBean addressItemBean;//结算地址被删除后，返回给结算页面的地址

    AddressManagePresenter addressPresenter;
    /**
     * Set once the tracked address is deleted, so that backHandle returns addressItemBean.
     */
    boolean isDeleteFlag = false;
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_address_manage);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addressPresenter = new AddressManagePresenter(this,this);
        initView();
        addressPresenter.getData();
    }

    @Override
    protected void parserIntent() {
        super.parserIntent();
        Intent data = getIntent();
        isUseAddress = data.getExtras()
                .getInt("intent_key_type");
        // getIntExtra falls back to 0 when the extra is missing.
        useedAddressId = getIntent().getIntExtra("key_tag_id", 0);
    }

    private void initView() {
        toolBar.setTitle(R.string.address_manage_str);
        addressAdapter = new AddressAdapter(mContext);
        addressAdapter.setDeteleCallback(this);
        //判断是否从结算页面进入
        addressAdapter.setIsUseAddress(isUseAddress);
        mRecyclerView = mPullToRefreshRecyclerView.getRefreshableView();
        mPullToRefreshRecyclerView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {

                    @Override
                    public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                        //下拉刷新，获取数据
                        addressPresenter.getData();
                    }
                });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(addressAdapter);
        ItemClickSupport.addTo(mRecyclerView).setOnItemClickListener(this);
        toolBar.setOnBackListener(new ToolbarActionbar.OnBackListener() {
            @Override
            public boolean onBackPressed(View view) {
                // Returning true after backHandle routes the toolbar back through the same result
                // logic as the system back key.
                backHandle();
                return true;
            }
        });
    }

    @Override
    protected void onDestroy() {
        addressPresenter.unSubscribe();
        super.onDestroy();
        if (mRecyclerView != null) {
            // Detaches the click helper attached to the list in initView.
            ItemClickSupport.removeFrom(mRecyclerView);
        }
    }

    @OnClick(R.id.address_add_btn_ll)
    public void toAdd() {
        Bundle bundle = new Bundle();
        bundle.putInt("addressType", ADD_ADDRESS);
        // Passes isUseAddress on, so the edit screen chooses between plain save and save-and-use.
        bundle.putInt("intent_key_type", isUseAddress);
        NavigationUtil.toAddAddress(mContext,bundle);
    }

    @Override
    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
        // In use mode the clicked address is stored as the selected one and returned under
        // "intent_key_adddress_item" before the screen closes.
        if (isUseAddress != 0) {
            //当前页面是结算进来的默认页面
            AddressItemBean item = addressAdapter.getItem(position);
            //保存全局地址
            SharedPreferenceManager.instance()
                    .setSelectAddress(item.getUserAddressId());
            addressAdapter.notifyDataSetChanged();
            Intent intent = new Intent();
            intent.putExtra("intent_key_adddress_item", item);
            setResult(RESULT_OK, intent);
            finish();

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Data present means save-and-use, so the new item is forwarded to this screen's caller;
        // no data means a plain save, so the list is fetched again. Results other than RESULT_OK
        // are ignored.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                // 保存并使用地址，把地址返回给上一个页面
                AddressItemBean item = (AddressItemBean) data.getSerializableExtra("intent_key_adddress_item");
                Intent intent = new Intent();
                intent.putExtra("intent_key_adddress_item", item);
                setResult(RESULT_OK, intent);
                finish();
            } else {
               //保存地址成功，重新获取数据
                addressPresenter.getData();
            }
        }
    }

    @Override
    public void showContent(List<AddressItemBean> addrList) {
        addressAdapter.addAll(addrList);
        // The base class then shows either the list or the empty view.
        super.showContentOrEmptyView();
    }

    @Override
    public void removeAddressItem(AddressItemBean item) {
        addressAdapter.remove(item);
        //判断删除的地址是否是结算的地址
        if (useedAddressId > 0 && !TextUtils.isEmpty(item.getUserAddressId())) {
            if (Integer.parseInt(item.getUserAddressId()) == useedAddressId) {
                isDeleteFlag = true;
                String addressId = SharedPreferenceManager
                        .instance().getSelectAddress();
                // 如果删除的地址是已选中的地址，清除选中地址
                if ((!TextUtils.isEmpty(addressId)) && addressId.equals(item.getUserAddressId())) {
                    SharedPreferenceManager.instance().setSelectAddress(null);
                }
                //结算的地址在删除后，判断是否有新的地址
                List<AddressItemBean> list = addressAdapter.getAll();
                //没有
                if (ListUtils.isEmpty(list)) {
                    // A null replacement tells the caller that no address remains.
                    addressItemBean = null;
                } else {
                    // Starts from the first item; each later item that matches the stored
                    // selection or has the low bit of isDefault set overwrites it, so the last
                    // such item wins: for [A (0), B (1), C (1)] the result is C.
                    addressItemBean = list.get(0);
                    //含有，第一个设置默认
                    //遍历地址找出默认地址
                    for (AddressItemBean bean : list) {
                        String selectedAddressId = SharedPreferenceManager.instance().getSelectAddress();

                        if ((!TextUtils.isEmpty(selectedAddressId)) && selectedAddressId.equals(bean.getUserAddressId())) {
                            addressItemBean = bean;
                        } else if ((bean.getIsDefault() & 1) == 1) {
                            addressItemBean = bean;
                        }
                    }
                }
            }
            // The replacement becomes the new tracked id, so deleting it later is tracked as well.
            if (addressItemBean != null) {
                if (!TextUtils.isEmpty(addressItemBean.getUserAddressId())) {
                    useedAddressId = Integer.parseInt(addressItemBean.getUserAddressId());
                }
            }
        }
    }

    public void backHandle() {
        // A result is set only after the tracked address was deleted; otherwise the screen closes
        // with no result set.
        if (isDeleteFlag) {
            Intent intent = new Intent();
            intent.putExtra("intent_key_adddress_item", addressItemBean);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // backHandle sets the result before finishing
        backHandle();
    }

    @Override
    public AddressItemBean getAddressItemByPosition(int position) {
        // Returns null when the adapter is not created or has no item at that position.
        if (addressAdapter != null && addressAdapter.getItem(position) != null)
            return addressAdapter.getItem(position);
        else
            return null;
    }

    @Override
    public void setPresenter(AddressManageContract.Presenter presenter) {

    }

    @Override
    public void deteleCall(int position) {
        // A delete tap from the adapter opens the presenter's delete dialog for that position.
        addressPresenter.deleteAddressDialog(position);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        mPullToRefreshRecyclerView.onRefreshComplete();
    }

    @Override
    protected void onRetryFetchData() {
        addressPresenter.getData();
    }

    @Override
    protected boolean hasContent() {
        // True when the adapter holds at least one address.
        return addressAdapter.getItemCount() > 0;
    }
}
