package com.evmetro.znj.news.widget;

/**
 * One entry of a popup menu: icon, name, and the unread-message state shown on the messages entry.
 */
public class MenuInfo {

    private int drawableId;
    private String menuName;
    private boolean hasUnReadMsg;
    private int unReadMsgNum;

    public MenuInfo(int drawableId, String menuName) {
        this.drawableId = drawableId;
        this.menuName = menuName;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public String getMenuName() {
        return menuName;
    }

    public boolean isHasUnReadMsg() {
        return hasUnReadMsg;
    }

    public void setHasUnReadMsg(boolean hasUnReadMsg) {
        this.hasUnReadMsg = hasUnReadMsg;
    }

    public int getUnReadMsgNum() {
        return unReadMsgNum;
    }

    public void setUnReadMsgNum(int unReadMsgNum) {
        this.unReadMsgNum = unReadMsgNum;
    }
}
