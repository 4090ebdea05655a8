/*
 * Shows and edits a baby's relation, sex and birth date. Every row click and the top-right action
 * go straight to the presenter, which opens the picker or dialog and sends the chosen value back
 * through setRelation, setSex or setBron. getData is asked for once on creation, after the title
 * bar is coloured.
 */
package com.quavador.companionapp.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.R;
import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

import unnamed.BabyInfoContract;
import unnamed.BabyInfoPresenter;
import unnamed.GlobalInfo;

@Route(path = "/companionapp/Activity/BabyInformationActivity")
public class BabyInformationActivity extends BaseActivity<BabyInfoContract.Presenter> implements BabyInfoContract.View2 {
    @BindView(R.id.baby_information_title)
    CommonTitle babyInformationTitle;
    @BindView(R.id.tv_baby_relation)
    TextView tvBabyRelation;
    @BindView(R.id.ll_baby_relation)
    LinearLayout llBabyRelation;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.ll_baby_sex)
    LinearLayout llBabySex;
    @BindView(R.id.tv_baby_bron)
    TextView tvBabyBron;
    @BindView(R.id.ll_baby_bron)
    LinearLayout llBabyBron;

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_baby_information;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Coloured once in onCreate and not in onResume, so a theme change made while this screen
        // is in the back stack is not shown until it is recreated.
        babyInformationTitle.getRoot().setBackgroundColor(Color.parseColor(GlobalInfo.getThemeColor()));
        // Called after super.onCreate so the views and presenter exist before the presenter fills
        // them.
        presenter.getData();
    }

    @Override
    public BabyInfoContract.Presenter initPresenter() {
        return new BabyInfoPresenter(this, this);
    }

    @Override
    public void setData(List<String> items) {

    }

    @Override
    public void setRelation(String item) {
        // Each setter only writes the text; the presenter keeps the selected values.
        tvBabyRelation.setText(item);
    }

    @Override
    public void setBron(String string) {
        tvBabyBron.setText(string);
    }


    @Override
    public void setSex(String item) {
        tvSex.setText(item);
    }

    @Override
    public TextView getTvSex() {
        // Handed to the presenter so it can read or change the sex text directly.
        return tvSex;
    }

    @OnClick(R.id.back)
    public void onBackIconClickListener() {
        finish();
    }

    @OnClick(R.id.tv_right)
    public void onAddInfoClickListener() {
        // The top-right title action submits the collected info through the presenter.
        presenter.postAddBabyInfo();
    }

    @OnClick(R.id.ll_baby_relation)
    public void onRelationClickListener() {
        // Each row only opens the presenter's picker; the result comes back through the matching
        // setter.
        presenter.initCustomOptionPicker();
    }

    @OnClick(R.id.ll_baby_sex)
    public void onSexClickListener() {
        presenter.initSexDialog();
    }


    @OnClick(R.id.ll_baby_bron)
    public void onBronClickListener() {
        presenter.initTimePickerView();
    }
}
