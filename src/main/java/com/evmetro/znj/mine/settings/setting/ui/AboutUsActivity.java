/*
 * Shows the about-us screen: the toolbar title, the app version, a contact phone entry and a
 * user-agreement link. onCreate fills the title and version text after the base setup. The phone
 * entry opens its dialog only after the CALL_PHONE permission check passes. The agreement entry
 * opens the agreement page with a title and URL packed into a Bundle.
 */
package com.evmetro.znj.mine.settings.setting.ui;

import android.Manifest;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.OnClick;

import com.evmetro.lib.widget.ImageTextView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.util.Constants;
import com.evmetro.znj.util.DialogUtil;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.PermissionUtil;
import com.evmetro.znj.util.Util;
import com.evmetro.znj.util.VersionUtils;

public class AboutUsActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    ToolbarActionbar mToolbar;
    @BindView(R.id.settings_about_us_version_name)
    ImageTextView versionName;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_about_us);
    }

    /**
     * This screen has no presenter, so the contract hook does nothing.
     */
    @Override
    public void setPresenter(Object presenter) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView uses the bound toolbar and version views, so it runs after super.onCreate.
        initView();
    }

    private void initView() {
        mToolbar.setTitle(R.string.settings_about_us);
        // The version name is inserted into a formatted string resource, so the resource's format
        // placeholder must accept one argument.
        versionName.setText(Util.getString(R.string.settings_about_us_version_name, VersionUtils.getVersionName(mContext)));
    }

    @OnClick(R.id.settings_about_us_tel)
    void makePhoneCall() {
        // The phone dialog appears only in onGranted; if permission is denied, nothing happens
        // here.
        PermissionUtil.doWithPermissionCheck(mContext, new PermissionUtil.SimpleAcpListener() {
            @Override
            public void onGranted() {
                DialogUtil.showPhoneDialog(mContext, Util.getString(R.string.settings_about_us_tel));
            }
        }, Manifest.permission.CALL_PHONE);
    }

    @OnClick(R.id.settings_about_us_link)
    void toAgreement(){
        Bundle agreement = new Bundle();
        // The page title and URL travel in the bundle under the keys key_title and key_url.
        agreement.putString("key_title","用户协议");
        agreement.putString("key_url", Constants.Agreement.USER_AGREEMENT);
        NavigationUtil.toUserAgreement(this, agreement);
    }
}
