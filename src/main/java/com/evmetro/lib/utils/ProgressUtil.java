/*
 * Shows one progress dialog per instance, in one of three layouts. Each show method first
 * dismisses the dialog this instance already holds, so calls on the same instance never stack
 * dialogs. instance() returns a new object on every call, so separate instances do not share that
 * guard.
 */
package com.evmetro.lib.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evmetro.lib.R;

public class ProgressUtil {

    /**
     * The field stays set after dismiss(), so a later dismiss() dismisses the same dialog again.
     */
    private Dialog mProgressDialog;

    public static ProgressUtil instance() {
        return new ProgressUtil();
    }

    public void showLoading(Context context) {
        showLoading(context, true);
    }

    public void showLoading(Context context, boolean isCancelable) {
        dismiss();
        mProgressDialog = new Dialog(context, R.style.Progressbar_Circle);
        mProgressDialog.setContentView(R.layout.layout_progress_1);
        mProgressDialog.setCancelable(isCancelable);
        mProgressDialog.show();
    }

    /**
     * Unlike showLoading(Context), the one-argument form here is not cancelable.
     */
    public void showProgress(Context context) {
        dismiss();
        showProgress(context, false);
    }

    public void showProgress(Context context, boolean isCancelable) {
        dismiss();
        mProgressDialog = new Dialog(context, R.style.Progressbar_Circle);
        mProgressDialog.setContentView(R.layout.layout_progress_2);
        mProgressDialog.setCancelable(isCancelable);
        mProgressDialog.show();
    }

    public void showRewardProgress(Context context, boolean isCancelable, String loadingText){
        dismiss();
        // The layout is inflated with no parent so it can be passed to setContentView as a whole
        // view.
        View loadingView = LayoutInflater.from(context).inflate(R.layout.layout_progress_reward, null);
        TextView loadingText_Tv = (TextView) loadingView.findViewById(R.id.loading_text_tv);
        loadingText_Tv.setText(loadingText);
        mProgressDialog = new Dialog(context, R.style.Progressbar_Circle);
        mProgressDialog.setContentView(loadingView);
        mProgressDialog.setCancelable(isCancelable);
        mProgressDialog.show();
    }

    public void dismiss() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

}
