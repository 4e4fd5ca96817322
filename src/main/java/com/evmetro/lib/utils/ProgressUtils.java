/*
 * Keeps one app-wide progress dialog in a static field. Each show dismisses the previous dialog,
 * then builds a message view with a rounded background and shows it unless the activity is
 * finishing.
 */
package com.evmetro.lib.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evmetro.lib.R;

/**
 * draw ProgressDialog
 */
public class ProgressUtils {

    /**
     * Shared by all callers; the dialog holds the Context it was built with until dismiss() clears
     * this field.
     */
    public static Dialog progressDialog = null;
    public static void showProgress(Context context) {
        ProgressUtils.showProgress(context, true);
    }

    public static void showProgress(Context context, boolean isCalcelable) {
        showProgressDialog(context, context.getString(R.string.state_progressbar_loading), isCalcelable);
    }

    public static void showProgressDialog(Context context, String messgae, boolean isCancelFlag) {
        dismiss();
        View progressView = LayoutInflater.from(context).inflate(R.layout.layout_progress, null);
        TextView mTextView = (TextView) progressView.findViewById(R.id.progress_text);
        mTextView.setText(messgae);

        // Uses the no-stroke, all-corners overload, with the radius taken from
        // DensityUtils.dpToPixel(context, 2.0F).
        Drawable bgDrawable = DrawableUtils.makeRoundDrawable(ColorUtils.resolveColor(R.color.color_progress, context),
                DensityUtils.dpToPixel(context, 2.0F));
        ViewUtils.setBackgroundDrawable(progressView, bgDrawable);

        progressDialog = new Dialog(context, R.style.base_dialog);
        progressDialog.setContentView(progressView);
        progressDialog.setCancelable(isCancelFlag);
        progressDialog.setCanceledOnTouchOutside(isCancelFlag);
        // When the activity is finishing, the dialog is still stored but never shown, and the next
        // dismiss() clears it.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            // if the activity is finishing, no need show the dialog.
        } else {
            progressDialog.show();
        }
    }

    public static void dismiss() {
        // If dismiss throws, the exception is swallowed before the field is cleared, so the old
        // dialog stays referenced.
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception e) {
        }
    }
}
