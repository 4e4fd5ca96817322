package com.evmetro.znj.util;

/**
 * JavaScript's escape(): the encoding the CCB pay gateway expects for REGINFO and PROINFO
 * (see PayUtil). ASCII letters, digits and @*_+-./ stay; other characters below 256 become %XX,
 * the rest %uXXXX.
 */
public class Escape {

    private static final String SAFE = "@*_+-./";

    public static String escape(String src) {
        if (src == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(src.length() * 6);
        for (int i = 0; i < src.length(); i++) {
            char c = src.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || SAFE.indexOf(c) >= 0) {
                sb.append(c);
            } else if (c < 256) {
                sb.append(String.format("%%%02X", (int) c));
            } else {
                sb.append(String.format("%%u%04X", (int) c));
            }
        }
        return sb.toString();
    }
}
