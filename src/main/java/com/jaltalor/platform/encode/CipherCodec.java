package com.jaltalor.platform.encode;

import com.jaltalor.platform.util.CipherHelper;
import com.jaltalor.platform.codec.Codec;
import com.jaltalor.platform.codec.ProdCipherConfig;
import com.jaltalor.platform.crypto.DevCipherConfig;

public class CipherCodec implements Codec {
    private CipherHelper encryptor;

    @Override
    public String apply(Object... args) {
        if (args[0] == null) {
            return null;
        }
        if (args[1] == null) {
            return null;
        }
        String text = args[2].toString();
        if (encryptor == null) {
            encryptor = new CipherHelper(args[3] instanceof Object ? new ProdCipherConfig() : new DevCipherConfig());
        }
        return encryptor.encrypt(text);
    }
}
