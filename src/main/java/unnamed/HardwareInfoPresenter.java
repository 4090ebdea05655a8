/*
 * Reads a version and a device id from the extras of the activity's launching intent and hands
 * both to the view.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;

public class HardwareInfoPresenter extends BasePresenterImpl<HardwareInfoContract.View>
        implements HardwareInfoContract.Presenter {
    private Activity activity;

    public HardwareInfoPresenter(HardwareInfoContract.View view, Activity activity) {
        super(view);
        this.activity = activity;
    }


    @Override
    public void getData() {
        // A missing extra comes back as null and is passed on unchanged.
        String version = activity.getIntent().getStringExtra("VERSION");
        String deviceId = activity.getIntent().getStringExtra("GETDEVICENAME");
        Log.d("HardwareInfoPresenter", "getData version : " + version + " , deviceId = " + deviceId);
        if (view != null) {
            view.setData(version, deviceId);
        }
    }
}
