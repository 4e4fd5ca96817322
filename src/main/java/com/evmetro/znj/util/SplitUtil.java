/*
 * Parses an ad link string of "&"-separated key=value pairs into a BaseAdBean. It sets linkurl,
 * linktype, linkmodule, resourceid, linkto and itemcount when present. Unknown keys are ignored,
 * and a later duplicate key overwrites an earlier one.
 */
package com.evmetro.znj.util;

import android.text.TextUtils;

import com.evmetro.znj.advert.model.BaseAdBean;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class SplitUtil {
    public static BaseAdBean AdItemBysplit(String splitUrl){
        BaseAdBean baseAdBean = new BaseAdBean();
        // Empty input, or input with no "&", gives null, so even a single valid pair such as
        // "linktype=1" returns null.
        if (!TextUtils.isEmpty(splitUrl) && splitUrl.contains("&")){
            String [] srurlContentArray = splitUrl.split("&");
            Map<String , String> urlMap = new HashMap<>();
            for(String urlcontent : srurlContentArray){
                if (urlcontent.startsWith("linkurl=")){
                    String linkurl = "";
                    try {
                        // Only the link URL is percent-decoded, and only after the split, so an
                        // encoded "&" inside it survives. replace removes every "linkurl="
                        // occurrence, not just the leading one.
                        linkurl = URLDecoder.decode(urlcontent.replace("linkurl=", ""), "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    baseAdBean.setLinkUrl(linkurl);
                }
                if (urlcontent.startsWith("linktype=")) {
                    baseAdBean.setLinkType(urlcontent.replace("linktype=", ""));
                }
                if (urlcontent.startsWith("linkmodule=")) {
                    String mode = urlcontent.replace("linkmodule=", "");
                    // Empty or "undefined" values are skipped, and non-numeric ones are printed
                    // and skipped, leaving the module id unset; "linkmodule=12" sets 12.
                    if (!TextUtils.isEmpty(mode) && !"undefined".equals(mode)) {
                        try {
                            baseAdBean.setLinkModid(Integer.parseInt(mode));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (urlcontent.startsWith("resourceid=")) {
                    baseAdBean.setResourceId(urlcontent.replace("resourceid=", ""));
                }
                if (urlcontent.startsWith("linkto=")) {
                    baseAdBean.setLinkTo(urlcontent.replace("linkto=", ""));
                }
                if (urlcontent.startsWith("itemcount=")) {
                    baseAdBean.setItemcount(urlcontent.replace("itemcount=",""));
                }
            }
        }else {
            baseAdBean = null;
        }
        return baseAdBean;
    }
}
