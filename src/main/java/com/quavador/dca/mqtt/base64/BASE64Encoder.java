/*
 * Encodes bytes as standard Base64 with '=' padding. BlockEncoder cuts the input into lines of 57
 * bytes and atoms of 3 bytes, and calls encodeAtom once per atom, so each full line becomes 76
 * characters.
 */
package com.quavador.dca.mqtt.base64;

import com.quavador.dui.account.codec.BlockEncoder;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Base64 in lines of 57 bytes (76 characters), as BlockEncoder frames them.
 */
public class BASE64Encoder extends BlockEncoder {

    private static final char[] PEM = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    @Override
    protected int getBytesPerAtom() {
        return 3;
    }

    @Override
    protected int getBytesPerLine() {
        return 57;
    }

    @Override
    protected void encodeAtom(OutputStream out, byte[] data, int offset, int len) throws IOException {
        int a = data[offset] & 0xff;
        int b = len > 1 ? data[offset + 1] & 0xff : 0;
        int c = len > 2 ? data[offset + 2] & 0xff : 0;
        out.write(PEM[a >>> 2]);
        out.write(PEM[((a << 4) & 0x30) | (b >>> 4)]);
        // A short last atom is padded; one byte 0x4D gives 19 then 16 from the two shifts, written
        // as "TQ==".
        out.write(len > 1 ? PEM[((b << 2) & 0x3c) | (c >>> 6)] : '=');
        out.write(len > 2 ? PEM[c & 0x3f] : '=');
    }
}
