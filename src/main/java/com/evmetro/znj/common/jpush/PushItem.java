/*
 * Serializable holder for a push's link target. Gson fills it from push extra JSON, or
 * CustPushService sets it directly, and toAdBean converts it into a BaseAdBean for
 * NavigationUtil.toCommonAd.
 */
package com.evmetro.znj.common.jpush;

import com.evmetro.znj.advert.model.BaseAdBean;

import java.io.Serializable;

public class PushItem implements Serializable{
    private String linkmodule;
    private String linktype;
    private String linkurl;
    private String resourceid;
    private String itemcount;
    private String linkto;

    public String getLinktype() {
        return linktype;
    }

    public void setLinktype(String linktype) {
        this.linktype = linktype;
    }

    public String getLinkurl() {
        return linkurl;
    }

    public void setLinkurl(String linkurl) {
        this.linkurl = linkurl;
    }

    public String getLinkmodule() {
        return linkmodule;
    }

    public void setLinkmodule(String linkmodule) {
        this.linkmodule = linkmodule;
    }

    public String getResourceid() {
        return resourceid;
    }

    public void setResourceid(String resourceid) {
        this.resourceid = resourceid;
    }

    public String getLinkto() {
        return linkto;
    }

    public void setLinkto(String linkto) {
        this.linkto = linkto;
    }

    public String getItemcount() {
        return itemcount;
    }

    public void setItemcount(String itemcount) {
        this.itemcount = itemcount;
    }

    /**
     * Copies every field except itemcount. A linkmodule that is null or not an integer, such as
     * "abc", makes parseInt throw NumberFormatException. The stack trace is printed, the module id
     * is left unset, and the remaining fields are still copied.
     */
    public BaseAdBean toAdBean(){
        BaseAdBean adBean = new BaseAdBean();
        try {
            adBean.setLinkModid(Integer.parseInt(linkmodule));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        adBean.setLinkType(linktype);
        adBean.setLinkUrl(linkurl);
        // 兼容三位数形式的跳转位置
        if ("002".equals(linkto)){
            linkto = "2";
        }
        if ("001".equals(linkto)){
            linkto = "1";
        }
        adBean.setLinkTo(linkto);
        adBean.setResourceId(resourceid);
        return adBean;
    }
}
