/*
 * Builds binary frames for a socket link and holds the WebSocket service address. Each frame is a
 * two-byte type code from ProtocolType, a length field made by ByteUtil from the payload size,
 * then the payload; protocolCode uses a four-byte length from shortToByteArray2, all other
 * builders a two-byte one. The single instance comes from getInstance, and host and port keep
 * their placeholder values until setHost is called.
 */
package unnamed;

import android.util.Log;

public class SocketProtocol {
    /**
     * volatile, so the double-checked getInstance sees a fully built instance from any thread.
     */
    private static volatile SocketProtocol instance;
    private String tag = getClass().getSimpleName();
    /**
     * -1 here and the placeholder text in host mean no service address has been set.
     */
    private int port = -1;
    private String host = "没有激活WebSocket服务";

    private SocketProtocol() {
    }

    /**
     * The lock is taken only while instance is still null; the second check inside it stops two
     * threads from both creating one.
     */
    public static SocketProtocol getInstance() {
        if (instance == null) {
            synchronized (SocketProtocol.class) {
                if (instance == null) {
                    instance = new SocketProtocol();
                }
            }
        }
        return instance;
    }

    public int getPort() {
        return port;
    }

    public String getHost() {
        return host;
    }

    /**
     * Sets host and port together, without checking either.
     */
    public void setHost(String wsHost, int wsPort) {
        this.host = wsHost;
        this.port = wsPort;
    }

    public byte[] protocolAudio(byte[] dataByte) {
        byte[] byteType = ProtocolType.audio;
        // Payloads must stay within 32767 bytes: the length is cast to short, and that value is
        // both written into the frame and used as the copy count.
        short shortLength = (short) dataByte.length;
        byte[] byteLength = ByteUtil.shortToByteArray(shortLength);
        Log.i(tag, "音频传递字节大小: " + dataByte.length);
        // Frame size is type + length + payload; e.g. a 100-byte chunk gives 2 + 2 + 100 = 104
        // bytes, provided shortToByteArray returns two bytes, as the fixed payload offset 4
        // requires.
        byte[] byteMessage = new byte[byteType.length + byteLength.length + dataByte.length];
        Log.i(tag, "协议字节大小:" + byteMessage.length + " ,type类型字节大小: " + byteType.length + " ," +
                "长度字节大小: " + byteLength.length + ",内容字节大小: " + dataByte.length);
        byteMessage[0] = byteType[0];
        byteMessage[1] = byteType[1];
        byteMessage[2] = byteLength[0];
        byteMessage[3] = byteLength[1];
        // The payload starts at offset 4, right after the type and length bytes.
        System.arraycopy(dataByte, 0, byteMessage, 4, shortLength);
        return byteMessage;
    }

    /**
     * Same layout as protocolAudio, with the UDP-broadcast type code.
     */
    public byte[] protocolUDPBroadcast(byte[] dataByte) {
        byte[] byteType = ProtocolType.udpBroadcast;
        short shortLength = (short) dataByte.length;
        byte[] byteLength = ByteUtil.shortToByteArray(shortLength);
        Log.i(tag, "传递UDP广播字节大小: " + dataByte.length);
        byte[] byteMessage = new byte[byteType.length + byteLength.length + dataByte.length];
        Log.i(tag, "UDP协议字节大小:" + byteMessage.length + " ,type类型字节大小: " + byteType.length + " ," +
                "长度字节大小: " + byteLength.length + ",内容字节大小: " + dataByte.length);
        byteMessage[0] = byteType[0];
        byteMessage[1] = byteType[1];
        byteMessage[2] = byteLength[0];
        byteMessage[3] = byteLength[1];
        System.arraycopy(dataByte, 0, byteMessage, 4, shortLength);
        return byteMessage;
    }

    /**
     * The payload is the key code then the action, so the frame is 6 bytes: type (2), length (2)
     * holding 2, code, action.
     */
    public byte[] protocolKeycode(byte byteCode, byte byteAction) {
        byte[] byteType = ProtocolType.keycode;
        byte[] dataByte = new byte[]{byteCode, byteAction};

        short shortLength = (short) dataByte.length;
        byte[] byteLength = ByteUtil.shortToByteArray(shortLength);
        Log.i(tag, "按键事件byte数组大小: " + dataByte.length);
        byte[] byteMessage = new byte[byteType.length + byteLength.length + dataByte.length];
        Log.i(tag, "协议字节大小:" + byteMessage.length + " ,type类型字节大小: " + byteType.length + " ," +
                "长度字节大小: " + byteLength.length + ",内容字节大小: " + dataByte.length);

        byteMessage[0] = byteType[0];
        byteMessage[1] = byteType[1];
        byteMessage[2] = byteLength[0];
        byteMessage[3] = byteLength[1];
        System.arraycopy(dataByte, 0, byteMessage, 4, shortLength);
        return byteMessage;
    }

