package com.evmetro.znj.mine.settings.authentication.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Checks a resident identity card number (GB 11643): 18 characters, a region code, a real birth
 * date not in the future and the ISO 7064 MOD 11-2 check character; or the old 15-digit form with
 * a two-digit birth year. The number is expected in upper case.
 */
public class CheckIdCard {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    private final String cardNumber;

    public CheckIdCard(String cardNumber) {
        this.cardNumber = cardNumber == null ? "" : cardNumber.trim();
    }

    public boolean validate() {
        if (cardNumber.length() == 18) {
            return cardNumber.substring(0, 17).matches("\\d{17}")
                    && isRegion(cardNumber.substring(0, 2))
                    && isBirthDate(cardNumber.substring(6, 14))
                    && cardNumber.charAt(17) == checkCode(cardNumber);
        }
        if (cardNumber.length() == 15) {
            return cardNumber.matches("\\d{15}")
                    && isRegion(cardNumber.substring(0, 2))
                    && isBirthDate("19" + cardNumber.substring(6, 12));
        }
        return false;
    }

    private static char checkCode(String number) {
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (number.charAt(i) - '0') * WEIGHTS[i];
        }
        return CHECK_CODES[sum % 11];
    }

    /**
     * The first two digits name a province-level region: 11 to 15, 21 to 23, 31 to 37, 41 to 46,
     * 50 to 54, 61 to 65, 71, 81 or 82.
     */
    private static boolean isRegion(String code) {
        int c = Integer.parseInt(code);
        return (c >= 11 && c <= 15) || (c >= 21 && c <= 23) || (c >= 31 && c <= 37)
                || (c >= 41 && c <= 46) || (c >= 50 && c <= 54) || (c >= 61 && c <= 65)
                || c == 71 || c == 81 || c == 82;
    }

    private static boolean isBirthDate(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        format.setLenient(false);
        try {
            Date date = format.parse(yyyyMMdd);
            return !date.after(new Date()) && Integer.parseInt(yyyyMMdd.substring(0, 4)) >= 1900;
        } catch (ParseException e) {
            return false;
        }
    }
}
