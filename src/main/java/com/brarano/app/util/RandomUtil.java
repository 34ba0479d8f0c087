/*
 * Returns a uniformly random integer from beg to end inclusive by listing every value and picking
 * one; beg must not exceed end.
 */
package com.brarano.app.util;

import java.util.Vector;

public class RandomUtil {
    public static int randomInRange(int beg, int end) {
        Vector<Integer> vi = new Vector<>();
        int n = beg;
        while (n <= end) {
            vi.add(n);
            n++;
        }


        int index = 0;
        for (int i = 0; i < 1; i++) {
            index = (int) (Math.random() * vi.size());
            index = vi.get(index);
        }
        return index;
    }
}