    /**
     * Same layout with the heartbeat type code; its log text matches protocolKeycode.
     */
    public byte[] protocolHeartbeat(byte[] dataByte) {
        byte[] byteType = ProtocolType.heartbeat;
        short shortLength = (short) dataByte.length;
        byte[] byteLength = ByteUtil.shortToByteArray(shortLength);
        Log.i(tag, "按键事件byte数组大小: " + dataByte.length);
        byte[] byteMessage = new byte[byteType.length + byteLength.length + dataByte.length];
        Log.i(tag, "协议字节大小:" + byteMessage.length + " ,type类型字节大小: " + byteType.length + " ," +
                "长度字节大小: " + byteLength.length + ",内容字节大小: " + dataByte.length);

        byteMessage[0] = byteType[0];
        byteMessage[1] = byteType[1];
        byteMessage[2] = byteLength[0];
        byteMessage[3] = byteLength[1];
        System.arraycopy(dataByte, 0, byteMessage, 4, shortLength);
        return byteMessage;
    }

    /**
     * Same layout with the wake-up type code.
     */
    public byte[] protocolWakeUp(byte[] dataByte) {
        byte[] byteType = ProtocolType.wakeUp;
        short shortLength = (short) dataByte.length;
        byte[] byteLength = ByteUtil.shortToByteArray(shortLength);
        Log.i(tag, "唤醒事件byte数组大小: " + dataByte.length);
        byte[] byteMessage = new byte[byteType.length + byteLength.length + dataByte.length];
        Log.i(tag, "协议字节大小:" + byteMessage.length + " ,type类型字节大小: " + byteType.length + " ," +
                "长度字节大小: " + byteLength.length + ",内容字节大小: " + dataByte.length);

        byteMessage[0] = byteType[0];
        byteMessage[1] = byteType[1];
        byteMessage[2] = byteLength[0];
        byteMessage[3] = byteLength[1];
        System.arraycopy(dataByte, 0, byteMessage, 4, shortLength);
        return byteMessage;
    }

    /**
     * The caller supplies the type code, which needs at least two bytes; only its first two are
     * written, while the frame is sized by its full length.
     */
    public byte[] protocolOauthCode(byte[] byteType, byte[] dataByte) {
        short shortLength = (short) dataByte.length;
        byte[] byteLength = ByteUtil.shortToByteArray(shortLength);
        Log.i(tag, "OauthCode传递字节大小: " + dataByte.length);
        byte[] byteMessage = new byte[byteType.length + byteLength.length + dataByte.length];
        Log.i(tag, "协议字节大小:" + byteMessage.length + " ,type类型字节大小: " + byteType.length + " ," +
                "长度字节大小: " + byteLength.length + ",内容字节大小: " + dataByte.length);
        byteMessage[0] = byteType[0];
        byteMessage[1] = byteType[1];
        byteMessage[2] = byteLength[0];
        byteMessage[3] = byteLength[1];
        System.arraycopy(dataByte, 0, byteMessage, 4, shortLength);
        return byteMessage;
    }

    /**
     * Uses a four-byte length from shortToByteArray2, so the header is 6 bytes and the payload
     * starts at offset 6; e.g. 10 payload bytes give 2 + 4 + 10 = 16, provided that call returns
     * four bytes, as indexes 0–3 require.
     */
    public byte[] protocolCode(byte[] byteType, byte[] dataByte) {
        short shortLength = (short) dataByte.length;
        byte[] byteLength = ByteUtil.shortToByteArray2(shortLength);
        Log.i(tag, "OauthCode传递字节大小: " + dataByte.length);
        byte[] byteMessage = new byte[byteType.length + byteLength.length + dataByte.length];
        Log.i(tag, "协议字节大小:" + byteMessage.length + " ,type类型字节大小: " + byteType.length + " ," +
                "长度字节大小: " + byteLength.length + ",内容字节大小: " + dataByte.length);
        byteMessage[0] = byteType[0];
        byteMessage[1] = byteType[1];
        byteMessage[2] = byteLength[0];
        byteMessage[3] = byteLength[1];
        byteMessage[4] = byteLength[2];
        byteMessage[5] = byteLength[3];
        System.arraycopy(dataByte, 0, byteMessage, 6, shortLength);
        return byteMessage;
    }
}
