/*
 * Shows a popup whose whole view, when tapped, copies the text last passed to showCopy to the
 * system clipboard and then calls onDismiss. The constructor wires the click listener once.
 * showCopy opens the window before storing the text, and the listener reads that field only when
 * the tap happens.
 */
package com.evmetro.znj.broadcast.vdetail.presenter;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.evmetro.znj.R;
import com.evmetro.znj.community.forum.widget.MyPopupWindow;

/**
 * Desc   复制弹框
 */

public class CopyPopWin extends MyPopupWindow {
    private String copyTxt;

    public CopyPopWin(Context mContext) {
        super(mContext, R.layout.layout_live_pop_copy);
        initPopupWindowWrap();
        bindLisener();
    }

    @Override
    public void initViews() {
    }

    @Override
    public void bindLisener() {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(copyTxt);
                onDismiss();
            }
        });
    }

    public void showCopy(View view, String copyTxt) {
        super.showUpWindow(view);
        this.copyTxt = copyTxt;
    }
}
