/*
 * Lets the user type a group name and save it either as a new group or as a rename of an existing
 * one. The intent supplies the type and the original group id and name. A type above 0 makes save
 * call addGroup; otherwise save calls editGroup with the original id. The save action in the
 * toolbar is enabled only while the trimmed text is non-empty. The presenter reports success
 * through showAddSuccess or showEditSuccess, which show a toast, set RESULT_OK and finish.
 */
package com.evmetro.znj.locallife.bianmin.recharge.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.locallife.bianmin.recharge.presenter.RechargePresenter;
import com.evmetro.znj.locallife.bianmin.recharge.presenter.contract.RechargeContract;
import com.evmetro.znj.util.ToastUtil;
import com.evmetro.znj.util.Util;

/**
 * 分组新增/编辑
 */
public class WaterRechargeGroupAddEditActivity extends BaseActivity<RechargeContract.Presenter>
        implements RechargeContract.GroupAddEditView {
    public final static String KEY_OLD_GROUP = "old_group";
    public final static String KEY_NEW_GROUP = "new_group";
    @BindView(R.id.toolbar)
    ToolbarActionbar mToolbar;
    @BindView(R.id.bianmin_group_add_edit_et)
    EditText mNewGroup;
    private int mType;
    private String mOriginalGroupName;
    private String mOriginalGroupId;
    private RechargePresenter mPresenter;
    private boolean bAddMode;

    @Override
    protected void setContentView() {
        setContentView(R.layout.layout_water_recharge_group_add_edit);
    }

    @Override
    protected void parserIntent() {
        super.parserIntent();
        mType = getIntent().getIntExtra("key_recharge_type", 0);
        mOriginalGroupName = getIntent().getStringExtra("key_recharge_group_name");
        mOriginalGroupId = getIntent().getStringExtra("key_recharge_group_id");
        // The default type is 0, which edits an existing group; any positive type adds a new one,
        // so a type of 2 adds.
        bAddMode = mType > 0;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initData() {
        mPresenter = new RechargePresenter(this, mType);
    }

    private void initView() {
        mToolbar.setTitle(R.string.bianmin_group);
        // The save handler reads mPresenter, which initData sets right after initView in onCreate.
        mToolbar.setRigthText(R.string.bianmin_save, R.color.bg_color_a08e80_gray, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bAddMode) {
                    mPresenter.addGroup(mNewGroup.getText().toString());
                } else {
                    mPresenter.editGroup(mOriginalGroupId, mNewGroup.getText().toString());
                }
            }
        });
        // The initial state is set here because the watcher is attached only after the next
        // setText and so does not run for it. An empty original name starts with save disabled.
        setMenuState(!TextUtils.isEmpty(mOriginalGroupName));
        mNewGroup.setText(mOriginalGroupName);
        mNewGroup.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The decision uses the trimmed text, so a name made only of spaces keeps save
                // disabled.
                setMenuState(!TextUtils.isEmpty(mNewGroup.getText().toString().trim()));
            }
        });
    }

    private void setMenuState(boolean enabled) {
        // Disabled shows plain gray. Enabled uses an explicit color int, not a color resource.
        if (!enabled) {
            mToolbar.setRightTextEnabled(false);
            mToolbar.setRightTextColor(Color.GRAY);
        } else {
            mToolbar.setRightTextEnabled(true);
            mToolbar.setRightTextColor(0xFFE52F17);
        }
    }

    @Override
    public void showAddSuccess() {
        ToastUtil.showSuccessWithMsg(Util.getString(R.string.toast_add_group_success));
        // The result is set before finish so that the caller receives RESULT_OK.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void showEditSuccess() {
        ToastUtil.showSuccessWithMsg(Util.getString(R.string.toast_modify_group_success));
        setResult(Activity.RESULT_OK);
        finish();
    }

}
