/*
 * Pairs a view that exposes its animation ImageView and takes an animation string with a presenter
 * set by model and url, told of stop and destroy.
 */
package unnamed;

import android.widget.ImageView;

public interface AnimPlayerContract {

    interface AnimPlayerViewApi extends IView {
        ImageView getIvAnim();

        void setData(String dAnim);

    }


    interface AnimPlayerPresenterApi extends BasePresenter {

        void setPlayer(String model, String url);

        void onDestroy();

        void onStop();

    }
}
