package com.brarano.app.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ArrayUtil {

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length < 1;
    }

    public static <T> List<T> asList(T[] array) {
        return new ArrayList<T>(Arrays.asList(array));
    }

    public static <T> ArrayList<T> toArrayList(T[] array) {
        List<T> list = asList(array);
        ArrayList<T> newArrayList = new ArrayList<T>();
        newArrayList.addAll(list);
        return newArrayList;
    }
}
