/*
 * Presenter of the location-correction contract; it keeps the activity it was built with next to
 * the view held by its base class.
 */
package unnamed;

import android.app.Activity;

public class LocationCorrectionPresenter extends BasePresenterImpl<LocationCorrectionContract.View2> implements LocationCorrectionContract.Presenter {
    private Activity activity;

    public LocationCorrectionPresenter(LocationCorrectionContract.View2 view, Activity activity) {
        super(view);
        this.activity = activity;
    }

    @Override
    public void getData() {
    }
}
