/*
 * Reflection helpers that load classes by name and build instances through a no-argument or given
 * constructor, returning null instead of throwing. instantiate, newInstance, fromClassName,
 * instantiator and fromClass are aliases that all end in create.
 */
package com.jaltalor.reflect;

/**
 * 按类名或类对象反射创建实例，类不存在或创建失败时返回 null
 */
public final class ClassInstantiator {

    private ClassInstantiator() {
    }

    public static boolean classExists(String className) {
        return forName(className) != null;
    }

    public static boolean isClassMissing(String className) {
        return !classExists(className);
    }

    public static Object instantiate(String className) {
        return create(forName(className));
    }

    public static Object instantiate(Class<?> type) {
        return create(type);
    }

    public static Object newInstance(String className) {
        return instantiate(className);
    }

    public static Object newInstance(Class<?> type) {
        return create(type);
    }

    public static Object fromClassName(String className) {
        return instantiate(className);
    }

    public static Object instantiator(String className) {
        return instantiate(className);
    }

    public static Object fromClass(Class<?> type) {
        return create(type);
    }

    public static Object create(Class<?> type) {
        return create(type, new Class[0], new Object[0]);
    }

    public static Object create(Class<?> type, Class<?>[] parameterTypes, Object[] args) {
        if (type == null) return null;
        try {
            java.lang.reflect.Constructor<?> constructor = type.getDeclaredConstructor(parameterTypes);
            // setAccessible allows private constructors to be used; if the runtime refuses, the
            // exception is caught below and the result is null.
            constructor.setAccessible(true);
            return constructor.newInstance(args);
        } catch (Exception e) {
            return null;
        }
    }

    private static Class<?> forName(String className) {
        if (className == null) return null;
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException | LinkageError e) {
            return null;
        }
    }
}
