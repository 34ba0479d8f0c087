package com.brarano.app.util.compare;

/** An item that can tell whether another object stands for the same thing (same id), see ListUtils.indexOf. */
public interface Equivalent {
    boolean equal(Object obj);
}
