/*
 * Answers getData by handing the view a new empty device list, which is also kept in deviceList;
 * nothing is fetched.
 */
package unnamed;

import com.quavador.dca.entity.device.DeviceListBean;

import java.util.ArrayList;
import java.util.List;

public class ToneSettingsPresenter extends BasePresenterImpl<ToneSettingsContract.View2> implements ToneSettingsContract.Presenter {
    private List<DeviceListBean> deviceList;

    public ToneSettingsPresenter(ToneSettingsContract.View2 view) {
        super(view);
    }

    @Override
    public void getData() {
        deviceList = new ArrayList<>();

        view.setData(deviceList);
    }
}
