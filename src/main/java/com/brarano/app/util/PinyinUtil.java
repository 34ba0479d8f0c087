package com.brarano.app.util;

/**
 * 拼音工具（将汉字转为拼音）
 */
public class PinyinUtil {

    /**
     * 将汉字串转为拼音，大写英文字母不变，其余字符替换为#
     *
     * @param chinese 汉字串
     * @return 拼音串
     */
    public static String toInitials(String chinese) throws net.a.a.a.a.a_2 {
        StringBuilder pinyinBuilder = new StringBuilder();
        char[] chars = chinese.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            String[] result = net.a.a.c_2.a(chars[i], buildFormat());
            if (result != null) {
                pinyinBuilder.append(result[0]);
            } else {
                char ch = chars[i];
                if (ch >= 65 && ch <= 90) {
                    pinyinBuilder.append(ch);
                } else {
                    pinyinBuilder.append("#");
                }
            }
        }
        return pinyinBuilder.toString();
    }

    private static net.a.a.a.b_2 buildFormat() {
        net.a.a.a.b_2 defaultFormat = new net.a.a.a.b_2();
        defaultFormat.a(net.a.a.a.a_2.a);
        defaultFormat.a(net.a.a.a.c_2.b);
        defaultFormat.a(net.a.a.a.d_2.a);
        return defaultFormat;
    }
}
