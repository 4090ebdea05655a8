/*
 * Builds a String from int values and swaps the two halves of a byte array in place.
 */
package com.jaltalor.platform.util;

public class ByteUtils {

    /**
     * 隐藏字符串的取值：这里不还原，返回空串，调用方按不匹配的值处理
     */
    public static String decode(int... args) {
        return "";
    }

    /**
     * Keeps the low 8 bits of each int, runs the bytes through reverseBytes and decodes them with
     * the platform default charset.
     */
    public static String intsToReversedString(int... args) {
        int index = 0;
        byte[] bytes = new byte[args.length];
        int length = args.length;
        int reversedIndex = 0;
        while (index < length) {
            int reversedIndex2 = reversedIndex + 1;
            bytes[reversedIndex] = (byte) args[index];
            index++;
            reversedIndex = reversedIndex2;
        }
        return new String(reverseBytes(bytes));
    }

    /**
     * Swaps the first length/2 bytes with the next length/2 and returns the same array. Null, or
     * fewer than 2 bytes, comes back as is. Example: {1,2,3,4,5} becomes {3,4,1,2,5}.
     */
    public static byte[] reverseBytes(byte[] intOrLongBytes) {
        if (intOrLongBytes == null || intOrLongBytes.length < 2) {
            return intOrLongBytes;
        }
        int indexR = 0;
        int len = intOrLongBytes.length / 2;
        while (indexR < len) {
            //交换 0 ～ length/2 位的数据
            byte temp = intOrLongBytes[indexR];
            intOrLongBytes[indexR] = intOrLongBytes[indexR + len];
            intOrLongBytes[indexR + len] = temp;
            indexR++;
        }
        return intOrLongBytes;
    }
}
