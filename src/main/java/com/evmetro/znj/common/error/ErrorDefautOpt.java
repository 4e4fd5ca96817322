/*
 * Inflates one error layout and switches it between a centered panel for the empty or
 * network-error state, a top network banner, and nothing. It also hides or shows a separate normal
 * content view that the caller supplies through setData. The centered states take their image,
 * text and retry button from an ErrorData, which starts with the defaults and is replaced by
 * setData. Call setData before the show methods if the normal view should be toggled, because
 * mNormalView stays null until then and each null check just skips it.
 */
package com.evmetro.znj.common.error;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmetro.lib.widget.textview.TextImageView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.NetworkTipsActivity;

/**
 * @see com.evmetro.znj.common.error.ErrorData
 */
public class ErrorDefautOpt implements IErrorOpt {

    private Activity activity;

    private View mView;

    private View layout_error_center;


    private ImageView mIvError;

    private TextView mBtnGo;

    private TextView mTvTip;

    private TextImageView status_network_error_layout;

    private ErrorData errorData; // 配置数据

    private View mNormalView; // 正常页面

    public ErrorDefautOpt(Context context) {
        // The context is cast to Activity, so a non-Activity context throws ClassCastException
        // here. The activity is needed later to start NetworkTipsActivity.
        this.activity = (Activity) context;
        // Inflated with no parent, so the caller must add getView() to a container, as ErrorView
        // does.
        this.mView = LayoutInflater.from(context).inflate(
                R.layout.layout_error, null);
        layout_error_center = mView.findViewById(R.id.layout_error_center);
        this.mIvError = (ImageView) mView.findViewById(R.id.iv_img);
        this.mBtnGo = (TextView) mView.findViewById(R.id.btn_go);
        this.mTvTip = (TextView) mView.findViewById(R.id.tv_tip);
        this.status_network_error_layout = (TextImageView) mView.findViewById(R.id.status_network_error_layout);
        errorData = ErrorData.builder();
    }

    public void showEmptyView() {
        if (mNormalView != null) {
            mNormalView.setVisibility(View.GONE);
        }
        mIvError.setImageResource(errorData.emptyImgResId);
        mTvTip.setText(errorData.emptyTipMsg);
        // The button is hidden first, so a listener left over from an earlier state cannot keep it
        // visible when the current state has none.
        mBtnGo.setVisibility(View.GONE);
        // 仅在设置了监听时显示“重新加载”按钮
        if (errorData.emptyGoLisenter != null) {
            mBtnGo.setVisibility(View.VISIBLE);
            mBtnGo.setOnClickListener(errorData.emptyGoLisenter);
            mBtnGo.setText(errorData.emptyBtnTxt);
        }
        // The banner and the centered panel share one layout, so the banner is hidden whenever the
        // centered panel is shown.
        status_network_error_layout.setVisibility(View.GONE);
        layout_error_center.setVisibility(View.VISIBLE);
    }

    public void showNetErrorView() {
        if (mNormalView != null) {
            mNormalView.setVisibility(View.GONE);
        }
        mIvError.setImageResource(errorData.netErrImgResId);
        mTvTip.setText(errorData.netErrTipMsg);
        mBtnGo.setVisibility(View.GONE);
        // 仅在设置了监听时显示“重新加载”按钮
        if (errorData.netErrGoLisenter != null) {
            mBtnGo.setVisibility(View.VISIBLE);
            mBtnGo.setOnClickListener(errorData.netErrGoLisenter);
            mBtnGo.setText(errorData.netErrBtnTxt);
        }
        status_network_error_layout.setVisibility(View.GONE);
        layout_error_center.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTopNetErrorView(int topMarggin) {
        layout_error_center.setVisibility(View.GONE);
        status_network_error_layout.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) status_network_error_layout.getLayoutParams();
        params.topMargin = topMarggin;
        status_network_error_layout.setLayoutParams(params);
        status_network_error_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, NetworkTipsActivity.class));
            }
        });
    }

    @Override
    public void showNormalView() {
        if (mNormalView != null) {
            mNormalView.setVisibility(View.VISIBLE);
        }
        layout_error_center.setVisibility(View.GONE);
    }

    @Override
    public View getView() {
        return mView;
    }

    @Override
    public void setData(ErrorData errorData, View normalView) {
        if (errorData != null) {
            this.errorData = errorData;
        }
        mNormalView = normalView;
    }

}
