package com.brarano.app.util;

import android.util.SparseArray;
import android.view.View;

public class ViewFinder {
    public static <T extends View> T findViewCached(View parent, int id) {
        SparseArray<View> tag = (SparseArray<View>) parent.getTag();
        if (tag == null) {
            tag = new SparseArray<>();
            parent.setTag(tag);
        }
        View view = tag.get(id);
        if (view == null) {
            view = parent.findViewById(id);
            tag.put(id, view);
        }
        return (T) view;
    }
}
