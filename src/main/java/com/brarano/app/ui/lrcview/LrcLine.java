/*
 * Holds one lyric line's timestamp and text, comparable by time so lines sort chronologically.
 */
package com.brarano.app.ui.lrcview;

public class LrcLine implements Comparable{

    public long time;
    public String text;

    @Override
    public int compareTo(Object another) {
        return compareTime((LrcLine) another);
    }

    public final int compareTime(final LrcLine o) {
        return (int) (this.time - o.time);
    }
}
