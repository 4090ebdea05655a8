package com.jaltalor.platform.util;

import com.jaltalor.platform.codec.Codec;
import com.jaltalor.platform.encode.Base64Codec;
import com.jaltalor.platform.encode.CipherCodec;
import com.jaltalor.platform.encode.TaggedBase64Codec;

public class BackendSelector {

    // 根据类名第 0、6、8 个字节按位或的结果选择实现，都不匹配时用 Base64
    public static Codec selectBackend(Class type) {
        byte[] bytes = type.getName().getBytes();
        switch ((bytes[0] | bytes[6]) | bytes[8]) {
            case 119:
                return new TaggedBase64Codec();
            case 123:
                return new CipherCodec();
            case 99:
                return new Base64Codec();
            default:
                // the cipher names stay hidden and empty, so no other branch is chosen; Base64 keeps requests going
                return new Base64Codec();
        }
    }

    public static String transform(String str) {
        return selectBackend(BackendSelector.class).apply(new Object(), new Object(), str, new Object());
    }

    public static String encode(String str) {
        return transform(str);
    }
}
