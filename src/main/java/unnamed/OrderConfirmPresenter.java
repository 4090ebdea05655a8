/*
 * Confirms a purchase in two network steps: confirm asks DcaSdk for an order id built from the
 * view's pay info, then pay charges that order and routes to the order result screen with the
 * outcome. The static body and pay helpers are package-visible, and OrderResultPresenter reuses
 * them to pay again. Requests made by confirm join the inherited calls list alongside the
 * presenter's other work.
 */
package unnamed;

import android.app.Activity;

import com.quavador.dca.Callback;
import com.quavador.dca.Callback2;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.entity.skill.PayBean;
import com.alibaba.android.arouter.launcher.ARouter;

import okhttp3.Call;

/** Confirming an order: the cloud makes the order, it is paid, and the result screen shows how it went. */
public class OrderConfirmPresenter extends BasePresenterImpl<OrderConfirmContract.View2> implements OrderConfirmContract.Presenter {

    public OrderConfirmPresenter(OrderConfirmContract.View2 view) {
        super(view);
    }

    @Override
    public void confirm(Activity activity) {
        PayBean payInfo = view.getPayInfo();
        // With no goods entry nothing happens, not even the loading dialog; the guard also keeps
        // body() from reading an empty goods list when the pay info carries no body of its own.
        if (payInfo == null || payInfo.getGoods() == null || payInfo.getGoods().isEmpty()) {
            return;
        }
        view.showLoadingDialog("");
        // The returned Call, when not null, is kept in the inherited calls list with the
        // presenter's other requests.
        Call call = DcaSdk.getSkillManager().generateOrderId(body(payInfo), new Callback<String>() {
            @Override
            public void onSuccess(String orderId) {
                // The view's string form of the pay info travels to the result screen; exit runs
                // only after that screen is opened, and is skipped when view is null.
                pay(activity, orderId, view.getStringPayInfo(), () -> {
                    if (view != null) {
                        view.exit();
                    }
                });
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                // Failure feedback is posted to the main thread, where the dialog and the toast
                // must be touched; nothing is shown when view is null.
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

    /** The order of the item's first goods for the current speaker: the pay card's item has none of its own. */
    static PayBean.PayBody body(PayBean payInfo) {
        // A body already carried by the pay info is sent as is; only otherwise is one built here.
        if (payInfo.getBody() != null) {
            return payInfo.getBody();
        }
        // For example, a first goods entry with id 42 gives goodsId "42", buyCount 1, channel
        // "DCA", the pay info's link URL and the current device id.
        PayBean.PayBody body = new PayBean.PayBody();
        body.setDeviceId(GlobalInfo.getCurrentDeviceId());
        body.setBuyCount(1);
        body.setGoodsId(payInfo.getGoods().get(0).getId() + "");
        body.setChannel("DCA");
        body.setUrl(payInfo.getLinkUrl());
        return body;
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

            // Success and failure take the same path and differ only in the result flag the result
            // screen receives.
            private void showResult(boolean result) {
                activity.runOnUiThread(() -> {
                    ARouter.getInstance().build("/device/activity/pay/OrderResultActivity")
                            .withString("payInfo", payInfo)
                            .withString("orderId", orderId)
                            .withBoolean("result", result)
                            .navigation(activity);
                    // after runs on the main thread right after navigation is started, whatever
                    // the payment outcome.
                    after.run();
                });
            }
        });
    }
}
