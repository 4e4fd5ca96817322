/*
 * Shares web-page links to WeChat chat or Moments through one eagerly created IWXAPI, and also
 * builds the share links themselves. The public overloads fill in app-name defaults and produce a
 * thumbnail in one of two ways: from a drawable on the calling thread, or by downloading an image
 * URL in an AsyncTask. Every overload ends in the private shareToWeChat, which builds and sends
 * the request. Timeline shares are sent only when the installed WeChat reports a high enough API
 * level.
 */
package com.evmetro.znj.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.jiguang.analytics.android.api.CountEvent;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.evmetro.lib.utils.BitmapUtils;
import com.evmetro.znj.R;
import com.evmetro.znj.ZNJApplication;
import com.evmetro.znj.main.model.ShareEnum;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class ShareUtil {

    private static final int THUMB_SIZE = 80;
    private static final ShareUtil instance = new ShareUtil();
    private final IWXAPI api;

    public static ShareUtil getInstance() {
        return instance;
    }

    private ShareUtil() {
        api = WXAPIFactory.createWXAPI(ZNJApplication.getInstance().getApplicationContext(),
                Constants.WeiXin.WX_APP_ID);
    }

    /**
     * 业务跳转链接
     * @param shareEnum
     * @param resourceId
     */
    public static String getShareUrl(ShareEnum shareEnum , String resourceId){
        // Produces ROOT_URL + "gdmm/jsp?service_name=N&method_name=M&I=R&" + APP_SCHEME. For
        // example, name "news", module "detail", id "newsid" and resource "42" give
        // "...service_name=news&method_name=detail&newsid=42&...". resourceId is appended without
        // encoding.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(Constants.Host.ROOT_URL.concat("gdmm/jsp?"));
        stringBuffer.append("service_name=");
        stringBuffer.append(shareEnum.getName());
        stringBuffer.append("&method_name=");
        stringBuffer.append(shareEnum.getModule());
        stringBuffer.append("&");
        stringBuffer.append(shareEnum.getId());
        stringBuffer.append("=");
        stringBuffer.append(resourceId);
        stringBuffer.append("&");
        stringBuffer.append(Constants.APP_SCHEME);
        return stringBuffer.toString();
    }

    /**
     * 业务跳转链接
     * @param shareEnum
     * @param resourceId
     */
    public static String getShareUrl2(ShareEnum shareEnum , String resourceId){
        // Uses the same parts laid out as a path: ROOT_URL + name + "/" + module + "?" + id + "="
        // + resourceId + "&" + APP_SCHEME.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(Constants.Host.ROOT_URL);
        stringBuffer.append(shareEnum.getName());
        stringBuffer.append("/");
        stringBuffer.append(shareEnum.getModule());
        stringBuffer.append("?");
        stringBuffer.append(shareEnum.getId());
        stringBuffer.append("=");
        stringBuffer.append(resourceId);
        stringBuffer.append("&");
        stringBuffer.append(Constants.APP_SCHEME);
        return stringBuffer.toString();
    }

    public void shareToWeChatTimeline(String shareUrl, String title) {
        // Unlike the four-argument overload, this passes a null description and the logo thumbnail
        // straight to the byte[] overload, with no download.
        shareToWeChat(shareUrl, title, null, getThumbByteArray(), true);
    }

    public void shareToWeChatTimeline(String shareUrl, String title, String description, String imageUrl) {
        shareToWeChat(shareUrl,
                title,
                description == null ? ZNJApplication.getInstance().getString(R.string.app_name) : description,
                imageUrl,
                true);
    }

    public void shareToWeChatSession(String url, String title, String description, String imageUrl) {
        String appName = ZNJApplication.getInstance().getString(R.string.app_name);
        // A null title or description is replaced with the app name before the downloading
        // overload runs.
        shareToWeChat(url,
                title==null?appName:title,
                description==null?appName:description,
                imageUrl,
                false);
    }

    public void shareToWeChat(final String shareUrl, final String title, final String description, final String imageUrl, final boolean isTimeLine) {
        // The image is downloaded in doInBackground, and onPostExecute then calls the byte[]
        // overload of the same name on the main thread.
        new AsyncTask<Void, Void, byte[]>() {

            @Override
            protected byte[] doInBackground(Void... params) {
                byte[] cover;
                try {
                    InputStream is = new URL(imageUrl).openStream();
                    byte[] data = BitmapUtils.readStream(is);
                    // A null read falls back to the logo. Data over 32768 bytes is decoded down
                    // toward 80x80 pixels, while smaller data is used unchanged. An IOException
                    // from opening or reading the URL also falls back to the logo.
                    if (data == null) {
                        data = getThumbByteArray();
                    }
                    if (data.length > 32768) {
                        cover = BitmapUtils.decodeBitmapFromByteArray(data, THUMB_SIZE, THUMB_SIZE);
                    } else {
                        cover = data;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    cover = getThumbByteArray();
                }
                return cover;
            }

            @Override
            protected void onPostExecute(byte[] cover) {
                shareToWeChat(shareUrl, title, description, cover, isTimeLine);
            }


        }.execute();
    }

    public void shareToWeChatSession(String url, String title, String description, int imgRes) {
        String appName = ZNJApplication.getInstance().getString(R.string.app_name);
        title = title==null? appName : title;
        description = description==null? appName: description;
        Bitmap bitmap = BitmapFactory.decodeResource(ZNJApplication.getInstance().getResources(), imgRes);
        // changeColor is applied to every drawable-based thumbnail before conversion to bytes,
        // here, in the timeline overload and in getThumbByteArray.
        bitmap = BitmapUtils.changeColor(bitmap);
        byte[] coverByte = BitmapUtils.bmpToByteArray(bitmap);
        shareToWeChat(url, title, description, coverByte, false);
    }

    public void shareToWeChatTimeline(String shareUrl, String title, int imgRes) {
        Bitmap bitmap = BitmapFactory.decodeResource(ZNJApplication.getInstance().getResources(), imgRes);
        bitmap = BitmapUtils.changeColor(bitmap);
        byte[] coverByte = BitmapUtils.bmpToByteArray(bitmap);
        shareToWeChat(shareUrl, title, null, coverByte, true);
    }

    private byte[] getThumbByteArray() {
        Bitmap bitmap = BitmapFactory.decodeResource(ZNJApplication.getInstance().getResources(), R.drawable.logo);
        bitmap = BitmapUtils.changeColor(bitmap);
        return BitmapUtils.bmpToByteArray(bitmap);
    }

    private void shareToWeChat(String url, String title, String description, byte[] bytes, boolean toTimeline) {
        // The share event is counted before the support check, so it is counted even when a
        // timeline share is refused.
        JAnalyticsInterface.onEvent(ZNJApplication.getInstance().getContext(), new CountEvent("WannaToShare"));
        // Descriptions longer than 50 characters are cut to their first 50, so 80 characters
        // become 50; null stays null.
        if (description != null && description.length() > 50) {
            description = description.substring(0, 50);
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        msg.thumbData = bytes;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is "webpage" followed by the current time in milliseconds.
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = toTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

        int wxSdkVersion = api.getWXAppSupportAPI();
        // getWXAppSupportAPI reports the installed app's supported API level. Below the constant,
        // a timeline share shows a toast and sends nothing, while chat shares are sent regardless
        // of level.
        if (toTimeline && wxSdkVersion < Constants.WeiXin.TIMELINE_SUPPORTED_VERSION) {
            Toast.makeText(ZNJApplication.getInstance().getApplicationContext(), R.string.share_friend_circle_not_support, Toast.LENGTH_SHORT).show();
        } else {
            api.sendReq(req);
        }
    }

    private String buildTransaction(final String type) {
        // A null type yields only the millisecond timestamp.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

}
