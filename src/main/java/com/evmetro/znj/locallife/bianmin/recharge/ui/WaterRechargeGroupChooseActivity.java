/*
 * Lets the user pick, add, edit or delete the groups that recharge accounts are filed under, and
 * returns the chosen group to the screen that opened it. The intent supplies the currently
 * selected group id and name and a recharge type. A RechargePresenter loads the list into
 * showGroupList. Add and edit open another screen with request code 1, and a successful return
 * reloads the list. On back, doOnBackPressed compares the reloaded list with the incoming
 * selection and sets a result only if that group was deleted or renamed.
 */
package com.evmetro.znj.locallife.bianmin.recharge.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.evmetro.lib.utils.DensityUtils;
import com.evmetro.lib.utils.DrawableUtils;
import com.evmetro.lib.utils.ListUtils;
import com.evmetro.lib.utils.recyclerview.DividerItemDecoration;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.locallife.bianmin.recharge.adapter.RechargeGroupListAdapter;
import com.evmetro.znj.locallife.bianmin.recharge.model.RechargeGroup;
import com.evmetro.znj.locallife.bianmin.recharge.presenter.RechargePresenter;
import com.evmetro.znj.locallife.bianmin.recharge.presenter.contract.RechargeContract;
import com.evmetro.znj.util.ConfirmCallBack;
import com.evmetro.znj.util.DialogUtil;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.ToastUtil;
import com.evmetro.znj.util.Util;

import java.util.ArrayList;
import java.util.List;

