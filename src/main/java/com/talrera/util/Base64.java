package com.talrera.util;

import java.nio.charset.Charset;

/**
 * Base64 text decoding: the server sends some word lists Base64-encoded.
 */
public class Base64 {

    /** Decodes Base64 text into a UTF-8 string; null stays null. */
    public static String decode(String data) {
        if (data == null) return null;
        byte[] bytes = android.util.Base64.decode(data, android.util.Base64.DEFAULT);
        return new String(bytes, Charset.forName("UTF-8"));
    }

    public static String encode(String data) {
        if (data == null) return null;
        return android.util.Base64.encodeToString(data.getBytes(Charset.forName("UTF-8")), android.util.Base64.NO_WRAP);
    }
}
