package unnamed;

import android.app.Activity;

public class ActivityStubPresenterB extends BasePresenterImpl<LocationCorrectionContract.View2> implements LocationCorrectionContract.Presenter {
    private Activity activity;

    public ActivityStubPresenterB(LocationCorrectionContract.View2 view, Activity activity) {
        super(view);
        this.activity = activity;
    }

    @Override
    public void getData() {
    }
}
