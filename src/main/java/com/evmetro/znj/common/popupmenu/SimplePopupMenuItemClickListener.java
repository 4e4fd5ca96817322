package com.evmetro.znj.common.popupmenu;

import android.content.Context;
import android.os.Bundle;

import com.evmetro.lib.popwindow.CustomPopWindow;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.news.widget.MenuInfo;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.Util;

public class SimplePopupMenuItemClickListener implements OnPopupItemClickListener {
    private CustomPopWindow mPopupWindow;
    private Context mContext;

    public SimplePopupMenuItemClickListener(Context context, CustomPopWindow customPopWindow) {
        this.mContext = context;
        this.mPopupWindow = customPopWindow;
    }

    @Override
    public void onItemClicked(MenuInfo menuInfo) {
        String menuName = menuInfo.getMenuName();
        if (Util.getString(R.string.msg_title).equals(menuName)) {
            toMesasgeMain();
        }
        if (Util.getString(R.string.home).equals(menuName)) {
            toMain();
        }
        if (Util.getString(R.string.search).equals(menuName)) {
            toSearch();
        }
        if (Util.getString(R.string.share).equals(menuName)) {
            showShareDialog();
        }

        if (mPopupWindow != null) mPopupWindow.dissmiss();
    }

    // 分享由子类实现
    protected void showShareDialog() {
    }

    protected void toSearch() {
        Bundle bundle = new Bundle();
        int searchType = 1;
        bundle.putInt("intent_key_type", searchType);
        NavigationUtil.toSearchHome(mContext, bundle);
    }

    protected void toMesasgeMain() {
        NavigationUtil.toMessageMainWithLogin((BaseActivity) mContext);
    }

    protected void toMain() {
        NavigationUtil.toMain(mContext);
    }
}
