/*
 * Shows a download progress dialog that cannot be cancelled, with a percentage label that slides
 * along with the filled part of the bar. The dialog appears as soon as it is constructed. Any
 * dismissal calls the given OnDismissListener with a null argument.
 */
package com.evmetro.znj.upgrade;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evmetro.lib.dialog.OnDismissListener;
import com.evmetro.lib.utils.DensityUtils;
import com.evmetro.znj.R;

public class UpgrateDownDialog {
    private Context mContext;
    Dialog mDialog;
    ProgressBar mProgressBar;
    TextView tvProgress;
    FrameLayout.LayoutParams mTvParams;
    int space;
    OnDismissListener onDismissListener;

    public UpgrateDownDialog(Context context, boolean isAutoCancel, OnDismissListener onDismissListener) {
        mContext = context;
        this.onDismissListener = onDismissListener;
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_update_progress, null);
        mDialog = new Dialog(context, R.style.dialog);
        mDialog.setContentView(v);
        mDialog.setCancelable(false);
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (UpgrateDownDialog.this.onDismissListener != null) {
                    UpgrateDownDialog.this.onDismissListener.onDismiss(null);
                }
            }
        });
        mDialog.show();
        mProgressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        tvProgress = (TextView) v.findViewById(R.id.tv_progress);
        mTvParams = (FrameLayout.LayoutParams) tvProgress.getLayoutParams();
        // Filled width, beyond the label's own width, that must be exceeded before the label
        // starts moving; 22dp converted to pixels.
        space = DensityUtils.dpToPixel(mContext, 22);

    }

    /**
     * Example: a 600px bar at 50 of 100 fills 300px. With a 60px label at 3x density (22dp =
     * 66px), 300 > 126, so the label's left margin becomes 300 - 60 - 36 = 204. Below that
     * threshold the label keeps its current margin. Before layout the widths are 0, so the label
     * does not move.
     */
    public void updateProgressBar(int max, int curProgress) {
        int secondBarWidth = mProgressBar.getWidth() * curProgress / max;//已下载进度占的进度宽度
        if (secondBarWidth> space + tvProgress.getWidth()) {
            int tvMarginLeft = secondBarWidth - tvProgress.getWidth()
                    - DensityUtils.dpToPixel(mContext,12);
            mTvParams.setMargins(tvMarginLeft, 0, 0, 0);
        }
        mProgressBar.setMax(max);//当前的总进度
        tvProgress.setText(curProgress + "%");
        // 带动画的 setProgress 仅在 API 24 及以上可用
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mProgressBar.setProgress(curProgress, true);
        } else {
            mProgressBar.setProgress(curProgress);
        }

    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
