package com.evmetro.lib.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies the body of a {@link DialogPlus}.
 */
public interface Holder {

    /**
     * Creates (or hands back) the body view; {@code parent} is the container it will be added to.
     */
    View getView(LayoutInflater inflater, ViewGroup parent);

    /**
     * The view returned by {@link #getView}, or null before the dialog was created.
     */
    View getInflatedView();
}
