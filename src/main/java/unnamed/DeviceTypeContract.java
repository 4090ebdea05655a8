/*
 * Declares a presenter that loads data and takes a scan result Intent, and a view that receives a
 * list of device type beans.
 */
package unnamed;

import android.content.Intent;

import com.quavador.dca.entity.device.DeviceTypeBean;

import java.util.List;

public interface DeviceTypeContract {


    interface SelectDevicePresenterContract extends BasePresenter {

        void getData();

        void analyseScanResult(Intent data);

    }


    interface SelectDeviceView extends IView {

        void setData(List<DeviceTypeBean> list);

    }
}
