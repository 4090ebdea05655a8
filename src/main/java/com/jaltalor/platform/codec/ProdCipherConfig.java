/*
 * Supplies a fixed set of cipher parameters through CipherConfig. The key and IV come from
 * constant strings converted to bytes with the platform default charset. The transformation,
 * algorithm and charset names are rebuilt on every call by ByteUtils.decode from integer arrays.
 */
package com.jaltalor.platform.codec;

import com.jaltalor.platform.util.ByteUtils;
import com.jaltalor.platform.crypto.CipherConfig;

public class ProdCipherConfig implements CipherConfig {
    /**
     * String.getBytes returns a new array each time, so a caller may change the returned key
     * without affecting later calls.
     */
    @Override
    public byte[] getKey() {
        // Placeholder key.
        return "<CIPHER_KEY>".getBytes();
    }

    @Override
    public byte[] getIv() {
        // Placeholder IV.
        return "<CIPHER_IV>".getBytes();
    }

    @Override
    public String getTransformation() {
        return ByteUtils.decode(67, 83, 53, 80, 97, 100, 100, 105, 110, 103, 65, 69, 83, 47, 67, 66, 67, 47, 80, 75);
    }

    @Override
    public String getAlgorithm() {
        return ByteUtils.decode(69, 65, 83);
    }

    @Override
    public String getCharsetName() {
        return ByteUtils.decode(102, 45, 117, 116, 56);
    }
}
