package com.evmetro.znj.util;

import android.text.Editable;
import android.widget.EditText;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Money arithmetic (exact decimal, rounded half up), money text, and the input checks and filters
 * of the forms (phone numbers, passwords, nicknames, codes, amounts).
 */
public class Tool {

    private static final int MONEY_SCALE = 2;
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern LETTER = Pattern.compile("[A-Za-z]");
    private static final Pattern DIGIT = Pattern.compile("\\d");
    /** Chinese characters, letters, digits, underscore, hyphen and spaces. */
    private static final Pattern VALID_NAME = Pattern.compile("^[\\u4e00-\\u9fa5A-Za-z0-9_\\- ]+$");

    private Tool() {
    }

    // ---------------------------------------------------------------- money

    public static double add(double v1, double v2, int scale) {
        return round(new BigDecimal(Double.toString(v1)).add(new BigDecimal(Double.toString(v2))), scale);
    }

    public static double subtract(double v1, double v2, int scale) {
        return round(new BigDecimal(Double.toString(v1)).subtract(new BigDecimal(Double.toString(v2))), scale);
    }

    public static double multiply(double v1, double v2, int scale) {
        return round(new BigDecimal(Double.toString(v1)).multiply(new BigDecimal(Double.toString(v2))), scale);
    }

    /**
     * @throws ArithmeticException when v2 is zero
     */
    public static double divide(double v1, double v2, int scale) {
        return new BigDecimal(Double.toString(v1))
                .divide(new BigDecimal(Double.toString(v2)), scale, BigDecimal.ROUND_HALF_UP)
                .doubleValue();
    }

    /**
     * The value rounded half up to scale decimals.
     */
    public static double getDouble(double value, int scale) {
        return round(new BigDecimal(Double.toString(value)), scale);
    }

    private static double round(BigDecimal value, int scale) {
        return value.setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Money text with two decimals: 3 gives "3.00", 2.345 gives "2.35".
     */
    public static String getString(double value) {
        return getString(value, MONEY_SCALE);
    }

    /**
     * The value as text with exactly scale decimals, rounded half up.
     */
    public static String getString(double value, int scale) {
        return new BigDecimal(Double.toString(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * A number sent as text, without decimals when it is whole ("12.00" gives "12", "3" gives
     * "3") and with two otherwise ("12.5" gives "12.50"). Empty text gives "0"; text that is not a
     * number is returned as it is.
     */
    public static String keepString2Int(String value) {
        if (value == null || value.trim().length() == 0) {
            return "0";
        }
        BigDecimal number;
        try {
            number = new BigDecimal(value.trim());
        } catch (NumberFormatException e) {
            return value;
        }
        if (number.signum() == 0 || number.stripTrailingZeros().scale() <= 0) {
            return number.setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString();
        }
        return number.setScale(MONEY_SCALE, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    // ---------------------------------------------------------------- phone, codes

    /**
     * An 11-digit mainland mobile number (1 followed by 3-9 and nine digits).
     */
    public static boolean isPhone(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    /**
     * The phone number with its middle four digits masked: "13812345678" gives "138****5678".
     * Text of four characters or less is returned as it is.
     */
    public static String getPhone(String phone) {
        return maskMiddle(phone, 4);
    }

    /**
     * The phone number with its middle four digits masked, as getPhone.
     */
    public static String hidePhoneBy4(String phone) {
        return maskMiddle(phone, 4);
    }

    /**
     * The phone number with all but its first and last digits masked: "13812345678" gives
     * "1*********8".
     */
    public static String hidePhoneBy9(String phone) {
        return maskMiddle(phone, 9);
    }

    /**
     * count characters in the middle replaced by '*' (the shown tail is as long as the head or one
     * longer). Text not longer than count is returned as it is.
     */
    private static String maskMiddle(String text, int count) {
        if (text == null || text.length() <= count) {
            return text;
        }
        int head = (text.length() - count) / 2;
        StringBuilder sb = new StringBuilder(text.substring(0, head));
        for (int i = 0; i < count; i++) {
            sb.append('*');
        }
        return sb.append(text.substring(head + count)).toString();
    }

    /**
     * The MD5 digest of the UTF-8 text as 32 lowercase hex digits.
     */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A voucher code in groups of four: "1234567890" gives "1234 5678 90".
     */
    public static String formString(String code) {
        if (code == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < code.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                sb.append(' ');
            }
            sb.append(code.charAt(i));
        }
        return sb.toString();
    }

    /**
     * The keys of a comma-separated list ("a, b" gives "a", "b"); blanks are dropped.
     */
    public static String[] slipParams(String params) {
        List<String> keys = new ArrayList<>();
        if (params != null) {
            for (String key : params.split(",")) {
                String trimmed = key.trim();
                if (trimmed.length() > 0) {
                    keys.add(trimmed);
                }
            }
        }
        return keys.toArray(new String[0]);
    }

    // ---------------------------------------------------------------- checks and filters

    /**
     * A login password must mix letters and digits.
     */
    public static boolean isHasTChar(String password) {
        return password != null && LETTER.matcher(password).find() && DIGIT.matcher(password).find();
    }

    /**
     * A nickname may hold Chinese characters, letters, digits, '_', '-' and spaces.
     */
    public static boolean isValidChar(String name) {
        return name != null && VALID_NAME.matcher(name).matches();
    }

    /**
     * Keeps only letters and digits (e.g. of a password typed with symbols).
     */
    public static String replaceSpecialChar(String text) {
        return text == null ? "" : text.replaceAll("[^A-Za-z0-9]", "");
    }

    /**
     * Keeps only digits and letters (a logistics number).
     */
    public static String filterByNumA(String text) {
        return replaceSpecialChar(text);
    }

    /**
     * Removes emoji and other characters outside the Basic Multilingual Plane, and the symbol
     * blocks of U+2600 to U+27BF.
     */
    public static String filterEmoji(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            if (!isEmoji(cp)) {
                sb.appendCodePoint(cp);
            }
            i += Character.charCount(cp);
        }
        return sb.toString();
    }

    private static boolean isEmoji(int codePoint) {
        return codePoint > 0xFFFF
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                || codePoint == 0xFE0F || codePoint == 0x200D;
    }

    /**
     * Keeps an amount field well formed while typing: at most decimals digits after the point, a
     * leading point becomes "0.", and a leading zero may only be followed by the point.
     */
    public static void editZeroLimit(CharSequence s, int decimals, EditText editText) {
        String text = s.toString();
        String fixed = text;
        int point = fixed.indexOf('.');
        if (point >= 0 && fixed.length() - point - 1 > decimals) {
            fixed = fixed.substring(0, point + decimals + 1);
        }
        if (fixed.startsWith(".")) {
            fixed = "0" + fixed;
        }
        if (fixed.length() > 1 && fixed.charAt(0) == '0' && fixed.charAt(1) != '.') {
            fixed = fixed.substring(1);
        }
        if (!fixed.equals(text)) {
            editText.setText(fixed);
            Editable editable = editText.getText();
            editText.setSelection(editable == null ? 0 : editable.length());
        }
    }
}
