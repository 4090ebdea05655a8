/*
 * Contract between a view and its presenter: the view shows AboutUsBean data and exposes its
 * version text views and icon, and the presenter checks for and downloads updates.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.quavador.dca.entity.user.AboutUsBean;

public interface AboutContract {
    interface View2 extends IView {
        void setData(AboutUsBean aboutUsBean);

        TextView getTextViewVersion();

        TextView getTvVersionMsg();

        ImageView getIvNewIcon();

        void getrequestPermission();
    }

    interface Presenter extends BasePresenter {
        void showDialog();

        void isUpdate();

        void getAboutUs();

        void downloadVersionUpdate();
    }
}
