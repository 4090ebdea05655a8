/*
 * The presenter starts network setup from an ssid and password, with the device given as a
 * BluetoothDevice or a string. The view adds nothing to IView.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;

public interface NetworkConfigContract {


    interface View extends IView {

    }


    interface Presenter extends BasePresenter {
        void startConfigNetwork(String ssid, String pwd, BluetoothDevice dev);

        void startConfigNetwork(String ssid, String pwd, String dev);
    }
}
