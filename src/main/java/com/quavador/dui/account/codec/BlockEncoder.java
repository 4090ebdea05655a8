/*
 * Template for encoders that turn bytes into text in fixed-size lines. encodeBuffer reads up to
 * getBytesPerLine() bytes per pass, cuts them into atoms of getBytesPerAtom() bytes and hands each
 * to the subclass's encodeAtom, while the prefix, suffix and end hooks frame each line and the
 * whole output. encode wraps this for a byte array and decodes the result as ISO-8859-1, one char
 * per output byte.
 */
package com.quavador.dui.account.codec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

public abstract class BlockEncoder {
    /**
     * Replaced on each encodeBuffer call so that it wraps the current output, and the default line
     * suffix prints through it.
     */
    protected PrintStream printStream;

    protected abstract int getBytesPerAtom();

    protected abstract int getBytesPerLine();

    /**
     * Fills buf one byte at a time until it is full or the stream ends; a return of 0 means the
     * stream was already exhausted.
     */
    protected int readBlock(InputStream in, byte buf[])
            throws IOException {
        int count = 0;
        int howMany = 0;

        while (count < buf.length && (howMany = in.read()) != -1) {
            buf[count++] = (byte) howMany;
        }
        return count;
    }

    public String encode(byte[] in) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayInputStream inStream = new ByteArrayInputStream(in);
        try {
            encodeBuffer(inStream, out);
            return out.toString("8859_1");
        } catch (Exception IOException) {
            // This should never happen.
            throw new Error("CharacterEncoder.encode internal error");
        }
    }

    public void encodeBuffer(InputStream in, OutputStream out) throws IOException {
        byte buf[] = new byte[getBytesPerLine()];

        setOutputStream(out);
        for (; ; ) {
            int numBytes = readBlock(in, buf);
            // Empty input ends here at once, and so does input whose length is an exact multiple
            // of the line size, after its last full line.
            if (numBytes == 0) {
                break;
            }

            encodeLinePrefix(out, numBytes);
            // With 3-byte atoms and 10 bytes read, the atoms are 3, 3 and 3, then a final 1, since
            // 9 + 3 exceeds 10.
            for (int length, i = 0; i < numBytes; i += length) {
                length = (getBytesPerAtom() + i) <= numBytes ?
                        getBytesPerAtom() :
                        (numBytes - i);
                encodeAtom(out, buf, i, length);
            }

            // A short block means the input ended, so that line gets no suffix; for example 20
            // bytes at 10 per line give two suffixed lines, then an empty read.
            if (numBytes < getBytesPerLine()) {
                break;
            } else {
                encodeLineSuffix(out);
            }
        }
        // Runs once after the last line, including for empty input.
        encodeBufferEnd(out);
    }

    protected void setOutputStream(OutputStream out) {
        printStream = new PrintStream(out);
    }

    ;

    protected void encodeLinePrefix(OutputStream out, int length) {
    }

    ;

    protected abstract void encodeAtom(OutputStream out,
                                       byte buffer[],
                                       int start,
                                       int length)
            throws IOException;

    ;

    /**
     * The default ends each full line with the platform line separator; setOutputStream must have
     * run first.
     */
    protected void encodeLineSuffix(OutputStream out) {
        printStream.println();
    }

    ;

    protected void encodeBufferEnd(OutputStream out) {
    }

    ;
}
