package com.brarano.app.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class JsonUtils {
    /**
     * 把Java对象转换成json字符串
     *
     * @param object Java对象，可以是对象，数组，列表，Map等
     * @return json字符串
     */
    public static String toJson(Object object) {
        Gson gson = new Gson();
        return gson.toJson(object);
    }

    /**
     * 把json字符串转换成相应的JavaBean对象
     *
     * @param json      json字符串
     * @param pojoCalss 对象
     * @return JavaBean对象
     */
    public static <T> T fromJson(String json, Class<T> pojoCalss) {
        if (!StringUtil.isNullString(json)) {
            Gson gson = new Gson();
            return gson.fromJson(json, pojoCalss);
        }
        return null;
    }

    /**
     * 把json数组字符串转换成相应的JavaBean对象
     *
     * @param json json字符串
     * @param type 类型
     * @return JavaBean对象
     */
    public static <T> ArrayList<T> fromJsonArrayList(String json, Type type) {
        if (!StringUtil.isNullString(json)) {
            Gson gson = new Gson();
            return gson.fromJson(json, type);
        }
        return null;
    }

    /**
     * 把json数组字符串转换成相应的JavaBean对象
     *
     * @param json json字符串
     * @param type 类型
     * @return JavaBean对象
     */
    public static <T> List<T> fromJsonList(String json, Type type) {
        return new Gson().fromJson(json, type);
    }
}
