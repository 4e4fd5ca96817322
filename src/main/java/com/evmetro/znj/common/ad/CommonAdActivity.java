/*
 * Handles an internal ad click: parserIntent reads a BaseAdBean from the intent, onCreate hands it
 * to CommonAdPresenter, and hideLoading closes the screen once loading ends. When the base
 * activity reports a missing requirement (medal, sign-in, real-name check, label),
 * isNeedErrorDialog is set so hideLoading keeps the screen open. The confirm dialog then navigates
 * on, and dismissing it finishes the screen.
 */
package com.evmetro.znj.common.ad;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.evmetro.lib.utils.StringUtils;
import com.evmetro.znj.R;
import com.evmetro.znj.advert.model.BaseAdBean;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.community.forum.model.ForumDetailBaseInfoBean;
import com.evmetro.znj.community.forum.model.ForumDetailInfo;
import com.evmetro.znj.util.ConfirmCallBack;
import com.evmetro.znj.util.DialogUtil;
import com.evmetro.znj.util.DismissCallBack;
import com.evmetro.znj.util.NavigationUtil;

/**
 * 内部广告跳转页面
 *
 */
public class CommonAdActivity extends BaseActivity<CommonAdContract.Presenter> implements CommonAdContract.View {

    /**
     * Read from the intent extras in parserIntent; onCreate checks it only after super.onCreate,
     * so it relies on parserIntent having run by then.
     */
    BaseAdBean adInfo;
    CommonAdPresenter mPresenter;
    /**
     * When true, hideLoading leaves the activity open so a requirement dialog can stay up; the
     * presenter can also change it through setNeedErrorDialog.
     */
    public boolean isNeedErrorDialog = false;
    /**
     * Shared dismiss handler for all four requirement dialogs: closing a dialog without confirming
     * finishes the screen.
     */
    DismissCallBack dismissCallBack=new DismissCallBack() {
        @Override
        public void callDismiss() {
            finish();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onDestroy calls unSubscribe on this presenter, so it must be created here before
        // anything else uses it.
        mPresenter = new CommonAdPresenter(this, this);
        // If the extras carry no ad, no presenter work starts.
        if (adInfo != null) {
            mPresenter.showInfo(adInfo);
        }
    }

    @Override
    protected void onDestroy() {
        mPresenter.unSubscribe();
        super.onDestroy();
    }

    @Override
    protected void neetToUpgradeMedal(String message) {
        isNeedErrorDialog = true;
        DialogUtil.showConfirmDialog(mContext, message, "去升级", new ConfirmCallBack() {
            @Override
            public void callBack() {
                NavigationUtil.toMyMedal((Activity) mContext);
                finish();
            }
        },dismissCallBack);
    }

    @Override
    protected void needToSignIn(String message) {
        isNeedErrorDialog = true;
        DialogUtil.showConfirmDialog(mContext, message, "去签到", new ConfirmCallBack() {
            @Override
            public void callBack() {
                NavigationUtil.toSign(mContext);
                finish();
            }
        },dismissCallBack);
    }

    @Override
    protected void needToRealNameAuth(String message) {
        isNeedErrorDialog = true;
        DialogUtil.showConfirmDialog(mContext, message, "去认证", new ConfirmCallBack() {
            @Override
            public void callBack() {
                // Unlike the other dialogs, confirming does not finish the screen here; the
                // presenter's toAuth handles what follows.
                mPresenter.toAuth();
            }
        },dismissCallBack);
    }

    @Override
    protected void needToApplayLabel(String message, final String url) {
        isNeedErrorDialog = true;
        DialogUtil.showConfirmDialog(mContext, message, "去申请", new ConfirmCallBack() {
            @Override
            public void callBack() {
                // A non-empty url opens it as an H5 page, otherwise the tags screen opens; either
                // way the ad screen then finishes.
                if(!StringUtils.isEmpty(url)){
                    NavigationUtil.toHtml5((BaseActivity) mContext,url,null);
                }else {
                    NavigationUtil.toTagsActivity((Activity) mContext);
                }
                finish();
            }
        },dismissCallBack);
    }

    @Override
    protected void parserIntent() {
        super.parserIntent();
        // getExtras() is dereferenced directly, so the activity must be started with extras; the
        // ad is read from the key KEY_AD_ITEM.
        adInfo = getIntent().getExtras().getParcelable("KEY_AD_ITEM");
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_common_ad);
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // The normal path ends the screen as soon as loading finishes; a pending requirement
        // dialog keeps it open until it is confirmed or dismissed.
        if(!isNeedErrorDialog){
            finish();
        }
    }

    @Override
    public void checkCartPermission(ForumDetailInfo forumDetailInfo) {
        if (forumDetailInfo != null) {
            mPresenter.checkCartPermission(mContext, forumDetailInfo);
        }
    }

    @Override
    public void checkForumMoudle(ForumDetailBaseInfoBean forumInfoBean) {
        // Passes the module info to the presenter's checkCartPermission overload; a null argument
        // is ignored.
        if (forumInfoBean != null) {
            mPresenter.checkCartPermission(mContext, forumInfoBean);
        }
    }

    @Override
    public void setNeedErrorDialog(boolean isNeed) {
        this.isNeedErrorDialog = isNeed;
    }
}
