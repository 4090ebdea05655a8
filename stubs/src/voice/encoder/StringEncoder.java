/* Stand-in for the sound-wave encoder library's StringEncoder (voice.encoder, not served): text to bytes and back. */
package voice.encoder;

public interface StringEncoder {
    byte[] string2Bytes(String s);

    String bytes2String(byte[] bytes, int offset, int length);
}
