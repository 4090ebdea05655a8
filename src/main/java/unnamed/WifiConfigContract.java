/*
 * Declares a view that exposes a search icon and a continue button, reports whether it is in BLE
 * mode and can request permission. The paired presenter returns the Bluetooth adapter and the
 * target AP ssid, sets up a RecyclerView and registers a receiver.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.ImageView;

import com.quavador.companionapp.module.device.widget.WaterRippleView;

public interface WifiConfigContract {

    interface View2 extends IView {

        ImageView getSearchIco();

        Button getBtnContinue();

        boolean isBle();

        void requestPermission();

    }


    interface Presenter extends BasePresenter {

        BluetoothAdapter getBluetoothAdapter();

        String getTargetApSsid();

        void initRecyclerView(RecyclerView rv);

        void getDestruction();

        /**
         * These three calls take the ripple view, so starting a scan, scanning Wi-Fi and stopping
         * can each drive that same widget.
         */
        void startScanDevices(WaterRippleView rippleViewRv);

        void scanWifi(WaterRippleView rippleViewRv);

        void stopScan(WaterRippleView rippleViewRv);

        void registeredeceiver();

    }
}
