package unnamed;

import android.content.Context;

import com.quavador.companionapp.AppApplication;

/** The app's context and its device-list query, for code that has no Context of its own. */
public class AppContext {
    private static final AppContext INSTANCE = new AppContext();
    private DeviceListQuery deviceManagerAdapter;

    public static AppContext get() {
        return INSTANCE;
    }

    public Context getContext() {
        return AppApplication.getInstance();
    }

    public synchronized DeviceListQuery getDeviceManagerAdapter() {
        if (deviceManagerAdapter == null) {
            deviceManagerAdapter = new DeviceListQuery();
        }
        return deviceManagerAdapter;
    }
}
