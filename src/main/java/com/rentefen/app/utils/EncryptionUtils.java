/*
 * Signs a request by hashing modelCode, params and timestamp joined with no separator, as UTF-8
 * bytes, into MD5, and returns the digest as 32 lowercase hex digits.
 */
package com.rentefen.app.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 请求签名：modelCode、params 与 timestamp 连在一起的 MD5（十六进制小写）
 */
public class EncryptionUtils {
    public static String getEncryption(String modelCode, String params, String timestamp) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] digest = md5.digest((modelCode + params + timestamp).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff keeps negative bytes from sign-extending, so -1 prints as
                // "ff".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
