/*
 * Presenter for the placeholder screen: getData has an empty body, so calling it changes nothing,
 * and the activity is only held in a field.
 */
package unnamed;

import android.app.Activity;

/**
 * 占位页面
 */

public class QuickSamplePresenter extends BasePresenterImpl<QuickSampleContract.SimpleDataView> implements QuickSampleContract.SimpleDataPresenter {

    private Activity activity;
    public QuickSamplePresenter(QuickSampleContract.SimpleDataView mView, Activity activity) {
        super(mView);
        this.activity = activity;
    }

    @Override
    public void getData() {

    }

}
