package com.evmetro.znj.common.popupmenu;

import com.evmetro.znj.news.widget.MenuInfo;

/**
 * Told which entry of a popup menu was tapped.
 */
public interface OnPopupItemClickListener {

    void onItemClicked(MenuInfo menuInfo);
}
