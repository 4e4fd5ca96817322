/*
 * Small, stateless string helpers: null and blank checks, resource lookups, character filtering,
 * two-decimal formatting and comparison, and parsing of an underscore- and dash-separated
 * specification string.
 */
package com.evmetro.lib.utils;

import android.content.Context;
import android.support.annotation.ArrayRes;
import android.support.annotation.StringRes;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    /**
     * 是否为空
     *
     * @param str
     * @return
     */
    public static boolean isEmpty(CharSequence str) {
        return TextUtils.isEmpty(str);
    }

    /**
     * 判断是否为空，长度为零
     *
     * @param str
     * @return
     */
    public static boolean isEmptyOrSpace(CharSequence str) {
        if (str == null || TextUtils.isEmpty(str)) {
            return true;
        }
        // getTrimmedLength drops characters up to and including the space, so tabs and newlines
        // also count as blank; "\t \n" returns true.
        if (TextUtils.getTrimmedLength(str) == 0) {// 判断是否为空格
            return true;
        }
        return false;
    }

    /**
     * 检查是否为空，空转字串
     *
     * @param str
     * @return
     */
    public static String checkNull(String str) {
        return (str == null) ? "" : str;
    }

    public static String getString(Context context, @StringRes int resId, Object... formatArgs) {
        return context.getString(resId, formatArgs);
    }

    public static String[] getStringArray(Context context, @ArrayRes int id) {
        return context.getResources().getStringArray(id);
    }

    /**
     * 过滤特殊字符
     */
    public static String StringFilter(String str) {
        // Keeps only ASCII letters, digits, underscore and the ideographs from U+4E00 to U+9FA5,
        // e.g. "a b-c_中!" becomes "abc_中". A null str throws NullPointerException.
        String regEx = "[^a-zA-Z0-9\u4E00-\u9FA5_]";
        return str.replaceAll(regEx, "");
    }

    /**
     * 判断是否为数字
     *
     * @param str
     * @return
     */
    public static boolean isDigit(String str) {
        // The star also matches the empty string, so "" returns true while "12a" and "-1" return
        // false; null throws.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher matcher = pattern.matcher(str);
        if (!matcher.matches()) {
            return false;
        } else {
            return true;
        }
    }


    /**
     * 小数点保留两位小数
     *
     * @param price
     * @return
     */
    public static String keepTwo(double price) {
        String p = "0.00";
        try {
            // The first pattern drops trailing zeros, so 5.0 gives "5". When a fraction remains,
            // the value is reformatted with "0.00" to pad it, so 3.1 gives "3.1" and then "3.10".
            DecimalFormat decimalFormat = new DecimalFormat("##########################.##");
            p = decimalFormat.format(price);
            if (p.contains(".")) {
                String[] split = p.split("\\.");
                if (split != null && split.length == 2) {
                    DecimalFormat decimalFormat1 = new DecimalFormat("0.00");
                    p = decimalFormat1.format(Double.parseDouble(p));
                }
            }
        } catch (Exception e) {

        }
        return p;
    }

    public static int compareTwoDouble(double double1, double double2) {

        int result = -1;
        BigDecimal _double1 = new BigDecimal(double1);
        BigDecimal _double2 = new BigDecimal(double2);
        // Each value is rounded to two decimals with HALF_UP before comparing, so 2.004 and 2.001
        // compare equal. The BigDecimal keeps the exact binary double, so 1.005 rounds to 1.00.
        // NaN or infinity throws here, outside the try.
        double num1 = _double1.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        double num2 = _double2.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        try {
            result = Double.compare(num1, num2);
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * 判断字符串是否是回车符
     *
     * @param str
     * @return
     */
    public static boolean isEnter(String str) {
        boolean has_enter = true;
        for (int i = 0; i < str.length(); i++) {
            char charecter = str.charAt(i);
            int value = (int) charecter;
            // Returns true only if every character is a space (32) or a line feed (10), so an
            // empty string gives true and "\r\n" gives false; null throws.
            if (value == 32 || value == 10) {
                continue;
            } else {
                has_enter = false;
                break;
            }
        }
        return has_enter;
    }


    public static String getSpecificationString(String specification) {
        if (TextUtils.isEmpty(specification)) {
            return "";
        } else {
            StringBuilder value = new StringBuilder();
            try {
                // Items are split on '_' and each item on '-'. Fields 1 and 3 are joined by a
                // colon, so "a-b-c-d_e-f-g-h" gives "b:d f:h". Items with fewer than four fields
                // are skipped.
                String[] items = specification.split("_");

                for (String item : items) {
                    String[] fields = item.split("-");

                    if (fields.length >= 4) {
                        value.append(fields[1]).append(":").append(fields[3]).append(" ");
                    }

                }
                if (value.length() > 0) {
                    value.deleteCharAt(value.length() - 1);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return value.toString();
        }
    }


    /**
     * 去除字符串冲的空格
     * @param value
     * @return
     */
    public static String trimSpace(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        // Removes every plain space, including inner ones, but leaves tabs and newlines.
        return value.replace(" ", "");
    }

}
