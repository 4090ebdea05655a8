/*
 * A screen with one text field, a title bar and a confirm button. setupViews styles the button and
 * title, then attaches a watcher that replaces the whole text with a filtered, trimmed copy after
 * every edit. The presenter is the empty-data one, and setData does nothing. Back and confirm both
 * hide the keyboard first, but only back closes the screen.
 */
package com.quavador.companionapp.module.device.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.commonui.EmojiEditText;
import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.R2;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.alibaba.android.arouter.facade.annotation.Route;

import unnamed.CommonUtil;
import unnamed.ScreenUtils;
import unnamed.EmptyDataContract;
import unnamed.EmptyDataPresenter;
import unnamed.GlobalInfo;
import unnamed.InputUtils;

@Route(path = "/device/activity/FillInCallActivity")
public class FillInCallActivity extends BaseActivity<EmptyDataContract.Presenter> implements EmptyDataContract.View {

    @BindView(R2.id.et_fill_in_call)
    EmojiEditText etFillInCall;
    @BindView(R2.id.ct_fill_in_call)
    CommonTitle mCommonTitle;
    @BindView(R2.id.btn_fill_in_call)
    Button btnFillInCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();
    }

    private void setupViews() {
        // CommonUtil.setDrawable is applied to the confirm button before the title bar is tinted
        // with the theme colour.
        CommonUtil.setDrawable(btnFillInCall);
        mCommonTitle.getRoot().setBackgroundColor(Color.parseColor(GlobalInfo.getThemeColor()));
        etFillInCall.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // InputUtils.clearLimitStr filters the text. The replace below then strips leading
                // whitespace only, so typing "Mom " keeps the space and the next word can follow.
                String content = InputUtils.clearLimitStr(s.toString());
                // Detach while rewriting the text so this watcher is not triggered again
                etFillInCall.removeTextChangedListener(this);
                // Replacing the full range rewrites the Editable in place, so the change shows in
                // the field without a separate setText call.
                s.replace(0, s.length(), content.replaceAll("^\\s+", ""));
                etFillInCall.addTextChangedListener(this);
            }
        });
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_fill_in_call;
    }

    @Override
    public EmptyDataContract.Presenter initPresenter() {
        return new EmptyDataPresenter(this);
    }

    @Override
    public void setData() {
    }

    @OnClick(R2.id.back)
    public void onBackViewClicked() {
        ScreenUtils.hideKeyboard(etFillInCall);
        finish();
    }

    @OnClick(R2.id.btn_fill_in_call)
    public void onDetermineViewClicked() {
        // Confirm only hides the keyboard and leaves the screen open.
        ScreenUtils.hideKeyboard(etFillInCall);
    }
}
