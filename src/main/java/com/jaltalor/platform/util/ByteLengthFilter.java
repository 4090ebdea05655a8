/*
 * Limits an input field by an estimated byte count, in which characters below 128 count 1 and all
 * others count 2. filter measures the incoming and existing text with countBytes. When the sum
 * would pass the limit, it trims the incoming text with truncateToBytes. Returning null keeps the
 * input as typed, and returning "" rejects it.
 */
package com.jaltalor.platform.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

/**
 * 输入框字节过滤器
 *
 */
public class ByteLengthFilter implements InputFilter {
    private int maxBytes;

    /***
     * @param max 字节长度
     */
    public ByteLengthFilter(int max) {
        this.maxBytes = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Empty input, such as a deletion, is always accepted.
        if (TextUtils.isEmpty(source)) {
            return null;
        }

        // 待添加字符长度
        int sourceBytes = countBytes(source);
        // 已有字符长度
        int destBytes = 0;
        if (dest.length() != 0) {
            destBytes = countBytes(dest) - countBytes(dest.subSequence(dstart, dend));
        }

        // Example: maxBytes 10, dest "abcdefgh" (8 bytes) and source "中a" (3 bytes) leave room for
        // 2 bytes, so only "中" is kept.
        if (destBytes >= maxBytes) {
            // 已有长度等于最大长度时，不再接收输入
            return "";
        } else {
            //超过最大长度需要截取一部分
            if ((destBytes + sourceBytes) > maxBytes) {
                // When dest is empty, destBytes is 0, so both branches trim to the same amount of
                // room.
                if (dest.length() == 0) {
                    // 若已有字符总数小于阈值，截取字符后接收输入
                    return truncateToBytes(source, maxBytes);
                } else {
                    // 待接收字符总数
                    int receiveBytes = maxBytes - destBytes;
                    // 截取字符后接收输入
                    return truncateToBytes(source, receiveBytes);
                }
            }
        }
        return null;
    }

    /**
     * Walks the characters until the running count reaches bytes. Example: bytes 2 with source
     * "中a" stops at 中 with a sum of 2 and returns "中". Bytes 1 with source "中" overshoots to 2 and
     * returns "". A source that fits completely is returned unchanged.
     */
    private CharSequence truncateToBytes(CharSequence source, int bytes) {
        int bytesSum = 0;
        int charCount = 0;
        for (int i = 0; i < source.length(); i++) {
            if (source.charAt(i) < 128) {
                bytesSum += 1;
            } else {
                bytesSum += 2;
            }
            charCount++;
            if (bytes <= bytesSum) {
                // a two-byte char that does not fit is left out
                return source.subSequence(0, bytesSum > bytes ? charCount - 1 : charCount);
            }
        }
        return source;
    }

    /**
     * Uses the same 1-or-2 weighting as truncateToBytes, and null counts as 0.
     */
    private int countBytes(CharSequence s) {
        if (s == null) {
            return 0;
        }
        int bytesCount = 0;
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) < 128) {
                bytesCount += 1;
            } else {
                bytesCount += 2;
            }
        }
        return bytesCount;
    }
}
