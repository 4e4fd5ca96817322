package com.evmetro.znj.util;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the user id that share and invite links carry (so the link doesn't show it):
 * AES/CBC/PKCS5Padding with the key and IV shared with the server, as Base64 text without line
 * breaks (callers URL-encode it).
 */
public class AesUtil {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final byte[] KEY = "znjShareUidKey16".getBytes(UTF_8);
    private static final byte[] IV = "znjShareUidIv016".getBytes(UTF_8);

    private AesUtil() {
    }

    /**
     * @return the encrypted text, or "" if encryption fails (the link then carries no id)
     */
    public static String AES_Encrypt(String plain) {
        try {
            byte[] encrypted = cipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes(UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * @return the plain text, or null if the text isn't one AES_Encrypt made
     */
    public static String AES_Decrypt(String encrypted) {
        try {
            byte[] decrypted = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(encrypted, Base64.NO_WRAP));
            return new String(decrypted, UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Cipher cipher(int mode) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
        return cipher;
    }
}
