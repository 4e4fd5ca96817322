package com.evmetro.lib.dialog;

import android.view.View;

/**
 * Receives clicks on the rows of a {@link DialogPlus} shown through a {@link ListHolder}.
 * {@code item} is the adapter's item at {@code position}.
 */
public interface OnItemClickListener {

    void onItemClick(DialogPlus dialog, Object item, View view, int position);
}
