/*
 * Pays again from the result screen by reusing OrderConfirmPresenter's helpers: a fresh order id
 * is requested from the same body, then that order is paid. Unlike confirm, no loading dialog is
 * shown, and the pay info is turned into JSON here with Gson so the next result screen receives it
 * as a string.
 */
package unnamed;

import android.app.Activity;

import com.quavador.dca.Callback;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.entity.skill.PayBean;
import com.google.gson.Gson;

import okhttp3.Call;

/** Paying again after a failed payment: a new order, paid, and a new result screen in place of this one. */
public class OrderResultPresenter extends BasePresenterImpl<OrderResultContract.View2> implements OrderResultContract.Presenter {

    public OrderResultPresenter(OrderResultContract.View2 view) {
        super(view);
    }

    @Override
    public void rePay(Activity activity) {
        PayBean payInfo = view.getPayInfo();
        if (payInfo == null || payInfo.getGoods() == null || payInfo.getGoods().isEmpty()) {
            return;
        }
        String payInfoString = new Gson().toJson(payInfo);
        Call call = DcaSdk.getSkillManager().generateOrderId(OrderConfirmPresenter.body(payInfo), new Callback<String>() {
            @Override
            public void onSuccess(String orderId) {
                // Finishing this activity as the after step leaves the newly opened result screen
                // in its place.
                OrderConfirmPresenter.pay(activity, orderId, payInfoString, activity::finish);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                activity.runOnUiThread(() -> ToastUtils.show(activity, errMsg));
            }
        });
        if (call != null) {
            calls.add(call);
        }
    }
}
