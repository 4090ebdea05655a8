/*
 * Pairs a view that shows schedule beans and a title with a presenter that loads them and acts on
 * one row, given the row's adapter and position.
 */
package unnamed;

import com.quavador.companionapp.module.device.adapter.ReminderItemAdapter;
import com.quavador.dca.entity.device.ScheduleDateBean;

import java.util.List;

public interface ReminderListContract {

    interface View2 extends IView {

        void setData(List < ScheduleDateBean > list);

        void setTitle(String title);
    }


    interface Presenter extends BasePresenter {

        void getData();

        void getNotifyData(ReminderItemAdapter singleTextAdapter, int position);
    }
}
