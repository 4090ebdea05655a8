/*
 * Edits the user's nickname. The edit field is prefilled from the NICK_NAME extra, and the trimmed
 * text is handed to the presenter when the right title action is tapped. The presenter gets this
 * activity both as its view and as the object through which etName exposes the edit field.
 */
package com.quavador.companionapp.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import butterknife.OnClick;

import com.quavador.companionapp.R;
import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.commonui.EmojiEditText;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.alibaba.android.arouter.facade.annotation.Route;

import unnamed.ChangeUserNameContract;
import unnamed.ChangeUserNamePresenter;
import unnamed.GlobalInfo;
import unnamed.ToastUtils;

@Route(path = "/companionapp/Activity/ChangeUserNameActivity")
public class ChangeUserNameActivity extends BaseActivity<ChangeUserNameContract.Presenter> implements ChangeUserNameContract.View2 {
    CommonTitle titleBar;

    EmojiEditText nameEditText;
    
    private String nickName;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar = findViewById(R.id.changeusername_title);
        titleBar.getRoot().setBackgroundColor(Color.parseColor(GlobalInfo.getThemeColor()));
        nameEditText = findViewById(R.id.et_name);
        nameEditText.setText(getIntent().getStringExtra("NICK_NAME"));
        // Puts the cursor at the end of the prefilled name.
        nameEditText.setSelection(nameEditText.length());
    }

    @Override
    public ChangeUserNameContract.Presenter initPresenter() {
        return new ChangeUserNamePresenter(this,this);
    }

    /**
     * Gives the presenter direct access to the edit field.
     */
    @Override
    public EmojiEditText etName() {
        return nameEditText;
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_changeusername;
    }

    @OnClick(R.id.back)
    public void onBackIconClickListener() {
        finish();
    }

    @OnClick(R.id.tv_right)
    public void onRightClickListener() {
        // Leading and trailing spaces are trimmed first, so a name made only of spaces counts as
        // empty. In that case a toast is shown and no update is sent.
        nickName = nameEditText.getText().toString().trim();


        if (!TextUtils.isEmpty(nickName)) {
            mPresenter.updateNickName(nickName);
        } else {
            //输入为空
            ToastUtils.show(this, getString(R.string.str_update_usr_name));

        }
    }

}
