package unnamed;

import android.app.Activity;

import com.quavador.dca.Callback;
import com.quavador.dca.Callback2;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.entity.skill.PayBean;

import okhttp3.Call;

/** Confirming an order: the cloud makes the order, it is paid, and the result screen shows how it went. */
public class OrderConfirmPresenter extends BasePresenter2<OrderConfirmContract.View2> implements OrderConfirmContract.Presenter {

    public OrderConfirmPresenter(OrderConfirmContract.View2 view) {
        super(view);
    }

    @Override
    public void confirm(Activity activity) {
        PayBean payInfo = view.getPayInfo();
        if (payInfo == null || payInfo.getBody() == null) {
            return;
        }
        view.showLoadingDialog("");
        Call call = DcaSdk.getSkillManager().generateOrderId(payInfo.getBody(), new Callback<String>() {
            @Override
            public void onSuccess(String orderId) {
                pay(activity, orderId, view.getStringPayInfo(), () -> {
                    if (view != null) {
                        view.exit();
                    }
                });
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                activity.runOnUiThread(() -> {
                    if (view != null) {
                        view.dismissLoadingDialog();
                        ToastUtils.show(activity, errMsg);
                    }
                });
            }
        });
        if (call != null) {
            calls.add(call);
        }
    }

    /** Pays the order, then opens the result screen with it and runs after (on the main thread). */
    static void pay(Activity activity, String orderId, String payInfo, Runnable after) {
        Call call = DcaSdk.getSkillManager().pay(activity, orderId, new Callback2() {
            @Override
            public void onSuccess() {
                showResult(true);
            }

            @Override
            public void onFailure(int errorId, String error) {
                showResult(false);
            }

            private void showResult(boolean result) {
                activity.runOnUiThread(() -> {
                    Router.getInstance().build("/device/activity/pay/OrderResultActivity")
                            .withString("payInfo", payInfo)
                            .withString("orderId", orderId)
                            .withBoolean("result", result)
                            .navigation(activity);
                    after.run();
                });
            }
        });
    }
}
