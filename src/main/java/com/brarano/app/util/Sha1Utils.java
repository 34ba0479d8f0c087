/*
 * Computes a SHA-1 digest of UTF-8 text and returns it as 40 lowercase hex characters, or an empty
 * string when the input is empty or hashing fails.
 */
package com.brarano.app.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Sha1Utils {
    /**
     * 使用sha1计算摘要
     *
     * @param content 要计算摘要的内容串
     * @return 十六进制摘要串
     */
    public static String sha1(String content) {
        return digest(content, "SHA1");
    }

    private static String digest(String content, String codes) {
        String result = "";
        if (!content.isEmpty()) {
            // Only the SHA1 algorithm name can succeed; any other name ends with an empty string.
            if ("".equals(codes) || "SHA1".equals(codes)) {
                try {
                    //创建一个提供信息摘要算法的对象，初始化为sha算法
                    MessageDigest sha = MessageDigest.getInstance(codes);
                    byte[] bytes = sha.digest(content.getBytes("UTF-8"));
                    for (byte b : bytes) {
                        String hexStr = Integer.toHexString(b & 0xff);
                        // toHexString drops leading zeros, so byte 0x0a becomes "a" and is padded
                        // to "0a".
                        if (hexStr.length() == 1) {
                            hexStr = "0" + hexStr;
                        }
                        result += hexStr;
                    }
                    return result;
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached on empty content, a rejected algorithm name or a caught exception.
        return "";
    }
}
