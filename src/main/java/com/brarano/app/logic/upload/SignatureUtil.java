package com.brarano.app.logic.upload;

import android.util.Base64;

import com.google.gson.Gson;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

/**
 * The policy and signature of a form upload (upyun's form api): the policy is the base64 of a json of the
 * bucket, save key, expiration and options; the signature is the md5 (hex) of "policy&form api key".
 */
public class SignatureUtil {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static String buildPolicy(String saveKey, long expiration, String bucket, HashMap<String, Object> opts) throws PolicyException {
        if (saveKey == null || saveKey.length() == 0) {
            throw new PolicyException("save-key is missing");
        }
        if (bucket == null || bucket.length() == 0) {
            throw new PolicyException("bucket is missing");
        }
        if (expiration <= 0) {
            throw new PolicyException("expiration is missing");
        }
        Map<String, Object> policy = new HashMap<>();
        policy.put("bucket", bucket);
        policy.put("save-key", saveKey);
        policy.put("expiration", expiration);
        if (opts != null) {
            for (Map.Entry<String, Object> entry : opts.entrySet()) {
                if (entry.getValue() != null) {
                    policy.put(entry.getKey(), entry.getValue());
                }
            }
        }
        return Base64.encodeToString(new Gson().toJson(policy).getBytes(UTF8), Base64.NO_WRAP);
    }

    public static String signPolicy(String value) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] digest = md5.digest(value.getBytes(UTF8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
