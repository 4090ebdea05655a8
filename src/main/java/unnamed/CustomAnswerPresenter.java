/*
 * Hosts a web-based custom Q&A page inside ll_custom_answer_layout through H5FragmentController,
 * and passes page events back to the view. getData loads the CUSTOM_QA page with this presenter as
 * its listener; gotoCreatePage and goBack go to that fragment, so they depend on getData having
 * run. Title changes become view titles, errors show a no-service layout, and detach releases the
 * controller.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.quavador.companionapp.module.device.R;
import com.quavador.dca.web.CustomQAFragment;
import com.quavador.dca.web.WebType;
import com.quavador.dca.web.WebViewFragment;

/**
 * 自定义问答
 *
 */
public class CustomAnswerPresenter extends BasePresenterImpl<CustomAnswerContract.View2>
        implements CustomAnswerContract.Presenter, WebViewFragment.WebViewFragmentListener {
    private Activity activity;
    private H5FragmentController h5Helper;

    public CustomAnswerPresenter(CustomAnswerContract.View2 view, Activity activity) {
        super(view);
        this.activity = activity;
        h5Helper = new H5FragmentController(activity);
    }

    @Override
    public void getData() {
        getH5Fragment(R.id.ll_custom_answer_layout);
    }



    @Override
    public void gotoCreatePage() {
        // The cast requires the controller's current fragment to be a CustomQAFragment.
        CustomQAFragment customQAFragment = (CustomQAFragment) h5Helper.getFragment();
        customQAFragment.gotoCreatePage();
    }

    @Override
    public boolean goBack() {
        // Returns the controller's answer, which lets the caller choose whether to handle back
        // itself.
        return h5Helper.goBacked();
    }


    @Override
    public void onExit() {

    }

    public void getH5Fragment(int layout) {
        h5Helper.loadH5Fragment(layout, WebType.CUSTOM_QA, this);
    }

    @Override
    public void onTitleChange(String content) {
        Log.d("CustomAnswerPresenter", "title = " + content);
        if (!TextUtils.isEmpty(content) && null != view) {
            // The flag is true only when the page title equals the ui_custom_answer string; empty
            // titles or a detached view are ignored.
            if (activity.getString(R.string.ui_custom_answer).equals(content)) {
                view.setTitle(content, true);
            } else {
                view.setTitle(content, false);
            }
        }
    }


    @Override
    public void onError(int i, String s) {
        if (null != view) {
            view.showNoServiceLayout();
        }
    }

    @Override
    public void detach() {
        // The base detach runs first, then the web controller is released.
        super.detach();
        if (h5Helper != null) {
            h5Helper.release();
        }
    }
}
