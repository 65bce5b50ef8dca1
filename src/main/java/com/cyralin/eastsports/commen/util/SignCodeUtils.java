/*
 * Builds a request signature as the lowercase hex MD5 of imei, key and ts joined in that order.
 */
package com.cyralin.eastsports.commen.util;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * 请求签名：设备号、应用标识与服务器时间拼接后的MD5
 */
public class SignCodeUtils {
    public static String sign(String imei, String key, String ts) {
        try {
            // Null parts join as the text "null", as Java string concatenation does.
            byte[] digest = MessageDigest.getInstance("MD5").digest((imei + key + ts).getBytes(StandardCharsets.UTF_8));
            // Signum 1 keeps the digest positive, and %032x pads with leading zeros, so a digest
            // starting with a zero byte still gives 32 hex digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
