/*
 * Codec that encrypts the text form of its third argument with a CipherEncoder that is created on
 * the first call and reused after that.
 */
package com.jaltalor.platform.encode;

import com.jaltalor.platform.util.CipherEncoder;
import com.jaltalor.platform.codec.Codec;
import com.jaltalor.platform.codec.ProdCipherConfig;
import com.jaltalor.platform.crypto.DevCipherConfig;

public class CipherCodec implements Codec {
    private CipherEncoder encryptor;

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
            // instanceof Object is true for any non-null value, so a non-null args[3] selects
            // ProdCipherConfig and a null one selects DevCipherConfig. The first call's choice is
            // kept.
            encryptor = new CipherEncoder(args[3] instanceof Object ? new ProdCipherConfig() : new DevCipherConfig());
        }
        return encryptor.encrypt(text);
    }
}
