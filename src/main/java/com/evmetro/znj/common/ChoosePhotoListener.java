/*
 * Dialog click listener for choosing a photo source. Tapping the take-picture view calls
 * openCamera and tapping the gallery view calls openGallery; subclasses supply both. The dialog is
 * then closed whichever view was clicked.
 */
package com.evmetro.znj.common;

import android.view.View;

import com.evmetro.lib.dialog.DialogPlus;
import com.evmetro.lib.dialog.OnClickListener;
import com.evmetro.znj.R;

public abstract class ChoosePhotoListener implements OnClickListener {

    private static final boolean DEBUG = false;

    private BaseActivity mContext;

    @Override
    public void onClick(DialogPlus dialog, View view) {
        switch (view.getId()) {
            case R.id.dialog_take_picture:
                openCamera();
                break;
            case R.id.dialog_gallery:
                openGallery();
                break;
            default:
                break;
        }
        // Dismissal runs after the switch, so unknown ids also close the dialog.
        dialog.dismiss();
    }

    private void onCancel(DialogPlus dialogPlus) {
        dialogPlus.dismiss();
    }

    protected abstract void openCamera();

    protected abstract void openGallery();

    private boolean isDebug(){
        return DEBUG;
    }
}
