/*
 * Shows the custom-answer screen, reached through its router path, and leaves data loading and
 * navigation to a CustomAnswerPresenter. The presenter reports back through the View2 callbacks
 * setTitle and showNoServiceLayout. On every resume and on every retry, the screen hides the
 * no-service layout and asks the presenter for data again. Both back paths ask the presenter first
 * and close the activity only when the presenter does not handle the step.
 */
package com.quavador.companionapp.module.device.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.R2;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.alibaba.android.arouter.facade.annotation.Route;

import unnamed.CustomAnswerContract;
import unnamed.CustomAnswerPresenter;
import unnamed.GlobalInfo;

@Route(path = "/device/activity/CustomAnswerActivity")
public class CustomAnswerActivity extends BaseActivity<CustomAnswerContract.Presenter> implements CustomAnswerContract.View2 {
    @BindView(R2.id.ct_custom)
    CommonTitle ctCustom;
    @BindView(R2.id.ll_custom_answer_layout)
    LinearLayout llCustomAnswerLayout;
    @BindView(R2.id.no_service_layout)
    RelativeLayout mNoServiceLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Color.parseColor throws IllegalArgumentException if the theme color string is not a
        // color format it recognises.
        ctCustom.getRoot().setBackgroundColor(Color.parseColor(GlobalInfo.getThemeColor()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The error layout is hidden before each fetch so it does not stay up from an earlier
        // failure; the presenter can show it again through showNoServiceLayout.
        mNoServiceLayout.setVisibility(View.GONE);
        mPresenter.getData();
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_custom_answer;
    }

    @Override
    public CustomAnswerContract.Presenter initPresenter() {
        return new CustomAnswerPresenter(this,this);
    }

    @Override
    public void setData() {

    }

    @Override
    public void setTitle(String name, boolean visable) {
        Log.d("CustomAnswerActivity","name = "+name+" , visible = "+visable);
        ctCustom.getTitle().setText(name);
        // GONE rather than INVISIBLE, so a hidden add area takes no space in the title bar.
        ctCustom.getLLRightAdd().setVisibility(visable?View.VISIBLE:View.GONE);
    }

    @Override
    public void showNoServiceLayout() {
        mNoServiceLayout.setVisibility(View.VISIBLE);
    }

    @OnClick(R2.id.back)
    public void onBackViewClicked() {
        // goBack returning true means the presenter handled the step, for example within its own
        // page flow; false finishes the screen.
        if(!mPresenter.goBack()){
            finish();
        }
    }

    @OnClick(R2.id.ll_alarm_clock_add)
    public void onAddViewClicked() {
        mPresenter.gotoCreatePage();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the hardware back key follows the same
        // presenter-first rule as the title back view.
        if(!mPresenter.goBack()){
            finish();
        }
    }

    @OnClick(R2.id.btn_retry)
    public void retry() {
        // This repeats the onResume sequence, so a retry behaves exactly like returning to the
        // screen.
        mNoServiceLayout.setVisibility(View.GONE);
        mPresenter.getData();
    }
}
