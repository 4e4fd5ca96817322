/*
 * A FrameLayout that hosts one IErrorOpt's view and forwards every call to it. It starts with an
 * ErrorDefautOpt, and setErrorOpt can swap in another. Each show method first sets the frame's own
 * visibility, so the frame is visible for the error states and gone for the normal state.
 */
package com.evmetro.znj.common.error;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class ErrorView extends FrameLayout implements IErrorOpt {

    private IErrorOpt errorView;

    public ErrorView(Context context) {
        super(context);
        init(context);
    }

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ErrorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Called by every constructor, so the frame always holds a default option.
     */
    private void init(Context context) {
        errorView = new ErrorDefautOpt(context);
        addView(errorView.getView());
    }

    public void setErrorOpt(IErrorOpt errorView) {
        this.errorView = errorView;
        // Clears the previous option's view so that only the new one is shown.
        removeAllViews();
        addView(this.errorView.getView());
    }

    @Override
    public void showEmptyView() {
        setVisibility(View.VISIBLE);
        errorView.showEmptyView();
    }

    @Override
    public void showNetErrorView() {
        setVisibility(View.VISIBLE);
        errorView.showNetErrorView();
    }

    @Override
    public void showTopNetErrorView(int topMarggin) {
        setVisibility(View.VISIBLE);
        errorView.showTopNetErrorView(topMarggin);
    }

    @Override
    public void showNormalView() {
        setVisibility(View.GONE);
        errorView.showNormalView();
    }

    /**
     * Returns the wrapped option's view, not this frame.
     */
    @Override
    public View getView() {
        return errorView.getView();
    }

    @Override
    public void setData(@Nullable ErrorData errorData, @Nullable View normalView) {
        errorView.setData(errorData, normalView);
    }


}
