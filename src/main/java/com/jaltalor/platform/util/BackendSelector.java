package com.jaltalor.platform.util;

import com.jaltalor.platform.util.backend.Backend;
import com.jaltalor.platform.util.backends.Backend119;
import com.jaltalor.platform.util.backends.Backend123;
import com.jaltalor.platform.util.backends.Backend99;

public class BackendSelector {

    // 根据类名第 0、6、8 个字节按位或的结果选择实现
    public static Backend selectBackend(Class type) {
        byte[] bytes = type.getName().getBytes();
        switch ((bytes[0] | bytes[6]) | bytes[8]) {
            case 119:
                return new Backend119();
            case 123:
                return new Backend123();
            case 99:
                return new Backend99();
            default:
                return null;
        }
    }

    public static String transform(String str) {
        return selectBackend(BackendSelector.class).transform(new Object(), new Object(), str, new Object());
    }
}
