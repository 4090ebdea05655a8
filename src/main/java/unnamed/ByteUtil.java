package unnamed;

/** The length field of the TV socket protocol: 2 bytes, or 4 for the play command's (protocolCode). */
public class ByteUtil {
    /** High byte first. */
    public static byte[] shortToByteArray(short s) {
        return new byte[]{(byte) (s >> 8), (byte) s};
    }

    /** Four bytes, high byte first. */
    public static byte[] shortToByteArray2(short s) {
        return new byte[]{(byte) (s >> 24), (byte) (s >> 16), (byte) (s >> 8), (byte) s};
    }
}
