/*
 * Contract for the launch screen: the view shows an ad and moves on; the presenter launches,
 * cancels its timer and reports a bound device.
 */
package unnamed;

import com.quavador.dca.entity.others.Advertisement;

public interface LaunchContract {
    interface ILaunchView extends IView {
        void showAd(Advertisement ad);

        void jumpActivity();
    }

    interface ILaunchPresenter extends BasePresenter {
        void launch();

        void cancelTimer();

        boolean hasBoundDevice();
    }
}
