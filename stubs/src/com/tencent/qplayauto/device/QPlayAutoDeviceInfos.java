/* Stand-in for QPlay Auto's description of this device (com.tencent.qplayauto.device, not served). */
package com.tencent.qplayauto.device;

public class QPlayAutoDeviceInfos {
    public String AppVer;
    public int Network;
    public String Brand;
    public String Models;
    public String OS;
    public String OSVer;
    public String Ver;
    public int LRCBufSize;
    public int PCMBufSize;
    public int PICBufSize;
}
