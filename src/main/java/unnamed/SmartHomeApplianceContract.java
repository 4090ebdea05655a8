/*
 * The presenter loads data. The view either redraws with a list of appliance beans or shows a
 * no-data view or a setting view.
 */
package unnamed;

import com.quavador.companionapp.module.device.bean.Appliances;

import java.util.List;

public interface SmartHomeApplianceContract {

    interface AppliancesListView extends IView {

        void refreshRecycleView(List<Appliances.AppliancesBean> list);

        void showNoDataView();

        void showSettingView();

    }


    interface AppliancesListPresenter extends BasePresenter {
        void getData();
    }

}
