/*
 * The view supplies pay info both as a bean and as a string and can exit. The presenter's confirm
 * takes the Activity to act in.
 */
package unnamed;

import android.app.Activity;

import com.quavador.dca.entity.skill.PayBean;

public interface OrderConfirmContract {


    interface View2 extends IView {
        void setTitleName(String str);

        String getStringPayInfo();

        void exit();

        PayBean getPayInfo();

    }


    interface Presenter extends BasePresenter {
        void confirm(Activity activity);
    }
}