public class WaterRechargeGroupChooseActivity extends BaseActivity<RechargeContract.Presenter>
        implements RechargeContract.GroupChooseView {
    /**
     * Group cap checked before opening the add screen: with 5 groups adding goes ahead, with 6 it
     * shows a toast carrying this number.
     */
    private static final int MAX_GROUP_NUM = 6;

    @BindView(R.id.toolbar)
    ToolbarActionbar mToolbar;
    @BindView(R.id.bianmin_group_box)
    RecyclerView mGroupBox;

    /**
     * Replaced wholesale by showGroupList with the list handed to the adapter, so positions passed
     * to the item methods index into this same list.
     */
    private List<RechargeGroup> mGroups = new ArrayList<>();
    private boolean bEditMode;
    /**
     * Id and name the caller had selected on entry; they are never updated here and are only
     * compared against the reloaded list when leaving.
     */
    private String mGroupIdSelected;
    private String mGroupNameSelected;
    private RechargeGroupListAdapter mAdapter;
    /**
     * Written by selectGroupItem and doOnBackPressed just before reading the group at that index.
     */
    private int mSelectedIndex = 0;
    /**
     * Recharge type from the intent (0 if absent); it is passed to the presenter and forwarded to
     * the add screen.
     */
    private int mType;
    private RechargePresenter mPresenter;

    @Override
    protected void setContentView() {
        setContentView(R.layout.layout_water_recharge_group);
    }

    @Override
    protected void parserIntent() {
        super.parserIntent();
        Intent intent = getIntent();
        mGroupIdSelected = intent.getStringExtra("key_recharge_group_id");
        mGroupNameSelected = intent.getStringExtra("key_recharge_group_name");
        bEditMode = intent.getBooleanExtra("key_edit_mode", false);
        mType = intent.getIntExtra("key_recharge_type", 0);
    }

    /**
     * initView must come first: it creates mAdapter, which showGroupList writes to once the
     * presenter started in initData delivers the list.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initData() {
        mPresenter = new RechargePresenter(this, mType);
        mPresenter.getGroupList();
    }

    private void initView() {
        mToolbar.setTitle(R.string.bianmin_group);
        // The toolbar back arrow runs the same result logic as the device back button.
        mToolbar.setOnBackListener(new ToolbarActionbar.OnBackListener() {
            @Override
            public boolean onBackPressed(View v) {
                doOnBackPressed();
                return false;
            }
        });
        mGroupBox.setLayoutManager(new LinearLayoutManager(this));
        mGroupBox.addItemDecoration(new DividerItemDecoration(
                DrawableUtils.makeDividerHorizontal(1,
                        DensityUtils.dpToPixel(this, 10.0F),
                        0,
                        Util.resolveColor(R.color.divide_eeeeee)),
                1,
                false));
        mAdapter = new RechargeGroupListAdapter(this);
        mGroupBox.setAdapter(mAdapter);
    }

    @OnClick(R.id.bianmin_group_add)
    void toGroupAddActivity() {
        // The null check covers a null list passed to showGroupList; in that case adding is
        // allowed.
        if (mGroups != null && mGroups.size() >= MAX_GROUP_NUM) {
            ToastUtil.showShortToast(R.string.toast_max_num_of_group, MAX_GROUP_NUM);
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("key_recharge_type", mType);
            // Request code 1; the add screen returning RESULT_OK makes onActivityResult reload the
            // list.
            NavigationUtil.toGroupAddActivity(this, 1, bundle);
        }
    }

    /**
     * Groups with getIsSystem() == 1 can't be edited and only get a toast; others open the same
     * add screen with their getId() and name, so it works in edit mode.
     */
    public void editGroupItem(int position) {
        RechargeGroup group = mGroups.get(position);
        if (group.getIsSystem() == 1) {
            ToastUtil.showShortToast(R.string.toast_default_group_can_not_delete);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("key_recharge_group_id", mGroups.get(position).getId());
            bundle.putString("key_recharge_group_name", mGroups.get(position).getName());
            NavigationUtil.toGroupAddActivity(this, 1, bundle);
        }
    }

    /**
     * Non-system groups are deleted only after the confirm dialog's callback; the presenter then
     * reports back through showDeleteSuccess.
     */
    public void delGroupItem(int position) {
        final RechargeGroup group = mGroups.get(position);
        if (group.getIsSystem() == 1) {
            ToastUtil.showShortToast(R.string.toast_group_handle_error);
        } else {
            DialogUtil.showConfirmDialog(this, "删除分组将会一并清除该组的缴费信息", new ConfirmCallBack() {
                @Override
                public void callBack() {
                    mPresenter.deleteGroup(group.getId());
                }
            });
        }
    }

    /**
     * Returns the tapped group's getGroupId() and name as RESULT_OK and closes at once, skipping
     * the back-press logic.
     */
    public void selectGroupItem(int position) {
        mSelectedIndex = position;
        Intent intent = new Intent();
        intent.putExtra("key_recharge_group_id", mGroups.get(mSelectedIndex).getGroupId());
        intent.putExtra("key_recharge_group_name", mGroups.get(mSelectedIndex).getName());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        doOnBackPressed();
        super.onBackPressed();
    }

    /**
     * Nothing is returned for an empty list. If the selected id is gone, the first group becomes
     * the result. If it is present but renamed (id 7 entered as "Home", now "House"), id 7 and
     * "House" are returned. If it is unchanged, no result is set.
     */
    private void doOnBackPressed() {
        if (!ListUtils.isEmpty(mGroups)) {
            if (!hasNotDeleteSelectedGroup()) {
                mSelectedIndex = 0;
                Intent intent = new Intent();
                intent.putExtra("key_recharge_group_id", mGroups.get(mSelectedIndex).getGroupId());
                intent.putExtra("key_recharge_group_name", mGroups.get(mSelectedIndex).getName());
                setResult(Activity.RESULT_OK, intent);
            } else {
                if (hasChangedSelectedGroupName()) {
                    Intent intent = new Intent();
                    intent.putExtra("key_recharge_group_id", mGroupIdSelected);
                    intent.putExtra("key_recharge_group_name", getSelectedGroupName());
                    setResult(Activity.RESULT_OK, intent);
                }
            }
        }
    }

    /**
     * True only when a group with the selected id exists and its current name differs from the
     * name passed in.
     */
    private boolean hasChangedSelectedGroupName() {
        if (!ListUtils.isEmpty(mGroups)) {
            for (RechargeGroup group : mGroups) {
                if (group.getGroupId().equals(mGroupIdSelected) && !group.getName().equals(mGroupNameSelected)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Falls back to "" when no group matches; doOnBackPressed calls it only after confirming the
     * id is present.
     */
    private String getSelectedGroupName() {
        if (!ListUtils.isEmpty(mGroups)) {
            for (RechargeGroup group : mGroups) {
                if (group.getGroupId().equals(mGroupIdSelected)) {
                    return group.getName();
                }
            }
        }
        return "";
    }

    /**
     * Returns true when the selected group id is still in the list, meaning that group was not
     * deleted.
     */
    private boolean hasNotDeleteSelectedGroup() {
        if (!ListUtils.isEmpty(mGroups)) {
            for (RechargeGroup group : mGroups) {
                if(group.getGroupId().equals(mGroupIdSelected)) return true;
            }
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            mPresenter.getGroupList();
        }
    }

    @Override
    public void showGroupList(List<RechargeGroup> groupList) {
        mGroups = groupList;
        mAdapter.setData(groupList);
    }

    @Override
    public void showLoading() {
        if (mProgressUtil != null) {
            mProgressUtil.showLoading(this, false);
        }
    }

    @Override
    public void showDeleteSuccess() {
        ToastUtil.showSuccessWithMsg(Util.getString(R.string.toast_delete_group_success));
        mPresenter.getGroupList();
    }

    public String getSelectedGroupId(){
        return mGroupIdSelected;
    }
}
