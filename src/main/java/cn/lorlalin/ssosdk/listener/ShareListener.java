/*
 * Callback contract for a share: cancel, error with a message and code, or success with no data.
 */
package cn.lorlalin.ssosdk.listener;

import cn.lorlalin.ssosdk.Platform;

public interface ShareListener {
    void onCancel(Platform platform);

    void onError(Platform platform, String message, int code);

    void onSuccess(Platform platform);
}
