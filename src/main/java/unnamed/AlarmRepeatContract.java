/*
 * Connects a presenter that loads repeat settings, initialises and toggles checks on a repeat
 * adapter, and reports the choice as a string, with a view that shows the settings and exposes its
 * adapter.
 */
package unnamed;

import com.quavador.companionapp.module.device.adapter.AlarmRepeatItemAdapter;
import com.quavador.companionapp.module.device.entity.SettingsBean;

import java.util.List;

public interface  AlarmRepeatContract {
    interface Presenter extends BasePresenter {
        void getData();
        void getRepeat();
        void intiRepeat(AlarmRepeatItemAdapter itemAdapter);
        void setRepeatCheck(AlarmRepeatItemAdapter itemAdapter,int position,final SettingsBean settingsBean);
        String getRepeatStr();
    }
    interface View2 extends IView {
        void setData(List<SettingsBean> settingsBeans);
        AlarmRepeatItemAdapter getAlarmRepeatItemAdapter();
    }
}
