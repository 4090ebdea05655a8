/*
 * Shows a list of dialogue records with pull-to-refresh, and switches between the list, an
 * empty-state panel and a no-service overlay as the presenter reports results. onCreate themes the
 * title, hides the overlay and asks the presenter for data. The presenter then reaches the list
 * and the swipe container through getList and getSwipe, and calls the show methods to pick a
 * state. The retry button repeats the same request after hiding the overlay.
 */
package com.quavador.companionapp.module.device.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.R2;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.alibaba.android.arouter.facade.annotation.Route;

import unnamed.CommonUtil;
import unnamed.DialogueRecordsContract;
import unnamed.DialogueRecordsPresenter;
import unnamed.GlobalInfo;

@Route(path = "/device/activity/DialogueRecordsActivity")
public class DialogueRecordsActivity extends BaseActivity<DialogueRecordsContract.Presenter> implements DialogueRecordsContract.View2 {

    @BindView(R2.id.ct_dialogue)
    CommonTitle ctDialogue;
    @BindView(R2.id.no_service_layout)
    RelativeLayout mNoServiceLayout;
    @BindView(R2.id.btn_retry)
    Button button;
    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R2.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R2.id.ll_none_dialogue)
    LinearLayout ll_none_dialogue;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Color.parseColor throws IllegalArgumentException if the theme string is not a recognised
        // color, which would abort onCreate.
        ctDialogue.getRoot().setBackgroundColor(Color.parseColor(GlobalInfo.getThemeColor()));
        // Hidden before the first request so the overlay appears only when showNoServiceLayout is
        // called for this attempt.
        mNoServiceLayout.setVisibility(View.GONE);
        presenter.getData();
        CommonUtil.setDrawable(button);
    }

    @Override
    public void setData() {

    }

    @Override
    public void setTitle(String str) {
        ctDialogue.getTitle().setText(str);
    }

    @Override
    public void showNoServiceLayout() {
        mNoServiceLayout.setVisibility(View.VISIBLE);
    }

    /**
     * This class never sets an adapter or layout manager on the list; whoever calls this does.
     */
    @Override
    public RecyclerView getList() {
        return recyclerView;
    }

    @Override
    public SwipeRefreshLayout getSwipe() {
        return swipe;
    }

    /**
     * showDialogEmpty and showList are exact opposites, so after either call exactly one of the
     * empty panel and the swipe container is visible.
     */
    @Override
    public void showDialogEmpty() {
        ll_none_dialogue.setVisibility(View.VISIBLE);
        swipe.setVisibility(View.GONE);
    }

    @Override
    public void showList() {
        ll_none_dialogue.setVisibility(View.GONE);
        swipe.setVisibility(View.VISIBLE);
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_dialogue_records;
    }

    @Override
    public DialogueRecordsContract.Presenter initPresenter() {
        return new DialogueRecordsPresenter(this, this);
    }

    @OnClick(R2.id.btn_retry)
    public void retry() {
        // Does not reset the list or the empty panel; those keep their last state until the new
        // result arrives.
        mNoServiceLayout.setVisibility(View.GONE);
        presenter.getData();
    }

    @OnClick(R2.id.back)
    public void onBackViewClicked() {
        finish();
    }

}
