/* Stand-in for the sound-wave encoder library's string encoder (voice.encoder, not served): text to bytes and back. */
package unnamed;

public interface StringEncoder {
    byte[] string2Bytes(String s);

    String bytes2String(byte[] bytes, int offset, int length);
}
