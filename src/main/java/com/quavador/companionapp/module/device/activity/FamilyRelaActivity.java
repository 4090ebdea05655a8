/*
 * Lets the user pick a family relation from a list and hands the choice back to the screen that
 * started it. setupViews themes the title bar and shows FamilyRelationAdapter in a vertical list
 * with dividers. On a selection it returns the relation name under the extra "rela" with result
 * code 1, then closes. Back closes without setting any result.
 */
package com.quavador.companionapp.module.device.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavador.companionapp.module.commonui.CommonTitle;
import com.quavador.companionapp.module.device.R;
import com.quavador.companionapp.module.device.R2;
import com.quavador.companionapp.module.device.adapter.FamilyRelationAdapter;
import com.quavador.companionapp.sdk.basemvp.BaseActivity;
import com.alibaba.android.arouter.facade.annotation.Route;

import unnamed.BasePresenter;
import unnamed.GlobalInfo;

@Route(path = "/device/activity/FamilyRelaActivity")
public class FamilyRelaActivity extends BaseActivity {

    @BindView(R2.id.titleBar)
    CommonTitle mCommonTitle;
    @BindView(R2.id.recycler_view)
    RecyclerView mRecyclerView;
    private FamilyRelationAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.activity_family_rela;
    }

    private void setupViews() {
        mCommonTitle.getRoot().setBackgroundColor(Color.parseColor(GlobalInfo.getThemeColor()));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // The adapter is kept in a field only so the selection listener can be attached right
        // after it is set on the list.
        adapter = new FamilyRelationAdapter();
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new FamilyRelationAdapter.OnRelationSelectedListener() {
            @Override
            public void onSelected(String relationName) {
                Intent mIntent = new Intent();
                // The caller must check for result code 1 and read the string extra "rela". The
                // result code is the literal 1, not RESULT_OK.
                mIntent.putExtra("rela", relationName);
                // 设置结果，并进行传送
                setResult(1, mIntent);
                finish();
            }
        });
    }

    @Override
    public BasePresenter initPresenter() {
        // This screen creates no presenter, and nothing in it calls one.
        return null;
    }

    @OnClick(R2.id.back)
    public void onBackViewClicked() {
        finish();
    }
}
