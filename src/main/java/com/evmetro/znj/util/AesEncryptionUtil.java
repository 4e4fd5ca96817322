package com.evmetro.znj.util;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The encryption of the H5 proxy requests (Html5Presenter): a value named by the page is sent
 * again as "encode_" + name, AES/CBC/PKCS5Padding encrypted with the key and IV shared with the
 * server, as Base64 text without line breaks.
 */
public class AesEncryptionUtil {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    /** 128-bit key and IV shared with the server's agent endpoint. */
    private static final byte[] KEY = "znjH5AgentKey#16".getBytes(UTF_8);
    private static final byte[] IV = "znjH5AgentIv#016".getBytes(UTF_8);

    private AesEncryptionUtil() {
    }

    public static String encode(String plain) throws GeneralSecurityException {
        byte[] encrypted = cipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes(UTF_8));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    public static String decode(String encoded) throws GeneralSecurityException {
        byte[] decrypted = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(encoded, Base64.NO_WRAP));
        return new String(decrypted, UTF_8);
    }

    private static Cipher cipher(int mode) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
        return cipher;
    }
}
