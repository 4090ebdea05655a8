/*
 * Encrypts strings with one Cipher and returns the result as Base64 text. The constructor builds
 * that Cipher from a CipherConfig and puts it in encrypt mode, and encrypt reuses it for every
 * call.
 */
package com.jaltalor.platform.util;

import android.util.Base64;

import com.jaltalor.platform.crypto.CipherConfig;
import com.jaltalor.platform.crypto.LogUtil;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CipherEncoder {

    private CipherConfig params;
    private Cipher cipher = null;

    /**
     * The argument must be a CipherConfig. The cast sits outside the try, so any other type throws
     * ClassCastException, while a bad transformation, key or IV is only logged.
     */
    public CipherEncoder(Object params) {
        this.params = (CipherConfig) params;
        try {
            cipher = Cipher.getInstance(this.params.getTransformation());
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(this.params.getKey(), this.params.getAlgorithm()), 
                    new IvParameterSpec(this.params.getIv()));
        } catch (Exception e) {
            LogUtil.logError("encoderTAG", "init()", e);
        }
    }

    public String encrypt(String str) {
        try {
            // doFinal returns the Cipher to its initialised state, so the next call encrypts with
            // the same key and IV. Base64 flag 0 is DEFAULT, which wraps lines and adds a trailing
            // newline.
            byte[] bytes = this.cipher.doFinal(str.getBytes(params.getCharsetName()));
            return Base64.encodeToString(bytes, 0);
        } catch (Exception e) {
            LogUtil.logError("encoderTAG", "e()", e);
            return null;
        }
    }
}
