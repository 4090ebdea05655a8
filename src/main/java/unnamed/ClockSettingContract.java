/*
 * The presenter keeps a time set by hour and minute, returns time and date strings and submits a
 * time; the view exposes its repeat item and reloads its data.
 */
package unnamed;

import com.quavador.companionapp.module.device.widget.SimpleItemView;

public interface ClockSettingContract {

    interface View2 extends IView {


        SimpleItemView getClockRepeat();

        void setData();
    }

    interface Presenter extends BasePresenter {


        void submit(String time);

        void getData();

        String getTime();

        String getDate();

        void setTime(int hourOfDay, int minute);
    }
}
