package unnamed;

import android.app.Activity;

public class ActivityStubPresenterB extends BasePresenterImpl<ActivityStubContractB.View2> implements ActivityStubContractB.Presenter {
    private Activity activity;

    public ActivityStubPresenterB(ActivityStubContractB.View2 view, Activity activity) {
        super(view);
        this.activity = activity;
    }

    @Override
    public void getData() {
    }
}
