/*
 * The presenter loads device data and basic info; the view receives the device list, an unread
 * count and the basic info.
 */
package unnamed;

import com.quavador.dca.device.bean.DeviceBean;
import com.quavador.dca.entity.device.DeviceBasicInfo;
import com.quavador.dca.entity.device.UnreadCount;

import java.util.List;

public interface DeviceInfoContract {
 interface Presenter extends BasePresenter {
     void getData();

     /***
      * get和状态相关的信息
      */
     void getDeviceBasicInfo();


 }

 interface View2 extends IView {
  void setData(List<DeviceBean> deviceBeans);

     void showUnreadCount(UnreadCount unreadCount);

     void setDeviceBasicInfo(DeviceBasicInfo deviceBasicInfo);

 }
}
