/*
 * Shows a utility-bill recharge screen that switches between two layouts: a pull-to-refresh list
 * of the user's saved accounts, or a form to enter a new account number and pick a group. Intent
 * extras choose the utility type (1, 2 or 3) and whether the screen starts in create mode. In
 * create mode it skips the list and asks the presenter for groups; otherwise each onResume asks
 * the presenter for accounts. The presenter answers through showAccountList, showGroupList and
 * showWhenError, and that answer decides which layout is shown. The bottom button's action depends
 * on bShowNext, which each layout switch sets, and the group chooser reports back through
 * onActivityResult.
 */
package com.evmetro.znj.locallife.bianmin.recharge.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evmetro.lib.utils.DensityUtils;
import com.evmetro.lib.utils.DrawableUtils;
import com.evmetro.lib.utils.ListUtils;
import com.evmetro.lib.utils.StringUtils;
import com.evmetro.lib.utils.recyclerview.DividerItemDecoration;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshBase;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshNestedScrollView;
import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.locallife.bianmin.recharge.adapter.RechargeAccountListAdapter;
import com.evmetro.znj.locallife.bianmin.recharge.model.RechargeAccount;
import com.evmetro.znj.locallife.bianmin.recharge.model.RechargeGroup;
import com.evmetro.znj.locallife.bianmin.recharge.presenter.RechargePresenter;
import com.evmetro.znj.locallife.bianmin.recharge.presenter.contract.RechargeContract;
import com.evmetro.znj.main.model.AdEnum;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.ToastUtil;
import com.evmetro.znj.util.Util;

import java.util.List;

