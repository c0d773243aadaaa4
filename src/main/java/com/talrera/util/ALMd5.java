/*
 * Digests the string's UTF-8 bytes with MD5 and writes the 16 bytes as 32 hex characters; null
 * input or any failure yields "".
 */
package com.talrera.util;

import java.security.MessageDigest;

/**
 * Lower-case hex MD5 of a UTF-8 string.
 */
public class ALMd5 {

    public static String encode(String string) {
        if (string == null) return "";
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                // toHexString drops leading zeros (0x0A gives "a"), so the padding keeps two
                // characters per byte ("0a").
                if ((b & 0xFF) < 0x10) hex.append('0');
                hex.append(Integer.toHexString(b & 0xFF));
            }
            return hex.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
