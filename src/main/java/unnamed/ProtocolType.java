/*
 * Holds the two-byte type codes that SocketProtocol writes into the first two bytes of a frame,
 * one per message kind named in the comments.
 */
package unnamed;

public class ProtocolType {
    //唤醒
    public static final byte[] wakeUp = new byte[]{0x00, 0x04};
    //按键
    public static final byte[] keycode = new byte[]{0x00, 0x03};
    //音频
    public static final byte[] audio = new byte[]{0x00, 0x02};
    //心跳
    public static final byte[] heartbeat = new byte[]{0x00, 0x01};
    //UDP广播
    public static final byte[] udpBroadcast = new byte[]{0x00, 0x0};
    //回调Token
    public static final byte[] oauth = new byte[]{0x00, 0x10};
    //回调Code
    public static final byte[] code = new byte[]{0x00, 0x12};
}
