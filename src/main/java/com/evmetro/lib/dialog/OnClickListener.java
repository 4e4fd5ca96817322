package com.evmetro.lib.dialog;

import android.view.View;

/**
 * Receives clicks on the views of a {@link DialogPlus} (header, holder view and footer) that
 * carry an id.
 */
public interface OnClickListener {

    void onClick(DialogPlus dialog, View view);
}
