/*
 * The view has a title setter and gives the pay info bean. The presenter pays again using a given
 * Activity.
 */
package unnamed;

import android.app.Activity;

import com.quavador.dca.entity.skill.PayBean;

public interface OrderResultContract {


    interface View2 extends IView {
        void setTitleName(String str);

        PayBean getPayInfo();

    }


    interface Presenter extends BasePresenter {
        void rePay(Activity activity);
    }
}
