/*
 * Pairs a view that receives a device list with a presenter that loads it.
 */
package unnamed;

import com.quavador.dca.entity.device.DeviceListBean;

import java.util.List;

public interface ToneSettingsContract {


    interface View2 extends IView {
        void setData(List < DeviceListBean > list);
    }


    interface Presenter extends BasePresenter {

        void getData();

    }
}
