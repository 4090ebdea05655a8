/*
 * The presenter reads and sets the volume, fetches the title, and unbinds or modifies a device
 * through an OkCancelDialog; the view exposes its SeekBar, sets its progress and title, and shows
 * basic info.
 */
package unnamed;

import android.widget.SeekBar;

import com.quavador.dca.device.bean.DeviceBean;
import com.quavador.dca.entity.device.DeviceBasicInfo;

public interface DeviceSettingContract {


    interface View2 extends IView {

        SeekBar mSeekBar();

        void setSeekBarProgress(int progress);
       void setTitleName(String nameTitle);

        void setDeviceBasicInfo(DeviceBasicInfo deviceBasicInfo);
    }

    interface Presenter extends BasePresenter {

        void getVolume();
        void setVolume();
        void getTitleName();
        void unBundling(OkCancelDialog dialog);

        void modify(DeviceBean deviceBean, OkCancelDialog dialog);
    }
}
