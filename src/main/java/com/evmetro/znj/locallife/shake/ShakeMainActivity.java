/*
 * Runs the shake screen. A ShakeListener detects a shake, the screen swaps its idle view for the
 * shake view and plays a frame animation, and the animation's second Runnable asks the presenter
 * to check permission for the goods id. A passed check leads to the award query, and the
 * presenter's reply opens either the success or the failed dialog. Closing a dialog, or a failed
 * request, brings back the idle view and restarts listening. The listener is stopped while a shake
 * is processed, in onPause and in onDestroy, and started in onResume and whenever the idle view
 * returns.
 */
package com.evmetro.znj.locallife.shake;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.galnefen.connectevent.utils.NetWorkUtil;
import com.evmetro.znj.R;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.main.ui.BaseWithDialogActivity;

public class ShakeMainActivity extends BaseWithDialogActivity<ShakeMainContract.Presenter> implements ShakeMainContract.View {
    @BindView(R.id.toolbar)
    ToolbarActionbar mTool;
    @BindView(R.id.iv_default)
    RelativeLayout defaultIv;
    @BindView(R.id.fl_shake)
    LinearLayout shakeContainer;
    @BindView(R.id.iv_handle)
    ImageView handlerIv;
    private ShakeMainContract.Presenter mPresenter;
    private ShakeListener mShakeListener;
    private ShakeSuccessDialog successDialog;
    private ShakeFailedDialog failedDialog;
    private AnimationDrawable animationDrawable;
    /**
     * Read from the intent in parserIntent and passed unchanged to both presenter calls; it is
     * null when the extra is absent.
     */
    private String goodsId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new ShakeMainPresenter(this);
        initView();
    }

    /**
     * Starts in the idle state: shake view hidden and default view shown.
     */
    private void initView() {
        mTool.setTitle("摇一摇");
        shakeContainer.setVisibility(View.GONE);
        defaultIv.setVisibility(View.VISIBLE);
        initDialog();
        bindListener();
    }

    private void initDialog() {
        // Both dialogs share one dismiss callback, so closing either returns to idle. The success
        // dialog's constructor applies the shake_dialog style itself, while the failed dialog
        // receives it here.
        successDialog = new ShakeSuccessDialog(this);
        successDialog.setAnimationEnable(true);
        successDialog.setCanceledOnTouchOutside(false);
        successDialog.setDismissCallBack(dismissCallBack);
        failedDialog = new ShakeFailedDialog(this, R.style.shake_dialog);
        failedDialog.setAnimationEnable(true);
        failedDialog.setCanceledOnTouchOutside(false);
        failedDialog.setDismissCallBack(dismissCallBack);
    }

  public   void animationStart()  {
        // Two Runnables are passed: the first does nothing, the second either starts the
        // permission check or restarts listening.
        MyAnimationDrawable.animateRawManuallyFromXML(R.drawable.shake_animation, handlerIv, new Runnable() {
            @Override
            public void run() {
            }
        }, new Runnable() {
            @Override
            public void run() {
                // With no connection no request is made; only the listener restarts, and the shake
                // view set in onShake stays visible.
                if (NetWorkUtil.isNetworkConnected(ShakeMainActivity.this)){
                    mPresenter.checkShakePermission(goodsId);
                }else {
                    mShakeListener.start();
                }
            }
        });
    }

    private void bindListener() {
        mShakeListener = new ShakeListener(this);
        mShakeListener.setOnShakeListener(new ShakeListener.OnShakeListener() {
            @Override
            public void onShake() {
                // Stops listening first, so later shakes are ignored until something calls start
                // again.
                mShakeListener.stop();
                shakeContainer.setVisibility(View.VISIBLE);
                defaultIv.setVisibility(View.GONE);
                animationStart();

            }
        });
    }

    /**
     * Each dialog calls this after its button has dismissed it.
     */
    OnDismissCallBack dismissCallBack = new OnDismissCallBack() {
        @Override
        public void dismissCall() {
            mShakeListener.start();
            defaultIv.setVisibility(View.VISIBLE);
            shakeContainer.setVisibility(View.GONE);
        }
    };

    @Override
    public void dismissCallBack() {
        shakeContainer.setVisibility(View.GONE);
        defaultIv.setVisibility(View.VISIBLE);
        mShakeListener.start();
    }

    @Override
    public void showErrorCallback(Throwable e) {
        super.showErrorCallback(e);
    }

    private void showSuccessDialog() {
        // The null check covers calls after onDestroy cleared the field; the isShowing check
        // prevents a second show.
        if (successDialog != null && !successDialog.isShowing()) {
            shakeContainer.setVisibility(View.GONE);
            defaultIv.setVisibility(View.VISIBLE);
            successDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        // Unsubscribes before the dialogs are torn down, so pending Rx results are not delivered
        // to this view.
        mPresenter.unSubscribe();
        mShakeListener.stop();
        // Open dialogs are dismissed before their references are dropped, so no dialog window
        // stays attached to the finishing activity.
        if (successDialog.isShowing()) {
            successDialog.dismiss();
        }
        if (failedDialog.isShowing()) {
            failedDialog.dismiss();
        }
        successDialog = null;
        failedDialog = null;
        super.onDestroy();
    }

    private void showFailedDialpg() {
        if (failedDialog != null && !failedDialog.isShowing()) {
            shakeContainer.setVisibility(View.GONE);
            defaultIv.setVisibility(View.VISIBLE);
            failedDialog.show();
        }
    }

    @Override
    protected void parserIntent() {
        super.parserIntent();
        goodsId = getIntent().getStringExtra("intent_key_goods_id");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listening follows the visible lifecycle: it starts on resume and stops on pause.
        mShakeListener.start();
    }

    @Override
    protected void onPause() {
        mShakeListener.stop();
        super.onPause();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_shake_main);
    }

    @Override
    public void showCheckResult() {
        // Called once permission passes; it chains into the award query with the same goods id.
        mPresenter.queryShakeAward(goodsId);
    }

    @Override
    public void showShakeContent(ShakeRewardBean bean) {
        // The dialog is shown before setData because its views exist only after the onCreate that
        // the first show triggers.
        showSuccessDialog();
        successDialog.setData(bean);
    }

    @Override
    public void showFaileShake(String title) {
        // Same order as the success path: show first so the tip view exists, then set the text.
        showFailedDialpg();
        failedDialog.setData(title);
    }

    @Override
    public void startShakeListener() {
        shakeContainer.setVisibility(View.GONE);
        defaultIv.setVisibility(View.VISIBLE);
        mShakeListener.start();
    }
}
