package com.evmetro.lib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.view.Window;

/**
 * A plain {@link Dialog} without a title that shows one layout on a transparent window
 * background. Subclasses look up their views in {@link #initViews()} and attach listeners in
 * {@link #bindLinsenter()}; both run when the dialog is first shown, after the layout is set.
 */
public abstract class BaseDialog extends Dialog {

    private final int layoutId;

    public BaseDialog(Context context, @LayoutRes int layoutId) {
        super(context);
        this.layoutId = layoutId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutId);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        initViews();
        bindLinsenter();
    }

    protected abstract void initViews();

    protected abstract void bindLinsenter();
}
