package com.brarano.app.logic.base64;

/**
 * Encodes bytes as Base64 using the alphabet built below. Output is padded with '=' to a multiple
 * of four characters, and no line breaks are inserted.
 */
public class Base642 {

    private static final String LINE_SEPARATOR = System.getProperty("line.separator");

    /**
     * 将6位数值转换为编码字符的表
     */

    private static final char[] ALPHABET = new char[64];

    /**
     * 初始化编码字符表：A~Z、a~z、0~9、'+'、'/'
     */

    static {

        int pos = 0;

        // A~Z 对应 0~25

        for (char c = 'A'; c <= 'Z'; c++) {

            ALPHABET[pos++] = c;

        }

        // a~z 对应 26~51

        for (char c = 'a'; c <= 'z'; c++) {

            ALPHABET[pos++] = c;

        }

        // 0~9 对应 52~61

        for (char c = '0'; c <= '9'; c++) {

            ALPHABET[pos++] = c;

        }

        ALPHABET[pos++] = '+'; // 62

        ALPHABET[pos] = '/'; // 63

    }

    /**
     * 用以将编码的值转换为正常的数值的数据结构
     */
    private static final byte[] DECODE_TABLE = new byte[128];

    /**
     * 通过循环，将其初始化为-1
     */
    static {

        for (int i = 0; i < DECODE_TABLE.length; i++) {

            DECODE_TABLE[i] = -1;

        }

        /**
         * 通过循环，设置64个字符相应的值，如 DECODE_TABLE['A']=0 DECODE_TABLE['B']=1……
         */
        for (int i = 0; i < ALPHABET.length; i++) {

            // Every alphabet character is below 128, so the index always fits the table. Any
            // character outside the alphabet keeps the value -1.
            DECODE_TABLE[ALPHABET[i]] = (byte) i;
        }

    }

    // 编码

    /**
     * 将字符串的字节编码为base64字符串
     *
     * @param str 待转字符串
     * @return String
     */
    public static String encodeToString(String str) {

        // getBytes() uses the platform default charset, so the same text can encode differently
        // across devices. A null argument throws.
        return new String(encode(str.getBytes()));

    }

    /**
     * 将输入的字节数组生成对应的base64数据
     *
     * @param in 输入的字节数组
     * @return char[] char[]
     */
    public static char[] encode(byte[] in) {

        return encode(in, 0, in.length);

    }

    /**
     * 将输入的字节数组生成对应的base64数据（字节数组中指定的部分）
     *
     * @param in     构成字节数组
     * @param iOff   字节数组开始处
     * @param iLen   要转换的子数组长度
     * @return char[]
     */
    public static char[] encode(byte[] in,int iOff, int iLen) {

        // 不含填充字符'='的输出长度

        int oDataLen = (iLen * 4 + 2) / 3;

        // 输出长度为4的倍数，每3个字节输出4个字符，如输入12字节则输出16个字符
        char[] out = new char[(iLen + 2) / 3 * 4];

        // 字节数组中指定部分的末尾

        int iEnd = iOff + iLen;

        //输入数组的当前位置

        int ip = iOff;

        //输出数组的当前位置

        int op = 0;

        // 每次处理3个字节，输出4个字符

        while (ip < iEnd) {

            // 第一个字节

            int i0 = in[ip++] & 0xff;

            // 第二个字节（如果可能的话）

            int i1 = ip < iEnd ? in[ip++] & 0xff : 0;

            //第三个字节（如果可能的话）

            int i2 = ip < iEnd ? in[ip++] & 0xff : 0;


            // 将3个字节拆分为4个6位数值：
            // 第一个字节的前6位；第一个字节的后2位和第二个字节的前4位；
            // 第二个字节的后4位和第三个字节的前2位；第三个字节的后6位

            op = putCode(out, op, i0 >>> 2, (i0 & 3) << 4 | i1 >>> 4, (i1 & 0xf) << 2 | i2 >>> 6, i2 & 0x3f, oDataLen);

        }

        // The length is always a multiple of four. For example, 4 bytes give oDataLen 6 and 8
        // chars ending in "==", 5 bytes give 7 and end in one '=', and 0 bytes give an empty
        // array.
        return out;

    }

    /**
     * 将4个6位数值写入输出数组，位置不小于dataLen的后两个字符写为'='
     *
     * @param out      输出数组
     * @param oOff     输出数组的当前位置
     * @param b0       第一个6位数值
     * @param b1       第二个6位数值
     * @param b2       第三个6位数值
     * @param b3       第四个6位数值
     * @param dataLen  不含填充字符的输出长度
     * @return 写入后输出数组的下一个位置
     */

    private static int putCode(char[] out,
                               int oOff, int b0, int b1, int b2, int b3, int dataLen) {


        // The first two characters of a group are never padding, because each group has at least
        // one real byte. Missing bytes arrive as 0, so every value stays within 0..63.
        out[oOff] = ALPHABET[b0];

        oOff++;

        out[oOff] = ALPHABET[b1];

        oOff++;

        // This compares the absolute output position with dataLen, so only the last group can get
        // '='. Every earlier position is below dataLen.
        out[oOff] = oOff < dataLen ? ALPHABET[b2] : '=';

        oOff++;

        out[oOff] = oOff < dataLen ? ALPHABET[b3] : '=';

        return ++oOff;

    }

}
