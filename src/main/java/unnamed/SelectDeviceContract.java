/*
 * Pairs a presenter getData with a view that takes a list of select-device results.
 */
package unnamed;

import com.quavador.companionapp.module.device.entity.SelectDeviceResult;

import java.util.List;

public interface SelectDeviceContract {

    interface View2 extends IView {

        void setData(List< SelectDeviceResult > scanResult);
    }


    interface Presenter extends BasePresenter {

        void getData();

    }
}
