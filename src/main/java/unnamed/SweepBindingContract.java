/*
 * The presenter handles permissions, loading, a camera-permission scan check and a net state given
 * as a type and an Intent. The view only has setData.
 */
package unnamed;

import android.content.Intent;

public interface SweepBindingContract {

    interface SweepBindingViewApi extends IView {

        void setData();

    }


    interface SweepBindingPresenterApi extends BasePresenter {


        void initPermission();

        void getData();

        void getDeviceNetState(int netType, Intent r);

        void chickCameraPermissionScan();

    }
}
