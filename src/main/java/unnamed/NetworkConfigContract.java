package unnamed;

import android.bluetooth.BluetoothDevice;

public interface NetworkConfigContract {


    interface NetworkConfigView extends IView {

    }


    interface NetworkConfigPresenter extends BasePresenter {
        void startConfigNetwork(String ssid, String pwd, BluetoothDevice dev);

        void startConfigNetwork(String ssid, String pwd, String dev);
    }
}
