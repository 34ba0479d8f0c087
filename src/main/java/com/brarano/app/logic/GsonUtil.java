/*
 * Wraps one lazily created Gson instance shared by both methods under the class lock. toJson
 * returns null for a null object; fromJson returns null for empty input, a null class or malformed
 * JSON, whose error is printed rather than thrown.
 */
package com.brarano.app.logic;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

class GsonUtil
{
    static Gson gson;

    public synchronized static String toJson(Object object) {
        if (object == null)
            return null;
        if (gson == null)
            gson = new Gson();
        if (gson != null)
            return gson.toJson(object);
        return null;
    }

    public synchronized static Object fromJson(String value, Class<?> classOfT) {
        if (value == null || value.length() == 0 || classOfT == null)
            return null;
        if (gson == null)
            gson = new Gson();
        if (gson != null) {
            try {
                return gson.fromJson(value, classOfT);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }
}
