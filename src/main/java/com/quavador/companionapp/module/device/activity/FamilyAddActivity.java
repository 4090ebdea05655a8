/*
 * Collects a contact's name, phone number and relation and submits them through the presenter. A
 * normal launch sends a request keyed by phone; a launch from a QR code scan instead sends a scan
 * request keyed by the user id passed in the launching intent. In the scan case the name and phone
 * arrive prefilled and locked. The relation field cannot be typed into: tapping its row opens a
 * relation picker whose result fills the field, and the presenter calls finishActivity to close
 * the screen.
 */
package com.quavador.companionapp.module.device.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.R2;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.dca.entity.contacts.ContactAddRequest;
import com.quavador.dca.entity.contacts.ScanContactAddRequest;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import unnamed.AddContactContract;
import unnamed.CommonUtil;
import unnamed.ContactAddPresenter;
import unnamed.GlobalInfo;
import unnamed.InputUtils;

@Route(path = "/device/activity/FamilyAddActivity")
public class FamilyAddActivity extends BaseActivity<AddContactContract.Presenter>
        implements AddContactContract.View2 {

    @BindView(R2.id.comm_title)
    CommonTitle mCommonTitle;
    @BindView(R2.id.search_et_input_name)
    EditText mNameEt;
    @BindView(R2.id.search_et_input_phone)
    EditText mPhoneEt;
    @BindView(R2.id.search_et_input_rela)
    EditText mRelaEt;
    @BindView(R2.id.btn_add_add)
    Button button;

    // 二维码扫描相关
    // 二维码扫描标志
    private boolean isQrCodeScan;
    // 二维码扫描用户ID
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // Runs after initViews; in scan mode it overwrites the name and phone and disables both
        // fields so they cannot be edited.
        readIntentExtras();
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_family_add;
    }

    @Override
    public AddContactContract.Presenter initPresenter() {
        return new ContactAddPresenter(this);
    }

    @OnClick(R2.id.back)
    public void onBackViewClicked() {
        // Hides the keyboard, using the name field as the anchor, before the activity closes.
        hideKeyboard(this, mNameEt);
        finish();
    }

    private void initViews() {
        CommonUtil.setDrawable(button);
        mCommonTitle.getRoot().setBackgroundColor(Color.parseColor(GlobalInfo.getThemeColor()));
        // TYPE_NULL keeps the keyboard from opening, so the relation changes only through the
        // picker result in onActivityResult.
        mRelaEt.setInputType(InputType.TYPE_NULL);
    }

    private void readIntentExtras() {
        // 获取用户二维码
        isQrCodeScan = getIntent().getBooleanExtra("qrCode", false);
        userId = getIntent().getStringExtra("userId");
        String name = getIntent().getStringExtra("nickName");
        String phone = getIntent().getStringExtra("phone");

        if (isQrCodeScan) {
            mNameEt.setText(name);
            mNameEt.setEnabled(false);
            mPhoneEt.setText(phone);
            mPhoneEt.setEnabled(false);
        }
    }

    @OnClick(R2.id.search_rela_input_layout)
    public void onRelaViewClicked() {
        // Opens the picker for a result with request code 100, although onActivityResult never
        // checks that code.
        ARouter.getInstance().build("/device/activity/FamilyRelaActivity").navigation(this, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned intent fills the relation, whatever the request or result code.
        if (data != null) {
            String rela = data.getStringExtra("rela");
            mRelaEt.setText(rela);
        }
    }

    @OnClick(R2.id.btn_add_add)
    void onAddClicked() {

        String name = mNameEt.getText().toString();
        String phone = mPhoneEt.getText().toString();
        String rela = mRelaEt.getText().toString();

        // All three fields must be non-empty, including the phone even on the scan path, where it
        // is not sent.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(rela)) {
            Toast.makeText(this, "请完善信息", Toast.LENGTH_LONG).show();
            return;
        }

        // 执行二维码扫码添加用户请求
        if (isQrCodeScan) {
            // The scan request carries the user id instead of the phone, so the phone is not
            // format-checked on this path.
            ScanContactAddRequest scanContactAddRequest = new ScanContactAddRequest();
            scanContactAddRequest.setNickname(name);
            scanContactAddRequest.setRelation(rela);
            scanContactAddRequest.setUserId(userId);
            presenter.scanAddContact(scanContactAddRequest);
        } else {
            // Requires isDigit to pass and a length of exactly 11; a 10-character input fails the
            // length test and shows the format toast without any request.
            if (InputUtils.isDigit(phone) && phone.length() == 11) {
                ContactAddRequest contactAddRequest = new ContactAddRequest();
                contactAddRequest.setNickname(name);
                contactAddRequest.setRelation(rela);
                contactAddRequest.setPhone(phone);
                presenter.addContact(contactAddRequest);
            } else {
                Toast.makeText(this, "手机号码格式错误", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
