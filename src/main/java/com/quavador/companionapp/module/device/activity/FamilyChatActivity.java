/*
 * Shows the family chat list in a vertical RecyclerView. On creation the views are set up and the
 * presenter is asked for chat data. The presenter answers through refreshRecycleView, which hands
 * the list to the adapter. Any result from a started activity triggers a fresh fetch, whatever its
 * codes.
 */
package com.quavador.companionapp.module.device.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.R2;
import com.quavador.companionapp.module.device.adapter.FamilyChatAdapter;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.dca.entity.contacts.ChatItem;
import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

import unnamed.ChatListContract;
import unnamed.GroupChatListPresenter;
import unnamed.GlobalInfo;

/**
 * Opened through the router path and acts as the view for the presenter built in initPresenter.
 */
@Route(path = "/device/activity/FamilyChatActivity")
public class FamilyChatActivity extends BaseActivity<ChatListContract.Presenter> implements ChatListContract.View2 {

    @BindView(R2.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R2.id.titleBar)
    CommonTitle mCommonTitle;

    private FamilyChatAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before getChatData, because refreshRecycleView dereferences the adapter created
        // here.
        initViews();
        mPresenter.getChatData();
    }

    private void initViews() {
        // The theme color string comes from GlobalInfo, and Color.parseColor throws
        // IllegalArgumentException if it is not a valid color.
        mCommonTitle.getRoot().setBackgroundColor(Color.parseColor(GlobalInfo.getThemeColor()));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new FamilyChatAdapter(this);
        mRecyclerView.setAdapter(adapter);

    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_family_chat;
    }

    @Override
    public ChatListContract.Presenter initPresenter() {
        return new GroupChatListPresenter(this);
    }

    @OnClick(R2.id.back)
    public void onBackViewClicked() {
        finish();
    }

    @Override
    public void refreshRecycleView(List<ChatItem> data) {
        adapter.refresh(data);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads on every return and ignores requestCode, resultCode and data, so changes made on
        // a child screen show up here.
        mPresenter.getChatData();
    }
}
