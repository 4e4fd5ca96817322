package com.evmetro.lib.dialog;

import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * A {@link Holder} whose body is a layout resource or a ready view.
 */
public class ViewHolder implements Holder {

    private static final int INVALID = -1;

    private int viewResourceId = INVALID;
    private View contentView;

    public ViewHolder(@LayoutRes int viewResourceId) {
        this.viewResourceId = viewResourceId;
    }

    public ViewHolder(View contentView) {
        this.contentView = contentView;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup parent) {
        if (contentView == null) {
            contentView = inflater.inflate(viewResourceId, parent, false);
        } else {
            // A view handed in by the caller may still sit in an earlier dialog.
            ViewParent oldParent = contentView.getParent();
            if (oldParent instanceof ViewGroup) {
                ((ViewGroup) oldParent).removeView(contentView);
            }
        }
        return contentView;
    }

    @Override
    public View getInflatedView() {
        return contentView;
    }
}
