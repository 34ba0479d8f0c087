/*
 * Declares the lyric view type and its listener type, both without methods.
 */
package com.brarano.app.ui.lrcview;

public interface LrcView{
    public interface LrcViewListener{
    }
}
