/*
 * Contract between the main screen and its presenter. The view sets itself up, shows devices and
 * user info, and asks for permissions. The presenter loads devices and user info, handles version
 * upgrades, permissions, device state, login and unbinding.
 */
package unnamed;

import android.content.Intent;

import com.quavador.dca.device.bean.DeviceBean;

import java.util.List;

public interface MainContract {
    interface View2 extends IView {
        void init();

        void stopAnimation();

        void setDeviceData(List<DeviceBean> devList);

        void initUserInfo();

        void showNetworkErrorDialog();

        void getRequestPermission();
    }

    interface Presenter extends BasePresenter {
        void getDeviceData(boolean needInit);

        void getQueryUserInfo();

        void update();

        void downloadVersionUpdate();

        /**
         * Takes the result code and intent of an activity result.
         */
        void getDeviceNetState(int resultCode, Intent data);

        void chickCameraPermissionScan();

        void initPermission();

        void getVersionUpgrade();

        void getDeviceStatus();

        void nimLogin();

        void unbindDevice();
    }
}
