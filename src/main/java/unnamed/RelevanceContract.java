/*
 * Declares the account-linking screen: its view exposes the timer and verify text views and takes
 * data, and its presenter requests a mobile verification code, links through a correlate request
 * and loads data.
 */
package unnamed;

import android.widget.TextView;

import com.quavador.dui.account.api.bean.WeChatCorrelateRequest;

public interface RelevanceContract {
    interface IRelevanceView extends IView {
        void setData(String data);

        TextView tvTime();

        TextView tvVerify();
    }

    interface IRelevancePresenter extends BasePresenter {
        void getMobileVerifyCode(String phone);

        void correlate(WeChatCorrelateRequest weChatCorrelateRequest, String oriString, int gender);

        void getData(boolean isSilence);
    }
}
