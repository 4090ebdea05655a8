/*
 * Builds the byte packets for remote-control keys. Each static method passes a type byte and a
 * value byte to SocketProtocol.protocolKeycode and returns the packet it builds; none of them
 * sends anything or keeps state. The two voice methods share type 0x20 and differ only in the
 * value, 1 for press and 0 for release. Every other method uses value 1 with its own type: 0x10 to
 * 0x19 in declaration order, then 0x21 for power.
 */
package unnamed;

public class RemoteCommandPackets {
    //语音键按下
    public static byte[] voiceDownPackages() {
        // Value 1 marks the press; voiceUpPackages sends 0 under the same type 0x20, so the
        // receiver can tell the two apart only by this byte.
        int keycode_VOLUME_UP = 0x01;
        byte type = (byte) 0x20;
        byte values = (byte) keycode_VOLUME_UP;
        byte[] packages = SocketProtocol.getInstance().protocolKeycode(type, values);
        return packages;
    }

    //语音键抬起
    public static byte[] voiceUpPackages() {
        // Value 0 with type 0x20 is the release counterpart of voiceDownPackages.
        int KEYCODE_VOLUME_DOWN = 0x00;
        byte type = (byte) 0x20;
        byte values = (byte) KEYCODE_VOLUME_DOWN;
        byte[] packages = SocketProtocol.getInstance().protocolKeycode(type, values);
        return packages;
    }

    //音量+
    public static byte[] volumePlusPackages() {
        // Single-action keys like this one always send value 1, so only the type byte selects the
        // key; a new key needs a type not already used in this class.
        int TYPE_VOLUMEPLUS = 0x10;
        byte type = (byte) TYPE_VOLUMEPLUS;
        byte values = (byte) 0x01;
        byte[] packages = SocketProtocol.getInstance().protocolKeycode(type, values);
        return packages;
    }

    //音量-
    public static byte[] volumeLowerPackages() {
        int TYPE_VOLUMEPLUS = 0x11;
        byte type = (byte) TYPE_VOLUMEPLUS;
        byte values = (byte) 0x01;
        byte[] packages = SocketProtocol.getInstance().protocolKeycode(type, values);
        return packages;
    }

    //HOME
    public static byte[] homePackages() {
        int TYPE_VOLUMEPLUS = 0x12;
        byte type = (byte) TYPE_VOLUMEPLUS;
        byte values = (byte) 0x01;
        byte[] packages = SocketProtocol.getInstance().protocolKeycode(type, values);
        return packages;
    }

    //MENU
    public static byte[] menuPackages() {
        int TYPE_VOLUMEPLUS = 0x13;
        byte type = (byte) TYPE_VOLUMEPLUS;
        byte values = (byte) 0x01;
        byte[] packages = SocketProtocol.getInstance().protocolKeycode(type, values);
        return packages;
    }

    //dpad-up
    public static byte[] dpadUpPackages() {
        int TYPE_VOLUMEPLUS = 0x14;
        byte type = (byte) TYPE_VOLUMEPLUS;
        byte values = (byte) 0x01;
        byte[] packages = SocketProtocol.getInstance().protocolKeycode(type, values);
        return packages;
    }

    //dpad-down
    public static byte[] dpadDownPackages() {
        int TYPE_VOLUMEPLUS = 0x15;
        byte type = (byte) TYPE_VOLUMEPLUS;
        byte values = (byte) 0x01;
        byte[] packages = SocketProtocol.getInstance().protocolKeycode(type, values);
        return packages;
    }

    //dpad-left
    public static byte[] dpadLeftPackages() {
        int TYPE_VOLUMEPLUS = 0x16;
        byte type = (byte) TYPE_VOLUMEPLUS;
        byte values = (byte) 0x01;
        byte[] packages = SocketProtocol.getInstance().protocolKeycode(type, values);
        return packages;
    }

    //dpad-right
    public static byte[] dpadRightPackages() {
        int TYPE_VOLUMEPLUS = 0x17;
        byte type = (byte) TYPE_VOLUMEPLUS;
        byte values = (byte) 0x01;
        byte[] packages = SocketProtocol.getInstance().protocolKeycode(type, values);
        return packages;
    }

    //dpad-center
    public static byte[] centerPackages() {
        int TYPE_VOLUMEPLUS = 0x18;
        byte type = (byte) TYPE_VOLUMEPLUS;
        byte values = (byte) 0x01;
        byte[] packages = SocketProtocol.getInstance().protocolKeycode(type, values);
        return packages;
    }

    //返回
    public static byte[] backPackages() {
        int TYPE_VOLUMEPLUS = 0x19;
        byte type = (byte) TYPE_VOLUMEPLUS;
        byte values = (byte) 0x01;
        byte[] packages = SocketProtocol.getInstance().protocolKeycode(type, values);
        return packages;
    }

    //电源
    public static byte[] powerPackages() {
        // Type 0x21 sits right after the voice type 0x20, outside the 0x10 to 0x19 run used by the
        // other keys.
        int TYPE_VOLUMEPLUS = 0x21;
        byte type = (byte) TYPE_VOLUMEPLUS;
        byte values = (byte) 0x01;
        byte[] packages = SocketProtocol.getInstance().protocolKeycode(type, values);
        return packages;
    }
}
