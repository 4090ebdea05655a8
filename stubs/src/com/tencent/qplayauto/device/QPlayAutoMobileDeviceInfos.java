/* Stand-in for QPlay Auto's description of the phone (com.tencent.qplayauto.device, not served). */
package com.tencent.qplayauto.device;

public class QPlayAutoMobileDeviceInfos {
    public String Brand;
    public String Models;
    public String Mac;
}
