package unnamed;

import android.app.Activity;

public class ActivityStubPresenter extends BasePresenterImpl<ActivityStubContract.View2> implements ActivityStubContract.Presenter {
    private Activity activity;

    public ActivityStubPresenter(ActivityStubContract.View2 view, Activity activity) {
        super(view);
        this.activity = activity;
    }

    @Override
    public void getData() {
    }
}
