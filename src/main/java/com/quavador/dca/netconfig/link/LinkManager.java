/*
 * Defines a hardware link: connect through a transport-specific object, then exchange raw bytes
 * with write and read.
 */
package com.quavador.dca.netconfig.link;

public interface LinkManager {

    /**
     * 与硬件建立链接
     * @param notification 链接方式的通知，这里为了通用用Object，比如蓝牙需要传入的是：BluetoothDevice
     * @return
     */
    boolean connect(Object notification);
    void disconnect();
    boolean write(byte[] data);
    boolean read(byte[] data);

}
