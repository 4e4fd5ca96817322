package com.evmetro.znj.common.popupmenu;

import android.content.Context;
import android.support.annotation.ArrayRes;
import android.view.LayoutInflater;
import android.view.View;

import com.evmetro.lib.popwindow.CustomPopWindow;
import com.evmetro.znj.R;
import com.evmetro.znj.news.widget.MenuInfo;
import com.evmetro.znj.util.Util;

import java.util.ArrayList;

/**
 * 创建弹窗Menu
 */
public class PopupMenuFactory {
    private CustomPopWindow mPopupWindow;

    public PopupMenuFactory(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_menus_popup, null);
        mPopupWindow = new CustomPopWindow.PopupWindowBuilder(context)
                .setView(contentView)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .create();
    }

    public static PopupMenuFactory getInstatnce(Context context) {
        return new PopupMenuFactory(context);
    }

    /**
     * 初始化菜单
     * @param arrIcons
     * @param arrMenus
     */
    public void initPopupMenus(@ArrayRes int arrIcons,
                               @ArrayRes int arrMenus,
                               OnPopupItemClickListener itemClickListener) {

        if (mPopupWindow == null) return;

        ArrayList<MenuInfo> menuList = new ArrayList<MenuInfo>();
        String[] menus = Util.getStringArray(arrMenus);
        int[] drawableIds = Util.getDrawableIds(arrIcons);
        for (int i = 0; i < menus.length; i++) {
            menuList.add(new MenuInfo(drawableIds[i], menus[i]));
        }
        PopupMenuLayout mPopupMenuLayout = (PopupMenuLayout) mPopupWindow.getContentView();
        mPopupMenuLayout.showPopupMenus(menuList);
        mPopupMenuLayout.setItemClickListener(itemClickListener);
    }

    /***
     * 更新未读消息显示
     */
    public void updateUnReadMsgNum(boolean hasUnReadMsg, int unReadMsgNum) {
        View contentView = mPopupWindow.getContentView();
        if (contentView == null) return;

        PopupMenuLayout mPoupuLayout = (PopupMenuLayout) contentView;
        mPoupuLayout.refreshUnReadMsgNum(hasUnReadMsg, unReadMsgNum);
    }

    public void showPopupWindowMenu(View parent) {
        mPopupWindow.showAtLocation(parent);
    }

    public CustomPopWindow getPopupWindow() {
        return mPopupWindow;
    }
}
