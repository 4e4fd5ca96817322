/*
 * Collects static helpers that work through the application context: resource lookups, color
 * blending, keyboard show and hide, list parsing of delimited strings, JSON parsing with Gson,
 * spannable text styling, image loading with blur, and a notification that opens a goods detail
 * screen. Most methods stand alone. The two tip methods build their text here and show it through
 * ToastUtil.showCustomView. isFastClick keeps its own state in a static timestamp shared by all
 * callers. Preference-backed values (pattern, fingerprint, unlock count, timestamp) are read and
 * written through SharedPreferenceManager's singleton.
 */
package com.evmetro.znj.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.ArrayRes;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.evmetro.lib.notification.DefaultNotificationFactory;
import com.evmetro.lib.utils.ColorUtils;
import com.evmetro.lib.utils.DensityUtils;
import com.evmetro.lib.utils.DrawableUtils;
import com.evmetro.lib.utils.StorageUtils;
import com.evmetro.lib.utils.StringUtils;
import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.lib.widget.textview.BabushkaText;
import com.evmetro.znj.R;
import com.evmetro.znj.ZNJApplication;
import com.evmetro.znj.common.SharedPreferenceManager;
import com.evmetro.znj.db.RealmHelper;
import com.evmetro.znj.locallife.productdetail.GoodsDetailActivity;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public class Util {

    private static final String HASH_ALGORITHM = "MD5";
    /**
     * Base 36 is used by generate, so the digest is written with the digits 0-9 and the letters
     * a-z.
     */
    private static final int RADIX = 10 + 26; // 10 digits + 26 letters
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Written on every isFastClick call, by any caller; it starts at 0.
     */
    private static long lastClickTime;

    public static int resolveColor(@ColorRes int colorRes) {
        return ColorUtils.resolveColor(colorRes, ZNJApplication.getInstance().getContext());
    }

    public static String getString(@StringRes int id, Object... formatArgs) {
        return StringUtils.getString(ZNJApplication.getInstance().getContext(), id, formatArgs);
    }

    public static String[] getStringArray(@ArrayRes int id) {
        return StringUtils.getStringArray(ZNJApplication.getInstance().getContext(), id);
    }

    public static int[] getIntArray(@ArrayRes int id) {
        return ZNJApplication.getInstance().getContext().getResources().getIntArray(id);
    }

    public static int[] getDrawableIds(@ArrayRes int arrayResId) {
        // Entries that are not resource references give 0. The TypedArray is recycled only after
        // all ids have been copied out.
        TypedArray ar = ZNJApplication.getInstance().getContext().getResources().obtainTypedArray(arrayResId);
        final int len = ar.length();
        int[] resIds = new int[len];
        for (int i = 0; i < len; i++) {
            resIds[i] = ar.getResourceId(i, 0);
        }
        ar.recycle();
        return resIds;
    }

    public static int getDimensionPixelSize(@DimenRes int id) {
        return DensityUtils.getDimensionPixelSize(ZNJApplication.getInstance().getContext(), id);
    }

    public static int getScreenW() {
        return DensityUtils.getScreenWidthPixel(ZNJApplication.getInstance().getContext());
    }

    public static int getScreenH() {
        return DensityUtils.getScreenHeightPixel(ZNJApplication.getInstance().getContext());
    }

    public static Drawable getDrawable(@DrawableRes int drawableId) {
        return DrawableUtils.getDrawable(ZNJApplication.getInstance().getContext(), drawableId);
    }

    public static RealmHelper getRealmHelper() {
        return RealmHelper.getInstance();
    }

    public static void closeRealm() {
        RealmHelper.getInstance().close();
    }

    public static Drawable makeLine(@ColorRes int color, @DimenRes int heightDp) {
        return DrawableUtils.makeLine(Util.getDimensionPixelSize(heightDp), Util.resolveColor(color));
    }

    public static int getAnimatedColor(int fromColor, int toColor, float fraction) {
        int fromAlpha = Color.alpha(fromColor);
        int fromRed = Color.red(fromColor);
        int fromGreen = Color.green(fromColor);
        int fromBlue = Color.blue(fromColor);

        int toAlpha = Color.alpha(toColor);
        int toRed = Color.red(toColor);
        int toGreen = Color.green(toColor);
        int toBlue = Color.blue(toColor);
        // Each ARGB channel is blended linearly and truncated. For example, opaque black to opaque
        // white at fraction 0.5 gives alpha 255 and red, green and blue 127 (from 127.5).
        return Color.argb((int) ((fromAlpha + (toAlpha - fromAlpha) * fraction)),
                (int) ((fromRed + (toRed - fromRed) * fraction))
                , (int) (fromGreen + (toGreen - fromGreen) * fraction)
                , (int) (fromBlue + (toBlue - fromBlue) * fraction));

    }

    public static void hideSoftInputFromWindow(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only a non-null EditText is used, for its window token; with null the method does
        // nothing.
        if (editText != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public static int compareTwoDoubleSign(double double1, double double2) {
        int result = -1;
        try {
            // Gives negative, zero or positive by Double.compare rules, where NaN ranks above
            // every value and -0.0 below 0.0.
            result = Double.compare(double1, double2);
        } catch (Exception e) {
        }

        return result;
    }

    public static File getExternalImgFilesDir() {
        return  StorageUtils.getExternalImgFilesDir(ZNJApplication.getInstance().getContext());
    }

    /**
     * Generates a name from the MD5 hash of the image uri
     */
    public static String generate(String imageUri) {
        byte[] md5 = null;
        try {
            MessageDigest digest = MessageDigest.getInstance(HASH_ALGORITHM);
            // getBytes uses the platform default charset, so the name depends on that encoding for
            // non-ASCII URIs.
            digest.update(imageUri.getBytes());
            md5 = digest.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // BigInteger reads the 16 digest bytes as a signed number, so abs removes a possible minus
        // sign before the base-36 conversion. The same URI always gives the same name.
        return new BigInteger(md5).abs().toString(RADIX);
    }

    /**
     * list 从String类型转型
     */
    public static List<String> parserStr(String imageUrls) {
        return parserStr(imageUrls, ",");
    }

    public static List<String> parserStr(String imageUrls, String slipBySth) {
        // split takes a regex, so separators like "." or "|" must be escaped. Empty pieces are
        // dropped, e.g. "a,,b," gives [a, b]. Input that StringUtils.isEmpty rejects gives an
        // empty list.
        List<String> paths = new ArrayList<>();
        if (!StringUtils.isEmpty(imageUrls)) {
            String[] strArr = imageUrls.split(slipBySth);
            for (String s : strArr) {
                if (!StringUtils.isEmpty(s)) {
                    paths.add(s);
                }
            }
        }
        return paths;
    }

    /**
     * Integers从String类型转型
     */
    public static List<Integer> convetIntegers(String idList) {
        return convetIntegers(idList, ",");
    }

    public static List<Integer> convetIntegers(String idList, CharSequence slipBySth) {
        List<Integer> list = new ArrayList<>();
        if (!StringUtils.isEmpty(idList)) {
            // Pieces are not trimmed, and Integer.valueOf throws NumberFormatException on any
            // non-numeric piece. For example, "1,2" gives [1, 2], but "1, 2" fails on " 2".
            String[] strArr = idList.split(slipBySth.toString());
            for (String s : strArr) {
                if (!StringUtils.isEmpty(s)) {
                    list.add(Integer.valueOf(s));
                }
            }
        }
        return list;
    }

    public static BabushkaText.Piece createPiece(@NonNull String content, @ColorRes int textColor, @DimenRes int textSize) {
        return new BabushkaText.Piece.Builder(content)
                .textColor(resolveColor(textColor))
                .textSize(getDimensionPixelSize(textSize))
                .build();
    }

    public static <T> T convertJsonToObject(@NonNull String json, Class<T> classOfT) {
        // A new Gson is made on every call; JSON that does not match the type makes Gson throw.
        return new Gson().fromJson(json, classOfT);
    }

    public static <T> T convertJsonToObject(@NonNull String json, Type typeOfT) {
        return new Gson().fromJson(json, typeOfT);
    }

    public static boolean hasPattern() {
        // A pattern counts as set when the stored SHA-1 string is not empty.
        return !StringUtils.isEmpty(SharedPreferenceManager.instance().getPatternSha1());
    }

    public static boolean hasFingerPrintPassword(){
        return SharedPreferenceManager.instance().getHasFingerPrintPassword();
    }

    public static void remvoeRemainUnlockCount(){
        SharedPreferenceManager.instance().removeRemainUnlockCount();
    }


    public static List<String> slipStringByDh(String content){
        // Unlike parserStr, empty input returns null rather than an empty list, and inner empty
        // pieces are kept: "a,,b" gives [a, "", b], while trailing empty pieces are dropped by
        // split.
        List<String> strList=new ArrayList<>();
        if (!TextUtils.isEmpty(content)){
            if (content.contains(",")){
                String[] splits =   content.split(",");
                for (String str:splits
                     ) {
                    strList.add(str);
                }
            }else{
                strList.add(content);
            }
        }else{
            strList=null;
        }
        return strList;
    }
    public static String getChinaIdBySlip(String content){
        String split="nid=";
        String result=null;
        // content must not be null. Only the first "nid=" counts, and the value runs up to the
        // next "&". For example, "x?nid=42&y=1" gives "42", and a trailing "nid=" gives "".
        if (!content.contains(split)){
           return null;
        }else{
            int index=content.indexOf(split);
            String chinaId=content.substring(index+split.length());
            result=chinaId.split("&")[0];
        }
        return result;
    }

    /**
     *
     * @param content 全部的内容
     * @param colorStr 需要改变颜色的地方
     * @param textSize 需要修改的textsize
     * @param textColor 未修改的颜色
     * @param colorChanged  需要修改的颜色
     * @param isBold 是否加粗
     */
    public static SpannableStringBuilder textColorSpannable(String content, String colorStr, int textSize, int textColor, int colorChanged, boolean isBold) {
        // Only the first match of colorStr is styled. If it is absent, start is -1, the guard
        // below fails, and the text comes back without spans.
        int start = content.indexOf(colorStr);
        int end = start + colorStr.length();

        SpannableStringBuilder style = new SpannableStringBuilder(content);
        if ((start >= 0) && (end >= 0)) {
            // A textSize of 0 or less leaves the size unchanged; a positive size is an absolute
            // pixel size.
            if (textSize > 0) {
                style.setSpan(new AbsoluteSizeSpan(textSize), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (isBold) {
                style.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // 未改变之前的颜色
            if (textColor != 0) {
                // This covers the text before the match; the span at the end of the block covers
                // the text after it.
                style.setSpan(new ForegroundColorSpan(textColor), 0, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // 改变之后的颜色
            style.setSpan(new ForegroundColorSpan(colorChanged), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 设置第二个及之后没有改变的颜色
            if (textColor != 0) {
                style.setSpan(new ForegroundColorSpan(textColor), end, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return style;
    }
    public static SpannableStringBuilder setColorSpannable(String content, String colorStr, int textSize, int colorChanged, boolean isBold) {
        // Passing 0 as textColor skips both surrounding color spans, so only the matched part is
        // recolored.
        return Util.textColorSpannable(content, colorStr, textSize, 0, colorChanged, isBold);
    }

    /**
     * 在内容前加上带颜色的属性文字
     */
    public static SpannableStringBuilder setAttributeStr(String content,String attribute){
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        // With an empty attribute only the content is returned; otherwise the attribute comes
        // first and only it is colored, with the content appended unstyled after the span.
        if (!TextUtils.isEmpty(attribute)){
            spannableString.append(attribute);
            int length=0;
            spannableString.setSpan(new ForegroundColorSpan(resolveColor(R.color.color_3982f6_bule)), length, (length+attribute.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        spannableString.append(content);
        return spannableString;
    }

    /**
     * 将输入流转移为字节数组
     */
    public static byte[] readInputStream(InputStream inStream) throws Exception
    {
        ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
        // Reads in 4 KB chunks until read returns -1, then closes the input stream itself, so
        // callers must not use it afterwards.
        byte[] buffer = new byte[1024 * 4];
        int len = -1;
        while ((len = inStream.read(buffer)) != -1)
        {
            outSteam.write(buffer, 0, len);
        }
        outSteam.close();
        inStream.close();
        return outSteam.toByteArray();
    }


    public static Drawable getDrawableCorner(Context mContext, int colorId, int cornerDp){
        // cornerDp is converted from dp to pixels here, and colorId is resolved as a color
        // resource.
        return  DrawableUtils.makeRoundDrawable(Util.resolveColor(colorId), DensityUtils.dpToPixel(mContext, cornerDp), AwesomeTextView.ViewGroupPosition.SOLO);
    }

    public static Drawable getDrawableStroke(Context mContext, int colorId, int edgeColor, int strokeWidth, int cornerDp){
        // Only the corner is converted from dp; strokeWidth is passed on as given, and edgeColor
        // is resolved as a color resource.
        return DrawableUtils.makeRoundDrawable(Util.resolveColor(colorId), Util.resolveColor(edgeColor),strokeWidth, DensityUtils.dpToPixel(mContext, cornerDp), AwesomeTextView.ViewGroupPosition.SOLO);
    }

    /**
     * 隐藏键盘
     */
    public static void hideSoftInputFromWindow(Activity activity){
        View currentFocusView = activity.getCurrentFocus();
        // Without a focused view there is no window token to use, so nothing is hidden.
        if(currentFocusView != null){
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(currentFocusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }


    }

    /**
     * 隐藏键盘
     */
    public static void hideSoftInputWindow(Context context){
        // An Activity uses its focused view. Any other context cannot provide a window token, so
        // the input method is toggled instead.
        if (context instanceof Activity) {
            hideSoftInputFromWindow((Activity) context);
            return;
        }
        ((InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }

    /**
     * 隐藏键盘
     */
    public static void hideSoftInputWindow(Context mContext, View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // view must not be null, since its window token selects the window whose keyboard is
        // hidden.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 显示键盘
     */
    public static void showSoftInputWindow(Context context){
        ((InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 显示键盘
     */
    public static void showSoftInputWindow(Context mContext, EditText mEditText){

        ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(mEditText, 0);
    }

    public static String getGenderName(int gender){
        String str;
        // Codes 0, 1 and 2 map to fixed labels; any other value maps to the "unknown" label.
        switch (gender){
            case 0:
                str="男";
                break;
            case 1:
                str="女";
                break;
            case 2:
                str="保密";
                break;
            default:
                str="未知";
                break;
        }
        return str;
    }

    public static int clamp(int number, int min, int max) {
        // For example, clamp(15, 0, 10) is 10 and clamp(-3, 0, 10) is 0. If min is greater than
        // max, max is returned.
        return Math.min(max, Math.max(min, number));
    }


    public static void loadImage(String imageUrl, SimpleDraweeView draweeView, int iterations, int blurRadius) {
        try {
            Uri uri = Uri.parse(imageUrl);
            // Every decoded image is box-blurred by Fresco's postprocessor with the given
            // iteration count and radius.
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                    .setPostprocessor(new IterativeBoxBlurPostProcessor(iterations, blurRadius)).build();

            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setOldController(draweeView.getController())
                    .setImageRequest(request)
                    .build();
            draweeView.setController(controller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showSetSnapUpSuccessTips() {
        // Both tip lines come from string resources and share ToastUtil's rounded two-line layout.
        String msg1 = Util.getString(R.string.product_detail_purchase_setting_tips_1);
        String msg2 = Util.getString(R.string.product_detail_purchase_setting_tips_2);
        ToastUtil.showCustomView(msg1, msg2);
    }

    public static void showObtainAllCouponsSuccessTips() {
        String msg1 = Util.getString(R.string.coupons_otain_all_tips_1);
        String msg2 = Util.getString(R.string.coupons_otain_all_tips_2);
        ToastUtil.showCustomView(msg1, msg2);
    }

    public static void showSanpupNotification(Context context, int goodsId, String message) {
        DefaultNotificationFactory notificationFactory = new DefaultNotificationFactory(context);
        Intent resultIntent = new Intent(context, GoodsDetailActivity.class);
        // The detail screen reads the goods id from this extra key, so the key must match what
        // that screen expects.
        resultIntent.putExtra("intent_key_goods_id", goodsId);
        // The goods id is the request code, so each goods gets its own PendingIntent, and
        // FLAG_UPDATE_CURRENT refreshes the extras of that goods' PendingIntent.
        PendingIntent resultPendingIntent =
                PendingIntent.getActivity(context, goodsId, resultIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
        notificationFactory.showSnapupRemindNotification(goodsId, resultPendingIntent, message);
    }

    /*双击 防止多次点击*/
    public static boolean isFastClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        // Returns true when at least 1000 ms have passed since the previous call, and the first
        // call returns true. The timestamp is updated even when the result is false: calls at
        // 5000, 5400 and 6000 give false for 5400 and also for 6000, since 6000 - 5400 = 600.
        if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        lastClickTime = curClickTime;
        return flag;
    }


    public static void setupMoneyTextView(@NonNull TextView textView, String content, float factroy) {
        SpannableString spannableString = new SpannableString("¥" + content);
        RelativeSizeSpan rmb =  new RelativeSizeSpan(factroy);
        // Only the "¥" at index 0 is scaled by the factor, e.g. 0.6 draws it at 60% of the text
        // size, and the amount keeps its normal size.
        spannableString.setSpan(rmb, 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        textView.setText(spannableString);
    }

    public static void updateTimeStamp(long timeStamp) {
        // Stored through SharedPreferenceManager, so getTimeStamp reads the same value back later.
        SharedPreferenceManager.instance().setTimeStamp(timeStamp);
    }

    public static long getTimeStamp() {
       return SharedPreferenceManager.instance().getTimeStamp();
    }

}
