/*
 * Lists incoming contact invitations and lets the user accept one. onCreate prepares the title
 * color and a vertical list with dividers and an adapter, then asks the presenter for data. The
 * presenter answers through refreshRecycleView with the contacts, and through showInviteLayout or
 * showNoInviteLayout to switch between the list area and the empty area. Tapping an item passes
 * its ContactsBean to presenter.agreeAccept.
 */
package com.quavador.companionapp.module.device.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.adapter.NewInviteContactAdapter;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.quavador.dca.entity.contacts.ContactsBean;
import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

import unnamed.FriendInviteContract;
import unnamed.FriendInvitePresenter;
import unnamed.GlobalInfo;

@Route(path = "/device/activity/NewInviteContactActivity")
public class NewInviteContactActivity extends BaseActivity<FriendInviteContract.Presenter> implements FriendInviteContract.View2 {

    @BindView(R.id.titleBar)
    CommonTitle mCommonTitle;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.invite_layout)
    View mInviteLayout;
    @BindView(R.id.no_invite_layout)
    View mNoInviteLayout;

    private NewInviteContactAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before getData. refreshRecycleView writes to adapter, which stays null until
        // bindFloatListener creates it, so a reply arriving first would throw
        // NullPointerException.
        bindFloatListener();
        presenter.getData();
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_new_invite_contact;
    }

    /**
     * Declared to return the concrete FriendInvitePresenter, which Java allows as a covariant
     * override of the contract type.
     */
    @Override
    public FriendInvitePresenter initPresenter() {
        return new FriendInvitePresenter(NewInviteContactActivity.this);
    }

    @Override
    public void refreshRecycleView(List<ContactsBean> list) {
        adapter.refresh(list);
    }

    @Override
    public void showInviteLayout() {
        // The two layouts are always switched together, so exactly one of them is visible after
        // either call.
        mInviteLayout.setVisibility(View.VISIBLE);
        mNoInviteLayout.setVisibility(View.GONE);
    }

    @Override
    public void showNoInviteLayout() {
        mInviteLayout.setVisibility(View.GONE);
        mNoInviteLayout.setVisibility(View.VISIBLE);
    }

    private void bindFloatListener() {
        mCommonTitle.getRoot().setBackgroundColor(Color.parseColor(GlobalInfo.getThemeColor()));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(NewInviteContactActivity.this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // DividerItemDecoration.VERTICAL matches the layout manager's orientation and draws a line
        // between stacked rows.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(NewInviteContactActivity.this, DividerItemDecoration.VERTICAL));
        adapter = new NewInviteContactAdapter();
        mRecyclerView.setAdapter(adapter);
        adapter.setListener(new NewInviteContactAdapter.InviteContactClickListener() {
            @Override
            public void onClick(ContactsBean ringId) {
                presenter.agreeAccept(ringId);
            }
        });
    }

    @OnClick(R.id.back)
    public void onBackViewClicked() {
        finish();
    }
}
