/*
 * Screen for editing an existing contact's nickname and relation, and for deleting the contact.
 * initViews fills the inputs from the contacts bean received under "CONTACTS". The relation is
 * picked on FamilyRelaActivity rather than typed. Save and delete go to the presenter, whose view
 * callbacks here end the screen: finishActivity returns result 1 with the updated bean, and
 * finishActivityAndParentActivity returns result 2.
 */
package com.quavador.companionapp.module.device.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.R2;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.dca.entity.contacts.ContactsBean;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import unnamed.CommonDialog;
import unnamed.CommonUtil;
import unnamed.ContactEditContract;
import unnamed.ContactsPresenter;
import unnamed.GlobalInfo;

@Route(path = "/device/activity/ContactsEditActivity")
public class ContactsEditActivity extends BaseActivity<ContactEditContract.Presenter> implements ContactEditContract.View2 {


    //头部控件
    @BindView(R2.id.titleBar)
    CommonTitle mCommonTitle;
    //姓名输入控件
    @BindView(R2.id.name_et)
    EditText mNameEt;
    //电话输入控件
    @BindView(R2.id.phone_et)
    EditText mPhoneEt;
    //和用户关系输入控件
    @BindView(R2.id.relation_et)
    EditText mRelaEt;

    @BindView(R2.id.btn_save)
    Button btnSave;

    @BindView(R2.id.delete)
    TextView tvDelete;


    /**
     * 联系人model
     */
    @Autowired(name = "CONTACTS")
    ContactsBean contacts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before initViews, which reads the bound views and the contacts field.
        super.onCreate(savedInstanceState);
        initViews();
    }


    /**
     * Color.parseColor throws if the theme colour string from GlobalInfo is not a valid colour.
     * When contacts is null, the inputs stay as the layout defines them. The phone field is filled
     * but is not written back on save.
     */
    private void initViews() {
        //修改头部颜色
        mCommonTitle.getRoot().setBackgroundColor(Color.parseColor(GlobalInfo.getThemeColor()));
        CommonUtil.setDrawable(btnSave);
        tvDelete.setTextColor(Color.parseColor(GlobalInfo.getThemeColor()));

        //将联系人信息填充数视图
        if (contacts != null) {
            mNameEt.setText(contacts.getNickname());
            mPhoneEt.setText(contacts.getPhone());
            mRelaEt.setText(contacts.getRelation());
        }
        //禁止直接输入关系
        mRelaEt.setInputType(InputType.TYPE_NULL);


    }


    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_contacts_edit;
    }

    @Override
    public ContactEditContract.Presenter initPresenter() {
        // The presenter receives this activity as its ContactEditContract.View2, whose callbacks
        // here are finishActivity and finishActivityAndParentActivity.
        return new ContactsPresenter(this);
    }

    /**
     * 点击了保存
     */
    @OnClick(R2.id.btn_save)
    public void onSaveClicked() {
        // An empty name shows a toast and stops. A whitespace-only name passes, since
        // TextUtils.isEmpty only checks for null or zero length.
        String name = mNameEt.getText().toString();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "请输入用户名",
                    Toast.LENGTH_LONG).show();
            return;
        }

        // The passed-in bean is changed in place. Unlike initViews, this path requires contacts to
        // be non-null and does not check it.
        contacts.setNickname(name);
        contacts.setRelation(mRelaEt.getText().toString());
        //保存动作
        presenter.save(contacts);
    }


    /**
     * 返回上一个页面
     */
    @OnClick(R2.id.back)
    public void onBackViewClicked() {
        finish();
    }


    /**
     * 选择关系
     */
    @OnClick(R2.id.relation_layout)
    public void onRelaViewClicked() {
        // Request code 100 tags this pick, but onActivityResult does not check it, so any result
        // that carries data updates the relation.
        ARouter.getInstance().build("/device/activity/FamilyRelaActivity")
                .navigation(this, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick usually returns null data and leaves the relation unchanged. A returned
        // intent without "rela" gives null, which setText shows as empty text.
        if (null != data) {
            String rela = data.getStringExtra("rela");
            mRelaEt.setText(rela);
        }
    }

    @Override
    public void finishActivity(ContactsBean contacts) {
        // ContactsInfoActivity reads exactly this code and key: on result 1 it replaces its bean
        // and redraws.
        Intent intent = new Intent();
        intent.putExtra("CONTACTS", contacts);
        setResult(1, intent);
        finish();
    }

    @Override
    public void finishActivityAndParentActivity() {
        // Result 2 with no data makes ContactsInfoActivity finish as well, so both screens close.
        setResult(2);
        finish();
    }

    @OnClick(R2.id.delete)
    void onDeleteClick() {
        // The dialog is made non-cancelable before it is shown. The left button's handler does
        // nothing here, and only the right one passes contacts to presenter.delete.
        new CommonDialog(this).builderContentTwoBtn(GlobalInfo.getThemeColor(), "是否删除联系人", "取消", "确认", new CommonDialog.TwoButtonClickListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                presenter.delete(contacts);
            }
        }).setCancelable(false).show();
    }

}
