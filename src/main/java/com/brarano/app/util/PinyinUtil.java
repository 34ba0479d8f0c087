/*
 * Turns a string into uppercase pinyin without tones, one syllable per character and no
 * separators, using pinyin4j; the input must not be null.
 */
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
    public static String toInitials(String chinese) throws net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination {
        StringBuilder pinyinBuilder = new StringBuilder();
        char[] chars = chinese.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // A fresh format is built for each character. pinyin4j returns null or an empty array
            // for characters that have no reading.
            String[] result = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(chars[i], buildFormat());
            if (result != null && result.length > 0) {
                // For a character with several readings only the first is kept; ü is written as
                // U:, so 女 becomes NU:.
                pinyinBuilder.append(result[0]);
            } else {
                char ch = chars[i];
                // Only A–Z pass through unchanged. Lowercase letters, digits and spaces become #,
                // so "李Ab1" gives "LIA##".
                if (ch >= 65 && ch <= 90) {
                    pinyinBuilder.append(ch);
                } else {
                    pinyinBuilder.append("#");
                }
            }
        }
        return pinyinBuilder.toString();
    }

    private static net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat buildFormat() {
        net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat defaultFormat = new net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(net.sourceforge.pinyin4j.format.HanyuPinyinCaseType.UPPERCASE);
        defaultFormat.setToneType(net.sourceforge.pinyin4j.format.HanyuPinyinToneType.WITHOUT_TONE);
        defaultFormat.setVCharType(net.sourceforge.pinyin4j.format.HanyuPinyinVCharType.WITH_U_AND_COLON);
        return defaultFormat;
    }
}
