/*
 * Pairs a view fed a list of UDP beans with a presenter that shows a dialog, loads data and
 * requests OAuth for one bean.
 */
package unnamed;

import com.quavador.dca.entity.tvui.UdpBean;

import java.util.List;

public interface TvNetworkContract {


    interface TvNetworkViewApi extends IView {

        void setData(List<UdpBean> arrayList);

    }


    interface TvNetworkPresenterApi extends BasePresenter {
        void showDialog();

        void getData();

        void getOAuth(UdpBean bean);
    }
}
