/*
 * Source of the key, IV, transformation, algorithm and charset name a cipher needs.
 */
package com.jaltalor.platform.crypto;

/**
 * 密码库配置
 */

public interface CipherConfig {

    byte[] getKey();

    byte[] getIv();

    String getTransformation();

    String getAlgorithm();

    String getCharsetName();
}
