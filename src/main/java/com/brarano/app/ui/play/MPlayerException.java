/*
 * Checked exception built from a message, a cause, or both, so callers of IMPlayer's source and
 * play methods must catch or declare it.
 */
package com.brarano.app.ui.play;

/**
 * 介绍：播放异常类
 */
public class MPlayerException extends Exception {

    public MPlayerException(final String message) {
        super(message);
    }

    public MPlayerException(final String message, final Throwable cause) {
        super(message, cause);
    }

    public MPlayerException(final Throwable cause) {
        super(cause);
    }
}
