/*
 * Static helper that passes class instantiation on to ClassInstantiator.create.
 */
package com.jaltalor.util;

import com.jaltalor.reflect.ClassInstantiator;

public final class ReflectUtil {

    private ReflectUtil() {
    }

    public static Object newInstance(Class<?> type) {
        return ClassInstantiator.create(type);
    }
}
