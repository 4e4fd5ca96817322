/*
 * Pop-up that holds a single text view from gb_anonymous_popupwindow and binds no click handlers.
 */
package com.evmetro.znj.community.forum.widget;

import android.content.Context;
import android.widget.TextView;

import com.evmetro.znj.R;

public class MyAnonymousPopupWindow extends MyPopupWindow {
    private TextView textView;

    public MyAnonymousPopupWindow(Context mContext) {
        super(mContext, R.layout.gb_anonymous_popupwindow);
        initPopupWindowWrap();
        initViews();
    }

    @Override
    public void bindLisener() {

    }

    @Override
    public void initViews() {
        textView = (TextView) view.findViewById(R.id.gb_anonymous_tv);
    }

    /**
     * Besides setting the text, this also calls dismiss on popupWindow.
     */
    public void setText(String text) {
        textView.setText(text);
        popupWindow.dismiss();
    }
}
