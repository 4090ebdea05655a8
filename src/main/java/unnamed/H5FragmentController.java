/*
 * Builds the web-page parameters from the current device, the device id and the theme colour, and
 * places the matching web fragment into a container. It keeps that fragment so that back
 * navigation and release can reach it later.
 */
package unnamed;

import android.app.Activity;

import com.quavador.dca.device.bean.DeviceBean;
import com.quavador.dca.web.CustomQAFragment;
import com.quavador.dca.web.SmartHomeDeviceFragment;
import com.quavador.dca.web.WebType;
import com.quavador.dca.web.WebViewFragment;
import com.quavador.dca.web.WebViewParam;

/** Puts the cloud's web page of a kind (custom answers, smart-home devices) into a screen, for the current device. */
public class H5FragmentController {
    private final Activity activity;
    /**
     * Holds the most recently loaded fragment; release sets it back to null.
     */
    private WebViewFragment fragment;

    public H5FragmentController(Activity activity) {
        this.activity = activity;
    }

    public void loadH5Fragment(int containerId, WebType webType, WebViewFragment.WebViewFragmentListener listener) {
        // With no current device the product id is null, while the device id is still read
        // separately from GlobalInfo.
        DeviceBean device = GlobalInfo.getCurrentDeviceBean();
        WebViewParam param = new WebViewParam.Builder()
                .productId(device == null ? null : device.getProductId())
                .deviceId(GlobalInfo.getCurrentDeviceId())
                .themeColor(GlobalInfo.getThemeColor())
                .webType(webType)
                .build();
        // Only SMARTHOME_DEVICE_LIST gets the smart-home fragment; every other web type gets the
        // custom-answer fragment.
        fragment = webType == WebType.SMARTHOME_DEVICE_LIST
                ? SmartHomeDeviceFragment.newInstance(param) : CustomQAFragment.newInstance(param);
        fragment.setListener(listener);
        // Replacing drops whatever fragment was in the container. commitAllowingStateLoss lets the
        // commit run even after the activity has saved its state.
        activity.getFragmentManager().beginTransaction()
                .replace(containerId, fragment)
                .commitAllowingStateLoss();
    }

    public WebViewFragment getFragment() {
        return fragment;
    }

    /** Goes back in the page; false when it has nowhere to go back to. */
    public boolean goBacked() {
        // Returns false when no fragment has been loaded yet or after release.
        return fragment != null && fragment.goBack();
    }

    public void release() {
        // Releasing twice is harmless, because the reference is cleared after the first call.
        if (fragment != null) {
            fragment.release();
            fragment = null;
        }
    }
}
