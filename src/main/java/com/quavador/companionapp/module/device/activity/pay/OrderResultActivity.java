/*
 * Shows the outcome of a payment from intent extras: a parsed "payInfo" PayBean, an "orderId" and
 * a boolean "result". On success it shows the success panel with the price and asks DcaSdk's skill
 * manager for the order status, then fills in the order id and creation time when that callback
 * succeeds. On failure it shows the failed panel with the price and a repay button that passes the
 * activity to PayActions.rePay. The back buttons only finish the activity.
 */
package com.quavador.companionapp.module.device.activity.pay;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.dca.DcaSdk;
import com.quavador.dca.entity.skill.PayBean;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.OrderResultContract;
import unnamed.OrderResultPresenter;

@Route(path = "/device/activity/pay/OrderResultActivity")
public class OrderResultActivity extends BaseActivity<OrderResultContract.Presenter> implements OrderResultContract.View2 {

    private static final String TAG = OrderResultActivity.class.getSimpleName();
    @BindView(R.id.failedLayout)
    LinearLayout failedLayout;
    @BindView(R.id.successLayout)
    LinearLayout successLayout;
    @BindView(R.id.successPrice)
    TextView successPrice;
    @BindView(R.id.successBack)
    Button successBack;
    @BindView(R.id.orderTime)
    TextView orderTime;
    @BindView(R.id.orderId)
    TextView orderIdView;
    @BindView(R.id.failedPrice)
    TextView failedPrice;
    @BindView(R.id.failedBack)
    Button failedBack;
    @BindView(R.id.failedRepay)
    Button failedRepay;

    private PayBean payInfo;
    private Gson gson;
    /**
     * Set in showResult and read later inside the asynchronous callback, so it must be assigned
     * before the request is made.
     */
    String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gson = new Gson();
        // Without a non-empty payInfo extra, showResult is skipped and neither panel's visibility
        // is changed.
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("payInfo"))) {
            payInfo = gson.fromJson(getIntent().getStringExtra("payInfo"), PayBean.class);
            Log.d(TAG, "onCreate: " + getIntent().getStringExtra("payInfo"));
            showResult();
        }
    }

    private void showResult() {
        orderId = getIntent().getStringExtra("orderId");
        // A missing "result" extra counts as false, which selects the failed panel.
        if (getIntent().getBooleanExtra("result", false)) {
            // The request is asynchronous: price and panels below are set at once, while order id
            // and time appear only when the callback succeeds.
            DcaSdk.getSkillManager().getOrderStatus(orderId, new com.quavador.dca.Callback<String>() {
                @Override
                public void onSuccess(String result) {
                    Log.d(TAG, "onSuccess: ");
                    try {
                        JSONObject json = new JSONObject(result);
                        // getJSONObject throws if "data" is absent, and that exception is caught
                        // below. optString yields "" for a missing createTime.
                        String time = json.getJSONObject("data").optString("createTime");
                        // View updates from the callback are posted with runOnUiThread so they run
                        // on the main thread whatever thread delivers the result.
                        runOnUiThread(() -> {
                            orderIdView.setText(orderId);
                            orderTime.setText(time);
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int errorCode, String msg) {

                }
            });
            // Both branches read the first goods entry, so goods must hold at least one item; the
            // price is shown after a currency sign.
            successPrice.setText("￥"+payInfo.getGoods().get(0).getPrice());
            successLayout.setVisibility(View.VISIBLE);
            // Each branch sets both panels, so exactly one is visible regardless of the layout's
            // defaults.
            failedLayout.setVisibility(View.GONE);
        } else {
            successLayout.setVisibility(View.GONE);
            failedPrice.setText("￥"+payInfo.getGoods().get(0).getPrice());
            failedLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_order_result;
    }

    @Override
    public OrderResultContract.Presenter initPresenter() {
        return new OrderResultPresenter(this);
    }

    @Override
    public PayBean getPayInfo() {
        return payInfo;
    }

    @Override
    public void setTitleName(String title) {

    }

    @OnClick(R.id.successBack)
    public void backSuccess() {
        finish();
    }

    @OnClick(R.id.failedBack)
    public void backFailed() {
        finish();
    }

    @OnClick(R.id.failedRepay)
    public void rePay() {
        PayActions.rePay(this);
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}
