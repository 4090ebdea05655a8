/*
 * Links a social account, passed in through the intent, to a mobile number confirmed by an SMS
 * code. The user types a number, asks the presenter to send a code, then submits. The activity
 * checks the inputs locally and builds the link request from the account's ids, nickname and
 * avatar plus the number and code. The presenter can reach the time and verify text views through
 * tvTime() and tvVerify(). The clear icon is shown only while the number field has text.
 */
package com.quavador.companionapp.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.R;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.dca.entity.user.WeiXinUserBean;
import com.quavador.dui.account.api.bean.WeChatCorrelateRequest;
import com.alibaba.android.arouter.facade.annotation.Route;

import unnamed.RelevanceContract;
import unnamed.ToastUtils;
import unnamed.RelevancePresenter;
import unnamed.GlobalInfo;
import unnamed.CommonUtil;

@Route(path = "/companionapp/activity/RelevanceActivity")
public class RelevanceActivity extends BaseActivity<RelevanceContract.IRelevancePresenter> implements RelevanceContract.IRelevanceView {

    @BindView(R.id.iv_relevance_logo)
    ImageView ivRelevanceLogo;
    @BindView(R.id.tv_relevance)
    TextView tvRelevance;
    @BindView(R.id.et_mobile_relevance)
    EditText etMobileRelevance;
    @BindView(R.id.iv_mobile_clear)
    ImageView ivMobileClear;
    @BindView(R.id.et_verify_relevance)
    EditText etVerifyRelevance;
    @BindView(R.id.tv_get_verify)
    TextView tvGetVerify;
    @BindView(R.id.btn_mobile_relevance)
    Button btnMobileRelevance;
    @BindView(R.id.tv_time_relevance)
    TextView tvTimeRelevance;
    /**
     * Read from the "WeiXinUserBean" intent extra; it is null when the extra is absent.
     */
    private WeiXinUserBean weChatUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        // Color.parseColor throws IllegalArgumentException for a theme color string it cannot
        // parse.
        tvGetVerify.setTextColor(Color.parseColor(GlobalInfo.getThemeColor()));
        CommonUtil.setDrawable(btnMobileRelevance);
        weChatUser = (WeiXinUserBean) getIntent().getSerializableExtra("WeiXinUserBean");
        etMobileRelevance.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any text shows the clear icon and an empty field hides it; the length can never
                // be negative, so the else-if covers every remaining case.
                if (editable.length() > 0) {
                    ivMobileClear.setVisibility(View.VISIBLE);
                } else if (editable.length() == 0) {
                    ivMobileClear.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public RelevanceContract.IRelevancePresenter initPresenter() {
        return new RelevancePresenter(this, this);
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_relevance;
    }

    @Override
    public void setData(String data) {

    }

    @Override
    public TextView tvTime() {
        return tvTimeRelevance;
    }

    @Override
    public TextView tvVerify() {
        return tvGetVerify;
    }

    @OnClick({R.id.btn_mobile_relevance, R.id.iv_mobile_clear, R.id.tv_get_verify})
    public void onViewClicked(View view) {
        String mobileStr;
        // mobileStr is declared outside the switch because two cases read it from the same field.
        switch (view.getId()) {
            case R.id.btn_mobile_relevance:
                mobileStr = etMobileRelevance.getText().toString();
                String strVerifyCode = etVerifyRelevance.getText().toString();
                Log.d("RelevanceActivity", "correlate mobileStr = " + mobileStr);
                // Checks run in order (number first, then code), and the first failing check shows
                // its toast and returns without calling the presenter.
                if (!CommonUtil.isMobile(mobileStr)) {
                    ToastUtils.show(RelevanceActivity.this, getString(R.string.str_correct_phone_number));
                    return;
                } else if (TextUtils.isEmpty(strVerifyCode)) {
                    ToastUtils.show(RelevanceActivity.this, getString(R.string.str_input_verification_code));
                    return;
                }

                // With no account in the intent, valid input is accepted but no request is sent
                // and no message is shown.
                if (weChatUser != null) {
                    WeChatCorrelateRequest request = new WeChatCorrelateRequest();
                    request.setUnionId(weChatUser.getUnionid());
                    request.setOpenId(weChatUser.getOpenid());
                    request.setNickName(weChatUser.getNickname());
                    request.setHeadImgUrl(weChatUser.getHeadimgurl());
                    request.setMobile(mobileStr);
                    request.setSmsCode(strVerifyCode);
                    // The number goes both inside the request and as its own argument, and sex is
                    // passed separately because the request has no field for it here.
                    mPresenter.correlate(request, mobileStr, weChatUser.getSex());
                }
                break;
            case R.id.iv_mobile_clear:
                // Setting empty text fires afterTextChanged, which hides this clear icon.
                etMobileRelevance.setText("");
                break;
            case R.id.tv_get_verify:
                mobileStr = etMobileRelevance.getText().toString();
                // Only the number is checked before asking for a code; the code field is not read
                // here.
                if (!CommonUtil.isMobile(mobileStr)) {
                    ToastUtils.show(RelevanceActivity.this, getString(R.string.str_correct_phone_number));
                    return;
                }
                mPresenter.getMobileVerifyCode(mobileStr);
                break;
        }
    }
}
