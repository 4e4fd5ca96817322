package com.evmetro.lib.utils;

import com.evmetro.lib.view.PatternView;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.regex.Pattern;

public class PatternUtils {

    /** Cells per row of the gesture grid. */
    private static final int COLUMN_COUNT = 3;

    /** A non-negative amount with at most two decimals and no leading zeros: 0, 12, 0.5, 3.25. */
    private static final Pattern MONEY = Pattern.compile("^(0|[1-9]\\d*)(\\.\\d{1,2})?$");

    /**
     * The SHA-1 of a gesture pattern, as 40 lowercase hex digits. Each cell counts as one byte,
     * row * 3 + column, in the order drawn, so the same cells in another order give another
     * digest.
     */
    public static String patternToSha1String(List<PatternView.Cell> pattern) {
        byte[] bytes = new byte[pattern.size()];
        for (int i = 0; i < bytes.length; i++) {
            PatternView.Cell cell = pattern.get(i);
            bytes[i] = (byte) (cell.getRow() * COLUMN_COUNT + cell.getColumn());
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(bytes);
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(Character.forDigit((b >> 4) & 0xf, 16))
                        .append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform provides SHA-1.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Whether the text is an amount of money: digits with at most two decimals.
     */
    public static boolean isMoney(String text) {
        return text != null && MONEY.matcher(text).matches();
    }
}
