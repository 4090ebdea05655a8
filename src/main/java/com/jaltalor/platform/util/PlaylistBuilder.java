/*
 * Maps each item through the converter into a new ArrayList, keeping the input order and dropping
 * null results; a null input list gives an empty list.
 */
package com.jaltalor.platform.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 逐项转换列表，转换结果为 null 的项不加入
 */
public class PlaylistBuilder {

    public static <F, T> ArrayList<T> build(Converter<? super F, ? extends T> converter, List<? extends F> items) {
        ArrayList<T> list = new ArrayList<>();
        if (items == null) return list;
        for (F item : items) {
            T converted = converter.convert(item);
            if (converted != null) list.add(converted);
        }
        return list;
    }
}
