/*
 * Declares a view that exposes Wi-Fi name and password fields and a connect image. The paired
 * presenter scans networks, returns the ScanResult list it found and loads data.
 */
package unnamed;

import android.net.wifi.ScanResult;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public interface SoftApContract {


    interface SoftApViewApi extends IView {

        TextView getWifiName();

        EditText getWifiPsk();

        ImageView getConnectView();

        void setWifiName(String ssid);

        void setData();

    }


    interface SoftApPresenterApi extends BasePresenter {
        void startScanNetwork();

        List<ScanResult> getWifiList();

        void getData();
    }
}
