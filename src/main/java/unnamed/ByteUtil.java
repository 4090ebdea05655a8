package unnamed;

/** The 2-byte length field of the TV socket protocol. */
public class ByteUtil {
    /** High byte first. */
    public static byte[] shortToByteArray(short s) {
        return new byte[]{(byte) (s >> 8), (byte) s};
    }

    /** Low byte first. */
    public static byte[] shortToByteArray2(short s) {
        return new byte[]{(byte) s, (byte) (s >> 8)};
    }
}
