/*
 * Shows an order confirmation screen built from a JSON "payInfo" intent extra: onCreate keeps the
 * raw string, parses it into a PayBean, then buildPayOptions fills the payment choice list and the
 * goods summary from it. The contract's view methods getPayInfo and getStringPayInfo hand out the
 * parsed and raw forms. The confirm button passes the activity to PayActions.confirm, while the
 * back button and exit close the screen. When the extra is missing or empty, nothing is parsed or
 * built and payInfo stays null.
 */
package com.quavador.companionapp.module.device.activity.pay;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.dca.entity.skill.PayBean;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import unnamed.OrderConfirmContract;
import unnamed.OrderConfirmPresenter;

@Route(path = "/device/activity/pay/OrderConfirmActivity")
public class OrderConfirmActivity extends BaseActivity<OrderConfirmContract.Presenter> implements OrderConfirmContract.View2 {

    private static final String TAG = OrderConfirmActivity.class.getSimpleName();

    @BindView(R.id.confirmBtn)
    TextView confirmBtn;
    @BindView(R.id.payTypeList)
    RadioGroup radioGroup;
    @BindView(R.id.albumImage)
    ImageView albumImage;
    @BindView(R.id.albumPrice)
    TextView albumPrice;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.album)
    TextView album;

    /**
     * Parsed order; stays null unless onCreate finds a non-empty extra.
     */
    private PayBean payInfo;
    private Gson gson;
    /**
     * Raw JSON text kept as received, for callers that need the string form rather than the
     * PayBean.
     */
    private String payInfoString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gson = new Gson();
        // With no intent or an empty extra, the list and summary are left as the layout defines
        // them.
        if (getIntent() != null&&!TextUtils.isEmpty(getIntent().getStringExtra("payInfo"))){
            payInfoString = getIntent().getStringExtra("payInfo");
            payInfo = gson.fromJson(getIntent().getStringExtra("payInfo"), PayBean.class);
            Log.d(TAG, "onCreate: "+payInfoString);
            // Runs after super.onCreate and after payInfo is set, because it reads the bound views
            // and dereferences payInfo.
            buildPayOptions();
        }
    }

    /**
     * Builds the radio list as a leading divider, then a button followed by a divider for each
     * option, so n options give 2n+1 children (three here). It then fills image, prices and name
     * from payInfo, which must not be null.
     */
    private void buildPayOptions() {
        View divider = new View(this);
        RadioGroup.LayoutParams divideLayout = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Divider height in pixels: 0.5 dp at density 3.0 gives (int)(1.5 + 0.5) = 2 px, at
        // density 1.0 gives 1 px.
        divideLayout.height = dp2px(0.5f);
        divider.setLayoutParams(divideLayout);
        divider.setBackground(getResources().getDrawable(R.drawable.divider_light));
        radioGroup.addView(divider);
        // titles and drawables are parallel arrays; the loop bound comes from drawables.length, so
        // titles needs at least as many entries.
        String[] titles = new String[]{"支付宝"};
        int[] drawables = new int[]{
                R.drawable.ico_alipay,
        };
        for (int i = 0; i < drawables.length; i++) {
            RadioButton radioButton = new RadioButton(this);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(dp2px(15), dp2px(10), dp2px(15), dp2px(10));
            radioButton.setLayoutParams(params);
            // The two leading spaces put a gap between the left icon and the title.
            radioButton.setText("  " + titles[i]);
            radioButton.setBackground(null);
            // The default radio circle is removed; the check state is shown instead by the
            // selector drawable put on the right in the next call, with the option icon on the
            // left.
            radioButton.setButtonDrawable(null);
            // Every button is created checked; with the single option here it becomes the
            // preselected choice.
            radioButton.setChecked(true);
            radioButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(drawables[i]),
                    null, getResources().getDrawable(R.drawable.radiobutton_selector), null);
            // The title is stored as the tag so a selected button can be matched back to its
            // option.
            radioButton.setTag(titles[i]);

            radioButton.setOnClickListener(v -> {

            });
            radioButton.setTextColor(0xFF141727);
            // A fresh divider and layout params are made on each pass, since one View can only be
            // added to one parent.
            divider = new View(this);
            divideLayout = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            divideLayout.height = dp2px(0.5f);
            divider.setLayoutParams(divideLayout);
            divider.setBackground(getResources().getDrawable(R.drawable.divider_light));
            radioGroup.addView(radioButton);
            radioGroup.addView(divider);
        }
        // The image is loaded only for a non-empty URL; otherwise albumImage keeps whatever the
        // layout gives it.
        if (!TextUtils.isEmpty(payInfo.getImageUrl())){
            Glide.with(this)
                    .load(payInfo.getImageUrl())
                    .into(albumImage);
        }
        // Only the first goods entry is shown, and its price goes into both price views.
        if (payInfo.getGoods()!=null&&payInfo.getGoods().size()>0){
            // Appending "" turns whatever type getPrice returns into a String, so the CharSequence
            // overload of setText is used.
            albumPrice.setText(payInfo.getGoods().get(0).getPrice()+"");
            price.setText(payInfo.getGoods().get(0).getPrice()+"");
            album.setText(payInfo.getGoods().get(0).getDisplayName());
        }
    }


    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_order_confirm;
    }

    @Override
    public OrderConfirmContract.Presenter initPresenter() {
        return new OrderConfirmPresenter(this);
    }

    @Override
    public PayBean getPayInfo() {
        return payInfo;
    }

    @Override
    public String getStringPayInfo() {
        return payInfoString;
    }

    @Override
    public void exit() {
        finish();
    }

    @OnClick(R.id.confirmBtn)
    public void confirm() {
        PayActions.confirm(this);
    }

    @Override
    public void setTitleName(String title) {

    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Converts dp to pixels, rounding to the nearest pixel: 15 dp at density 2.0 gives (int)(30 +
     * 0.5) = 30, and at density 2.625 gives (int)(39.375 + 0.5) = 39.
     */
    public int dp2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