public class WaterRechargeActivity extends BaseActivity<RechargeContract.Presenter>
        implements RechargeContract.BaseRechargeView {
    @BindView(R.id.water_recharge_account_list)
    RecyclerView mAccountListView;
    @BindView(R.id.bianmin_water_recharge_next_button)
    AwesomeTextView mNext;
    @BindView(R.id.toolbar)
    ToolbarActionbar mToolbar;
    @BindView(R.id.recharge_type)
    TextView mTypeTextView;
    @BindView(R.id.recharge_type_no_account)
    TextView mTypeTextViewNoAccount;
    @BindView(R.id.recharge_no_account_container)
    NestedScrollView mNoAccountContainer;
    @BindView(R.id.editText_no_account)
    EditText mEditText;
    @BindView(R.id.water_recharge_group_tv_no_account)
    TextView mGroupName;
    @BindView(R.id.recharge_ptr_container)
    PullToRefreshNestedScrollView mPullToRefreshNestedScrollView;
    /**
     * Utility type from the intent, default 1. It selects titles, icons and ad codes, and it is
     * passed to the presenter and to every screen this one opens.
     */
    private int mType;
    /**
     * Create mode shows only the new-account form. It skips the account reload on resume and the
     * ad request, and it makes finish report RESULT_OK.
     */
    private boolean bCreateMode;
    /**
     * True while the entry form is shown, when the bottom button goes to payment. False while the
     * list is shown, when the button opens the create screen.
     */
    private boolean bShowNext;
    /**
     * Assigned in initData, which runs after initView, so listeners set up in initView must allow
     * it to be null.
     */
    private RechargePresenter mPresenter;
    /**
     * Account number that prefills the form; spaces are trimmed when it is read from the intent.
     */
    private String mAccount;
    /**
     * Forwarded to the payment screen; it is -1 when the intent carries no account id.
     */
    private int mAccountId;
    private boolean bEditMode;
    /**
     * Selected group. The chooser result replaces it, and so does the first group from
     * showGroupList when the current id is not found.
     */
    private String curGroupId;
    private String curGroupName;
    /**
     * Ad module and code; they stay null when mType is not 1, 2 or 3.
     */
    private String module = null;
    private String code = null;
    private RechargeAccountListAdapter mAdapter;

    @Override
    protected void setContentView() {
        setContentView(R.layout.layout_water_recharge);
    }

    @Override
    protected void parserIntent() {
        super.parserIntent();
        mType = getIntent().getIntExtra("key_recharge_type", 1);
        bCreateMode = getIntent().getBooleanExtra("key_create_mode", false);
        bEditMode = getIntent().getBooleanExtra("key_edit_mode", false);
        mAccount = StringUtils.trimSpace(getIntent().getStringExtra("key_recharge_account"));
        mAccountId = getIntent().getIntExtra("key_account_id", -1);
        curGroupName = getIntent().getStringExtra("key_recharge_group_name");
        curGroupId = getIntent().getStringExtra("key_recharge_group_id");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        setTitleAndTypeText();
        // The toolbar's right text opens the recharge record screen for the same utility type.
        mToolbar.setRigthText(R.string.bianmin_water_recharge_menu, R.color.font_color_e52f17_red, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("key_recharge_type", mType);
                NavigationUtil.toWaterRechargeRecord(WaterRechargeActivity.this, bundle);
            }
        });
        // Pull-to-refresh stays off until showViewWithAccount turns it on for a non-empty account
        // list.
        mPullToRefreshNestedScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
        mPullToRefreshNestedScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<NestedScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<NestedScrollView> refreshView) {
                // mPresenter is assigned only in initData, which runs after this listener is
                // attached.
                if (null != mPresenter) {
                    mPresenter.getAccountList();
                }
            }
        });
    }

    private void initData() {
        mPresenter = new RechargePresenter(this, mType);
        // In create mode the list layout manager and mAdapter are never set up. mAdapter is only
        // used when showAccountList receives a non-empty list.
        if (bCreateMode) {
            //新建模式
            showViewWithoutAccount();
        } else {
            mAccountListView.setLayoutManager(new LinearLayoutManager(this));
            mAccountListView.addItemDecoration(new DividerItemDecoration(
                    DrawableUtils.makeDividerHorizontal(1, DensityUtils.dpToPixel(this, 10.0F),
                            0, Util.resolveColor(R.color.divide_eeeeee)), 1, false));
            mAdapter = new RechargeAccountListAdapter(this, mPresenter, mType);
            mAccountListView.setAdapter(mAdapter);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the accounts on every resume, so coming back from the payment or creation
        // screens shows the current list.
        if (!bCreateMode) {
            mPresenter.getAccountList();
        }
    }

    /**
     * Runs at start in create mode, and again whenever the account list comes back empty. Each run
     * requests the group list.
     */
    private void showViewWithoutAccount() {
        mPullToRefreshNestedScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
        if (!TextUtils.isEmpty(curGroupName)) {
            mGroupName.setText(curGroupName);
        }
        mPresenter.getGroupList();
        mNoAccountContainer.setVisibility(View.VISIBLE);
        mPullToRefreshNestedScrollView.setVisibility(View.GONE);
        mNext.setText(StringUtils.getString(this, R.string.next));
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Next is enabled only from 10 characters up: with 9 typed characters it stays
                // disabled, and the 10th character enables it.
                mNext.setEnabled(s.length() >= 10);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEditText.requestFocus();
        if (!TextUtils.isEmpty(mAccount)) {
            mEditText.setText(mAccount);
            // Puts the cursor after the prefilled account number.
            mEditText.setSelection(mEditText.getText().length());
        }
        // The starting state is set directly because the watcher fires only on changes. With no
        // prefilled account the field is empty and Next starts disabled.
        mNext.setEnabled(mEditText.getText().length() >= 10);
        bShowNext = true;
    }

    private void showViewWithAccount() {
        // Pull-to-refresh is enabled only here, in list mode, where a pull calls getAccountList.
        mPullToRefreshNestedScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mNoAccountContainer.setVisibility(View.GONE);
        mPullToRefreshNestedScrollView.setVisibility(View.VISIBLE);
        mAccountListView.setVisibility(View.VISIBLE);
        mNext.setText(StringUtils.getString(this, R.string.bianmin_add_jiaofei));
        bShowNext = false;
    }

    private void setTitleAndTypeText() {
        // Types 1, 2 and 3 set the ad module and code, the toolbar title, and both type labels
        // with their icon. Any other value leaves all of these unset.
        switch (mType) {
            case 1:
                module = AdEnum.BIANMIN_WATER.getModule();
                code = AdEnum.BIANMIN_WATER.getCode();
                mToolbar.setTitle(R.string.bianmin_water_recharge);
                mTypeTextView.setText(R.string.bianmin_water);
                DrawableUtils.setTextViewLeftDrawable(mTypeTextView, R.drawable.ic_shuifei_jiaona);
                mTypeTextViewNoAccount.setText(R.string.bianmin_water);
                DrawableUtils.setTextViewLeftDrawable(mTypeTextViewNoAccount, R.drawable.ic_shuifei_jiaona);
                break;
            case 2:
                module = AdEnum.BIANMIN_POWER.getModule();
                code = AdEnum.BIANMIN_POWER.getCode();
                mToolbar.setTitle(R.string.bianmin_electric_recharge);
                mTypeTextView.setText(R.string.bianmin_electric);
                DrawableUtils.setTextViewLeftDrawable(mTypeTextView, R.drawable.ic_dianfei_jiaona);
                mTypeTextViewNoAccount.setText(R.string.bianmin_electric);
                DrawableUtils.setTextViewLeftDrawable(mTypeTextViewNoAccount, R.drawable.ic_dianfei_jiaona);
                break;
            case 3:
                module = AdEnum.BIANMIN_GAS.getModule();
                code = AdEnum.BIANMIN_GAS.getCode();
                mToolbar.setTitle(R.string.bianmin_gas_recharge);
                mTypeTextView.setText(R.string.bianmin_gas);
                DrawableUtils.setTextViewLeftDrawable(mTypeTextView, R.drawable.ic_ranqi_jiaona);
                mTypeTextViewNoAccount.setText(R.string.bianmin_gas);
                DrawableUtils.setTextViewLeftDrawable(mTypeTextViewNoAccount, R.drawable.ic_ranqi_jiaona);
                break;
            default:
                break;
        }
        // 请求顶部广告栏信息
        if (!bCreateMode) {
            mToolbar.sendAdRequest(module, code, null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. Request code 1 is the group chooser started by
        // chooseGroup; any other request reloads the account list.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                boolean hasDeletedGroup = data.getBooleanExtra("key_recharge_group_deleted", false);
                // A deleted group closes this screen, and in create mode finish also returns
                // RESULT_OK.
                if (hasDeletedGroup) {
                    finish();
                } else {
                    curGroupId = data.getStringExtra("key_recharge_group_id");
                    curGroupName = data.getStringExtra("key_recharge_group_name");
                    mGroupName.setText(curGroupName);
                }
            } else {
                mPresenter.getAccountList();
            }
        }
    }

    @OnClick(R.id.bianmin_water_recharge_next_button)
    void createAccount() {
        // When the entry form is visible, the button passes the typed number on to payment.
        // Otherwise it opens the create-account screen with create mode set.
        if (bShowNext) {
            // Only an empty field is rejected here. The 10-character minimum is kept by leaving
            // the button disabled below that length.
            if (TextUtils.isEmpty(mEditText.getText().toString())) {
                ToastUtil.showShortToast(R.string.toast_input_account);
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("key_recharge_type", mType);
            bundle.putInt("key_account_id", mAccountId);
            bundle.putString("key_recharge_account", mEditText.getText().toString());
            bundle.putString("key_recharge_group_id", curGroupId);
            NavigationUtil.toWaterPayActivity(this, bundle);
            // A create-mode screen closes after handing off to payment, and finish reports
            // RESULT_OK to its caller.
            if (bCreateMode) {
                finish();
            }
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("key_recharge_type", mType);
            bundle.putBoolean("key_create_mode", true);
            NavigationUtil.toWaterRechargeCreateAccount(this, bundle);
        }
    }

    @OnClick(R.id.bianmin_water_recharge_group_box_no_account)
    void chooseGroup() {
        Bundle bundle = new Bundle();
        bundle.putString("key_recharge_group_id", curGroupId);
        bundle.putString("key_recharge_group_name", curGroupName);
        bundle.putInt("key_recharge_type", mType);
        bundle.putBoolean("key_edit_mode", bEditMode);
        NavigationUtil.toChooseGroupActivity(this, 1, bundle);
    }

    @Override
    public void showAccountList(List<RechargeAccount> accountList) {
        // unbind sets the views to null, so a presenter reply that arrives after that is ignored.
        if (null != mPullToRefreshNestedScrollView) {
            // A null or empty list switches to the entry form, which also requests groups. A
            // non-empty list ends any refresh, shows the list layout and hands the list to the
            // adapter.
            if (null != accountList && accountList.size() > 0) {
                mPullToRefreshNestedScrollView.onRefreshComplete();
                showViewWithAccount();
                mAdapter.setData(accountList);
            } else {
                showViewWithoutAccount();
            }
        }
    }

    @Override
    public void showGroupList(List<RechargeGroup> groupList) {
        // With no groups there is nothing to select, so the screen shows a toast and closes.
        if (ListUtils.isEmpty(groupList)) {
            ToastUtil.showShortToast(R.string.toast_no_group_data);
            finish();
        } else if (!TextUtils.isEmpty(curGroupName)) {
            // When the current id matches a group in the list, the current selection is kept.
            // Otherwise the first group replaces the current selection.
            for (RechargeGroup group : groupList) {
                if (group.getId().equals(curGroupId)) {
                    //已经有分组名字，直接返回
                    return;
                }
            }
            //没有找到对应的id，直接设为默认了
            curGroupName = groupList.get(0).getName();
            curGroupId = groupList.get(0).getGroupId();

            mGroupName.setText(curGroupName);
        } else {
            // With no current group name, the first group becomes the selection.
            curGroupName = groupList.get(0).getName();
            curGroupId = groupList.get(0).getGroupId();
            mGroupName.setText(curGroupName);  //默认第一个分组
        }
    }

    @Override
    public void showWhenError() {
        if (null != mPullToRefreshNestedScrollView) {
            mPullToRefreshNestedScrollView.onRefreshComplete();
        }
    }

    @Override
    protected void onDestroy() {
        // Presenter subscriptions are released before super.onDestroy runs.
        if (null != mPresenter) {
            mPresenter.unSubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        // In create mode every finish reports RESULT_OK to the caller; other modes leave the
        // result unchanged.
        if (bCreateMode) {
            setResult(Activity.RESULT_OK);
        }
        super.finish();
    }


}
