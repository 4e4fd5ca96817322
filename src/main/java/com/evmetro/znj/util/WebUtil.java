/*
 * Rewrites fragments of HTML that will be shown in a WebView, and wraps such fragments into
 * complete pages. The rewrite passes match tags with regular expressions. Each pass collects the
 * matched tag text in a map and then substitutes it with String.replace, so every identical copy
 * of a tag changes together. Rewritten images and videos get onClick handlers that call lookPhoto
 * or playVideo. Those JavaScript functions are defined only in the head that getHeadHtml and
 * initHtmlByJs build, and they forward the call to a page object named JS. For that reason,
 * rewritten content needs one of those wrappers around it to be clickable. The only state that
 * leaves a call is the caller's imgStrList, which dealImgStr fills with image URLs in the same
 * order as the indexes it writes into lookPhoto calls.
 */
package com.evmetro.znj.util;

import android.content.Context;
import android.text.TextUtils;

import com.evmetro.lib.utils.DensityUtils;

import org.jsoup.parser.Parser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebUtil {
    /**
     * Any opening span tag that contains a style="..." attribute is replaced by a bare "<span >",
     * which drops all of its attributes, not only the style. For example, <span class="a"
     * style="color:red"> becomes <span >. Span tags without a style are left as they are.
     */
    public static String dealSpanStr(String contentStr) {
        if (contentStr.contains("<span")) {
            HashMap<String, String> map = new HashMap<String, String>();
            Pattern p = Pattern.compile("<span(.+?)>");
            Matcher m = p.matcher(contentStr);
            while (m.find()) {
                String s = m.group();
                Pattern p1 = Pattern.compile("style=\"(.+?)\"");
                Matcher m1 = p1.matcher(s);
                while (m1.find()) {
                    String replaceStr = "<span >";
                    // When a tag has more than one style match, this puts the same key and value
                    // again, so the map still holds one entry per distinct tag text.
                    map.put(s, replaceStr);
                }
            }
            Set<String> set = map.keySet();
            Iterator<String> iter = set.iterator();
            while (iter.hasNext()) {
                String key = iter.next();
                contentStr = contentStr.replace(key, map.get(key));
            }
        }
        return contentStr;
    }

    /**
     * Rebuilds each img tag that has a src attribute so that it keeps only that src plus a fixed
     * style. For example, <img alt="x" src="a.png"> becomes the styled tag with src="a.png"/>. If
     * a tag has several src matches, the replacement built from the last one is the one kept.
     */
    public static String dealImgStr(String imgStr) {
        if (imgStr.contains("<img")) {
            HashMap<String, String> map = new HashMap<String, String>();
            Pattern p = Pattern.compile("<[Ii]mg(.+?)>");
            Matcher m = p.matcher(imgStr);
            while (m.find()) {
                String s = m.group();
                Pattern p1 = Pattern.compile("[Ss]rc=\"(.+?)\"");
                Matcher m1 = p1.matcher(s);
                while (m1.find()) {
                    String replaceStr = "<img style=\"max-width:100%;margin-top:10;margin-bottom:10;\" " + m1.group() + "/>";
                    map.put(s, replaceStr);
                }
            }
            Set<String> set = map.keySet();
            Iterator<String> iter = set.iterator();
            while (iter.hasNext()) {
                String key = iter.next();
                imgStr = imgStr.replace(key, map.get(key));
            }
        }
        return imgStr;
    }

    /**
     * Works like dealSpanStr for tags that start with "<p": a styled tag becomes "<p >". A matched
     * tag whose own text contains "<img" is never put in the map, because the loop breaks before
     * recording it.
     */
    public static String dealPStr(String contentStr) {
        if (contentStr.contains("<p")) {
            HashMap<String, String> map = new HashMap<String, String>();
            Pattern p = Pattern.compile("<p(.+?)>");
            Matcher m = p.matcher(contentStr);
            while (m.find()) {
                String s = m.group();
                Pattern p1 = Pattern.compile("style=\"(.+?)\"");
                Matcher m1 = p1.matcher(s);
                while (m1.find()) {
                    String replaceStr = "<p >";
                    if (!TextUtils.isEmpty(s) && s.contains("<img")) {
                        if (s.contains("<img")) {
                            break;
                        }
                    } else {
                        map.put(s, replaceStr);
                    }
                }
            }
            Set<String> set = map.keySet();
            Iterator<String> iter = set.iterator();
            while (iter.hasNext()) {
                String key = iter.next();
                contentStr = contentStr.replace(key, map.get(key));
            }
        }
        return contentStr;
    }

    /**
     * html字符串视频标签替换
     */
    public static String dealVideoStr(Context context, String videoStr) {
        // Every occurrence of the text "embed" becomes "video", including occurrences inside
        // attribute values. The converted tags are then handled by the video pass below.
        if (videoStr.contains("<embed")) {
            videoStr = videoStr.replace("embed", "video");
        }
        if (videoStr.contains("<video")) {
            Pattern p = Pattern.compile("<video(.+?)>");
            Matcher m = p.matcher(videoStr);
            // The matcher keeps scanning videoStr as it was before this loop. Each replace
            // therefore works on the already-updated string and hits every identical copy of the
            // found tag.
            while (m.find()) {
                StringBuffer bodyHtmlBuffer = new StringBuffer();
                String videoTag = m.group();
                Pattern p1 = Pattern.compile("[Ss]rc=\"(.+?)\"");
                Matcher m1 = p1.matcher(videoTag);
                if (m1.find()) {
                    String srcTag = m1.group();
                    int index = srcTag.indexOf("\"");
                    // This strips the attribute name and the quotes. For src="v.mp4" (length 11),
                    // the first quote is at index 4, so substring(5, 10) gives v.mp4.
                    String videoUrl = srcTag.substring(index + 1, srcTag.length() - 1);//获取视频链接
                    // The URL is first entity-decoded with jsoup, then escaped for a JavaScript
                    // string literal, then HTML-encoded. The browser undoes these layers in
                    // reverse order: it decodes the attribute first and then parses the
                    // JavaScript, so playVideo receives the original URL.
                    bodyHtmlBuffer.append("<div onClick='playVideo(\"" + TextUtils.htmlEncode(escapeJsString(Parser.unescapeEntities(videoUrl, true)))+"\"" + ")' " + "style=\"position:relative;\" id=\"box\">");//视频遮罩图层
                    bodyHtmlBuffer.append("<div style=\"width:100%;display:table;position:absolute;top: 50%;margin-top: -15px;\">");
                    bodyHtmlBuffer.append("<div style=\"display:table-cell;vertical-align:middle;position:static;top: 50%;text-align: center;\">");
                    bodyHtmlBuffer.append("<i style=\"position:relative;top:-50%;width:30px;margin:0 auto;display:block;background:url('images/news_video_play_icon.png');height:30px;z-index:2;\">");//播放按钮图
                    bodyHtmlBuffer.append("</i>");
                    bodyHtmlBuffer.append("</div>");
                    bodyHtmlBuffer.append("</div>");
                }
                Pattern p2 = Pattern.compile("[Pp]oster=\"(.+?)\"");
                Matcher m2 = p2.matcher(videoTag);
                if (m2.find()) {
                    String posterTag = m2.group();
                    bodyHtmlBuffer.append("<div style=\"width:100%;display:table;\">");
                    //视频截图
                    bodyHtmlBuffer.append("<div style=\"display:table-cell;vertical-align:middle;position:static;top: 50%;text-align: center;\">");
                     // This is the value of getScreenWidthPixel minus dpToPixel of 20. If those
                     // return 1080 and 60, the poster is styled 1020px wide, while its height is
                     // fixed at 200px below.
                     int width = DensityUtils.getScreenWidthPixel(context)- DensityUtils.dpToPixel(context, 20.0F);//截图宽度
                     int height = width *3 / 4;//截图高度
                     bodyHtmlBuffer.append("<img style=\"position: relative; margin: 0 auto;max-width:100%;");
                    bodyHtmlBuffer.append("width:" + width + "px;");
                    bodyHtmlBuffer.append("height:200px;");
                    bodyHtmlBuffer.append("display:block;\" id=\"imgbox\" src=\"");
                    int index = posterTag.indexOf("\"");
                    // This uses the same quote-stripping as the src branch. The poster URL is
                    // inserted into the src attribute without further encoding.
                    String imgUrl = posterTag.substring(index + 1, posterTag.length() - 1);
                    bodyHtmlBuffer.append(imgUrl);
                    bodyHtmlBuffer.append("\">");
                    bodyHtmlBuffer.append("</img>");
                    bodyHtmlBuffer.append("</div>");
                    bodyHtmlBuffer.append("</div>");
                }
                // This closes the overlay div opened in the src branch. The trailing newline
                // separates successive video blocks in the output.
                bodyHtmlBuffer.append("</div>");
                bodyHtmlBuffer.append("\n");
                videoStr = videoStr.replace(videoTag, bodyHtmlBuffer.toString());
            }
        }
        return videoStr;
    }

    /**
     * Only the first style="..." attribute is checked, and only for the exact text "margin:". So
     * style="margin: 0 auto" gives true, while style="margin-top:5px" gives false.
     */
    public static boolean hasMargin(String s) {
        boolean result = false;
        Pattern margin = Pattern.compile("[Ss]tyle=\"(.+?)\"");
        Matcher matcherMargin = margin.matcher(s);
        if (matcherMargin.find()) {
            String data = matcherMargin.group();
            Pattern margin2 = Pattern.compile("margin:");
            Matcher matcherMargin2 = margin2.matcher(data);
            if (matcherMargin2.find()) {
                result = true;
            }
        }
        return result;
    }

    /**
     * The caller's list is cleared first, then each src match appends one URL. Here num equals the
     * position of that URL in imgStrList, and the same num is written into the lookPhoto call, so
     * the number sent from the page points at the matching list entry.
     */
    public static String dealImgStr(String imgStr, ArrayList<String> imgStrList) {
        imgStrList.clear();
        int num = 0;
        if (imgStr.contains("<img")) {//img标签修正
            HashMap<String, String> map = new HashMap<String, String>();
            Pattern p = Pattern.compile("<[Ii]mg(.+?)>");
            Matcher m = p.matcher(imgStr);
            while (m.find()) {
                String s = m.group();
                boolean hasMargin = hasMargin(s);//是否存在margin值
                Pattern p1 = Pattern.compile("[Ss]rc=\"(.+?)\"");
                Matcher m1 = p1.matcher(s);
                while (m1.find()) {
                    String src = m1.group();
                    String srcUrl = "";
                    if (!TextUtils.isEmpty(src)) {
                        // For src="a.jpg", splitting on quotes gives ["src=", "a.jpg"], so index 1
                        // is the URL. If the match has no text between quotes, index 1 is missing;
                        // the exception is swallowed and srcUrl stays empty, yet a list entry is
                        // still added.
                        String[] str = src.split("\"");
                        try {
                            srcUrl = str[1];
                            src = src.replace(str[1].toString(), srcUrl);
                        } catch (Exception e) {

                        }
                        // When the original style had a margin, a 10px bottom margin is added.
                        // Otherwise only max-width is set.
                        String replaceStr = "<img style=\"max-width:100%; " + (hasMargin ? "margin-bottom: 10px;\" " : "\" ") + src + " onClick='lookPhoto(" + "\"" + num + "\"" + ")' " + "/>";
                        imgStrList.add(srcUrl);
                        num++;
                        // Identical tag texts share one key. Every copy therefore gets the
                        // replacement built for the last of them, holding that copy's index, while
                        // imgStrList still has one entry per match.
                        map.put(s, replaceStr);
                    }
                }
            }
            Set<String> set = map.keySet();
            Iterator<String> iter = set.iterator();
            while (iter.hasNext()) {
                String key = iter.next();
                imgStr = imgStr.replace(key, map.get(key));
            }

        }
        return imgStr;
    }

    /**
     * For null or empty content this returns "" without calling dealImgStr, so imgStrList is not
     * cleared and keeps whatever it held before.
     */
    public static String formatHtmlData(Context mContent, String contentStr, ArrayList<String> imgStrList) {
        String content = "";
        if (!TextUtils.isEmpty(contentStr)) {
            content = dealImgStr(contentStr, imgStrList);
        }
        return content;
    }

    /**
     * This behaves like formatHtmlData, including leaving imgStrList untouched for empty input.
     */
    public static String formatHtmlDataByForum(String contentStr, ArrayList<String> imgStrList) {
        String content = "";
        if (!TextUtils.isEmpty(contentStr)) {
            content = dealImgStr(contentStr, imgStrList);
        }
        return content;
    }

    /**
     * This runs the paragraph, span and video passes in sequence on non-empty content; null or
     * empty input yields "".
     */
    public static String getChinaosHtml(Context mContext,String contentStr) {
        String content = "";
        if (!TextUtils.isEmpty(contentStr)) {
            content = dealPStr(contentStr);
            content = dealSpanStr(content);
            content = dealVideoStr(mContext,content);
        }
        return content;
    }
    /**
     * This builds a full page: the script head, an optional video block, a divider image, and then
     * the content inserted unchanged in a padded, justified 16px block.
     */
    public static String getLocalNewsHtml(String contentStr,String videoUrl,String videoImgUrl) {
        return getHeadHtml() +
                "<body style=\"padding:0;margin:0;\">" +
                "<div>" +
                "<div style=\"padding-left:10px;padding-right:10px;\">" +
                getBodyHtml(videoUrl,videoImgUrl)+
                "</div>" +
                "<div style=\"width:100%;text-align:center;\">" +
                "<img style=\"max-width:100%;height:1px;padding-top:5px;\" src=\"images/news_detail_divider_line.png\"/>" +
                "</div>" +
                "<div style=\"text-align:justify;text-justify:inter-ideograph;color:#585858;font-size:16px;padding-top:10px;padding-bottom:10px;padding-left:10px;padding-right:10px;\">" +
                contentStr +
                "</div>" +
                "</div>" +
                "</body>" +
                "</html>";
    }

    /**
     * This returns an empty string when videoUrl is empty, so pages without a video get no block.
     * The video URL is JavaScript-escaped and then HTML-encoded for the onClick attribute, in the
     * same layered way as in dealVideoStr.
     */
    public static String getBodyHtml(String videoUrl,String videoImgUrl){
        StringBuffer bodyHtmlBuffer = new StringBuffer();
        if (!TextUtils.isEmpty(videoUrl)){//addJavascriptInterface
            bodyHtmlBuffer.append("<div onClick='playVideo(" + "\""+TextUtils.htmlEncode(escapeJsString(videoUrl))+"\"" + ")' " +
                    "style=\"position:relative;\" id=\"box\">");//视频遮罩图层
            bodyHtmlBuffer.append("<div style=\"width:100%;display:table;position:absolute;top: 50%;margin-top: -15px;\">");
            bodyHtmlBuffer.append("<div style=\"display:table-cell;vertical-align:middle;position:static;top: 50%;text-align: center;\">");
            bodyHtmlBuffer.append("<i style=\"position:relative;top:-50%;width:30px;margin:0 auto;display:block;background:url('images/news_video_play_icon.png');height:30px;z-index:2;\">");//播放按钮图
            bodyHtmlBuffer.append("</i>");
            bodyHtmlBuffer.append("</div>");
            bodyHtmlBuffer.append("</div>");
            bodyHtmlBuffer.append("<div style=\"width:100%;display:table;\">");
            //视频截图
            bodyHtmlBuffer.append("<div style=\"display:table-cell;vertical-align:middle;position:static;top: 50%;text-align: center;\">");
            bodyHtmlBuffer.append("<img style=\"position: relative; margin: 0 auto;width:100%;max-width:100%;\" id=\"imgbox\" src=\"");
            // A missing cover URL falls back to the bundled default picture, so the img never has
            // an empty src.
            if (!TextUtils.isEmpty(videoImgUrl)){
                bodyHtmlBuffer.append(TextUtils.htmlEncode(videoImgUrl));
            }else {
                bodyHtmlBuffer.append("images/img_default_pic.png");
            }
            bodyHtmlBuffer.append("\">");
            bodyHtmlBuffer.append("</img>");
            bodyHtmlBuffer.append("</div>");
            bodyHtmlBuffer.append("</div>");
            bodyHtmlBuffer.append("</div>");
        }
        return bodyHtmlBuffer.toString();
    }

    /**
     * Backslashes must be doubled first. Otherwise the backslashes added for quotes would be
     * doubled again: a"b must become a\"b, not a\\"b.
     */
    private static String escapeJsString(String value) {
        return value.replace("\\", "\\\\").replace("\"", "\\\"").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }
    
    /**
     * This opens the html element and the head, without a viewport meta, and getLocalNewsHtml
     * closes the document. The three functions forward their arguments to methods of the page
     * object JS.
     */
    private static String getHeadHtml(){
        StringBuffer bodyHtmlBuffer = new StringBuffer();
        bodyHtmlBuffer.append("<html>");
        bodyHtmlBuffer.append("<head>");
        bodyHtmlBuffer.append("<meta charset=\"utf-8\" />");
        bodyHtmlBuffer.append("<script>");
        bodyHtmlBuffer.append("function lookPhoto(obj){var path = obj; window.JS.lookPhoto(path);}");
        bodyHtmlBuffer.append("function playVideo(obj){var path = obj; window.JS.playVideo(path);}");
        bodyHtmlBuffer.append("function commentList(){ window.JS.commentList();}");
        bodyHtmlBuffer.append("window.onload = function(){ var _imgbox = document.getElementById('imgbox');var _box = document.getElementById('box');var _h = _imgbox.offsetHeight;}");
        bodyHtmlBuffer.append("</script>");
        bodyHtmlBuffer.append("</head>");
        return bodyHtmlBuffer.toString();
    }

    /**
     * 初始化js的监听
     */
    public static String initHtmlByJs(String data){
        // This wraps data in a complete page with a fixed viewport and telephone-number detection
        // turned off. It also defines the same lookPhoto and playVideo forwarding functions as
        // getHeadHtml.
        StringBuffer bodyHtmlBuffer = new StringBuffer();
        bodyHtmlBuffer.append("<html>");
        bodyHtmlBuffer.append("<head>");
        bodyHtmlBuffer.append("<meta charset=\"utf-8\" />");
        bodyHtmlBuffer.append("<meta name=\"viewport\" content=\"width=device-width, user-scalable=no, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0\">\n");
        bodyHtmlBuffer.append("<meta name=\"format-detection\" content=\"telephone=no\">");
        bodyHtmlBuffer.append("<script type=\"text/javascript\">");
        // On load, a playing listener is added to every audio and video element. The listener
        // remembers the last element that started and its src. When another element starts with a
        // different src, the remembered one is paused first; two elements with the same src do not
        // pause each other.
        bodyHtmlBuffer.append("window.onload = function(){\nvar obj = j = null;\nvar avList = document.querySelectorAll('audio,video');\nfor (var i = 0; i < avList.length; i++) {\navList[i].addEventListener('playing', function() {\nif (obj != null && j != this.src) obj.pause();\nobj = this;\nj = this.src;\n});\navList[i].addEventListener('pause', function() {\n});\n}\n}");
        bodyHtmlBuffer.append("</script>");
        bodyHtmlBuffer.append("<script>");
        bodyHtmlBuffer.append("function lookPhoto(obj){var path = obj; window.JS.lookPhoto(path);}");
        bodyHtmlBuffer.append("function playVideo(obj){var path = obj; window.JS.playVideo(path);}");
        bodyHtmlBuffer.append("</script>");
        bodyHtmlBuffer.append("</head>");
        bodyHtmlBuffer.append("<body>");
        bodyHtmlBuffer.append(data);
        bodyHtmlBuffer.append("</body>");
        bodyHtmlBuffer.append("</html>");
        return bodyHtmlBuffer.toString();
    }

    /**
     * This wraps content in a full page with a fixed viewport and a 14px grey text block with 23px
     * line height.
     */
    public static String getMobileRechargeHtml(String content) {
        return "<html>" +
                "<head>" +
                "<meta charset=\"utf-8\" />" +
                "<meta name=\"viewport\" content=\"width=device-width, user-scalable=no, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0\">\n" +
                "<meta name=\"format-detection\" content=\"telephone=no\">" +
                "</head>" +
                "<body style=\"padding:0;margin:0;\">" +
                "<div style=\"color:#585858;font-size:14px;line-height:23px;\">" +
                content +
                "</div>" +
                "</body>" +
                "</html>";
    }
    /**
     * This returns markup that starts at the body element, with no html or head opening, and wraps
     * content in a padded 14px block with 30px line height.
     */
    public static String getRefundProtocolHtml(String content) {
        return  "<body style=\"padding:0;margin:0;\">" +
                "<div style=\"padding-left:10px;padding-right:10px;\">" +
                "<div style=\"color:#585858;font-size:14px;padding-top:5px;padding-left:2px;line-height:30px;\">" +
                content +
                "</div>" +
                "</div>" +
                "</body>" +
                "</html>";
    }
}
