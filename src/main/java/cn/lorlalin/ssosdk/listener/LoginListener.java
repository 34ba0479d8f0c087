/*
 * Callback contract that a login reports through: cancel, error with a message and code, or
 * success with a string map.
 */
package cn.lorlalin.ssosdk.listener;

import cn.lorlalin.ssosdk.Platform;

import java.util.Map;

public interface LoginListener {
    void onCancel(Platform platform);

    void onError(Platform platform, String message, int code);

    void onSuccess(Platform platform, Map<String, String> map);
}
