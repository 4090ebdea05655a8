package unnamed;

import android.app.Activity;

/**
 * 占位页面
 */

public class PlaceholderPresenter extends BasePresenter2<PlaceholderContract.View> implements PlaceholderContract.Presenter {

    private Activity activity;
    public PlaceholderPresenter(PlaceholderContract.View mView, Activity activity) {
        super(mView);
        this.activity = activity;
    }

    @Override
    public void getData() {

    }

}
