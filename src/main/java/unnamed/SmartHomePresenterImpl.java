/*
 * Runs the smart-home screen by loading a device-list web fragment through an H5FragmentController
 * and reacting to that fragment's callbacks. getData hands the container to the controller with
 * this presenter as listener. Title changes, device presence and errors then come back through
 * onTitleChange, onHasDevice and onError, which turn them into view updates. The last non-empty
 * title is kept in a field that onHasDevice reads, so a title must arrive before the device
 * callback. detach releases the controller after the base detach.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.quavador.companionapp.module.smarthome.R;
import com.quavador.dca.web.SmartHomeDeviceFragment;
import com.quavador.dca.web.WebType;
import com.quavador.dca.web.WebViewFragment;

public class SmartHomePresenterImpl extends BasePresenterImpl<SmartHomeContract.SmartHomeView> implements SmartHomeDeviceFragment.SmartHomeDeviceFragmentListener, SmartHomeContract.SmartHomePresenter {
    private static final String TAG = "lo";
    private H5FragmentController h5Controller;
    private Activity activity;
    /**
     * Null until onTitleChange gets a non-empty title; onHasDevice dereferences it without a
     * check.
     */
    private String title;

    public SmartHomePresenterImpl(SmartHomeContract.SmartHomeView view, Activity activity) {
        super(view);
        this.activity = activity;
        h5Controller = new H5FragmentController(activity);
    }

    @Override
    public void getData(int container) {
        getH5Fragment(container);
    }

    public void getH5Fragment(int container) {

        // Passing this registers the presenter as the fragment's listener.
        h5Controller.loadH5Fragment(container, WebType.SMARTHOME_DEVICE_LIST, this);
    }

    @Override
    public void login() {
    }

    @Override
    public void onTitleChange(String title) {
        Log.i(TAG, "title = " + title);
        if (!TextUtils.isEmpty(title) && view != null) {
            this.title = title;
            // The main smart-home title sets the title with true and leaves the add-device button
            // alone. Any other title hides the button and passes false.
            if (activity.getString(R.string.ui_smart_home).equals(title)) {
                view.setTitle(title, true);
            } else {
                // 隐藏掉添加设备按钮
                view.hideOrShowAddDeviceBtn(false);
                view.setTitle(title, false);
            }
        }
    }

    @Override
    public void onExit() {
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        if (view != null) {
            view.showNoServiceLayout();
        }
    }

    @Override
    public boolean goBack() {
        return h5Controller.goBacked();
    }

    @Override
    public void getSmartHomeSkillPage() {
        WebViewFragment fragment = h5Controller.getFragment();
        // Does nothing unless the controller's current fragment is a SmartHomeDeviceFragment; a
        // null fragment also fails instanceof.
        if (fragment instanceof SmartHomeDeviceFragment) {
            SmartHomeDeviceFragment smartHomeDeviceFragment = (SmartHomeDeviceFragment) fragment;
            smartHomeDeviceFragment.jumpToSmartHomeSkillPage();
        }
    }

    @Override
    public void onHasDevice(boolean hasDevice) {
        LogUtil.d(TAG, "onHasDevice : " + hasDevice);
        if (view != null) {
            // On the main smart-home page the add-device button is always shown; on other pages it
            // follows hasDevice.
            if (title.equals(activity.getString(R.string.ui_smart_home))) {
                view.hideOrShowAddDeviceBtn(true);
            } else {
                view.hideOrShowAddDeviceBtn(hasDevice);
            }
        }

    }
    @Override
    public void detach() {
        super.detach();
        if (h5Controller != null) {
            h5Controller.release();
        }
    }
}
