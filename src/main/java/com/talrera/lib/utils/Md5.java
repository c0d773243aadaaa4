/*
 * Hashes a string's UTF-8 bytes with MD5 and renders the digest as 32 lower-case hex characters.
 */
package com.talrera.lib.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5 {

    /** Lower-case hex MD5 of the UTF-8 bytes of s; "" for null. */
    public static String encode(String s) {
        if (s == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Masking each nibble with 0xF undoes sign extension of negative bytes, and
                // writing both nibbles keeps leading zeros, so each byte becomes exactly two
                // digits (0x0A gives "0a").
                sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
