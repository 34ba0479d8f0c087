/*
 * Null-safe list emptiness check and a linear search with a custom match test.
 */
package com.brarano.app.util;

import com.brarano.app.util.compare.Equivalent;

import java.util.List;

public class ListUtils {
	public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
	
	/**
	 * First index whose element equal accepts, else -1.
	 */
	public static int indexOf(List list, Equivalent equivalent) {
		for (int i = 0; i < list.size(); i++) {
			if (equivalent.equal(list.get(i))) {
				return i;
			}
		}
		return -1;
	}
}
