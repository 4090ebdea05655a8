/*
 * Links an alarm-list presenter, which loads alarms and acts on the item at a given adapter
 * position, with a view that receives the loaded alarm list.
 */
package unnamed;

import com.quavador.companionapp.module.device.adapter.AlarmListItemAdapter;
import com.quavador.dca.entity.device.AlarmDateBean;

import java.util.List;

public interface AlarmListContract {
    interface Presenter extends BasePresenter{

        void getData();
        void getNotifyData(AlarmListItemAdapter itemAdapter,int position);
    }
    interface View2 extends IView {
        void setData(List<AlarmDateBean> alarms);
    }
}
